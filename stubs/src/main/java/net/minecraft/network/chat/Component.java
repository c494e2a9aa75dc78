// Stand-in for Minecraft's Component: translatable text resolved through the language files.
package net.minecraft.network.chat;

public interface Component extends FormattedText {
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(key, new Object[0], null);
    }

    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(key, args, null);
    }

    MutableComponent m_6881_();
}
