// Stand-in for Minecraft's MutableComponent: a translatable text with its arguments and colour.
package net.minecraft.network.chat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private static final Pattern ARGUMENT = Pattern.compile("%(?:(\\d+)\\$)?[sd%]");
    private final String key;
    private final Object[] args;
    private ChatFormatting style;

    MutableComponent(String key, Object[] args, ChatFormatting style) {
        this.key = key;
        this.args = args;
        this.style = style;
    }

    public MutableComponent m_130940_(ChatFormatting formatting) {
        // Each call replaces the stored formatting here, while Minecraft's withStyle merges each
        // ChatFormatting into the existing style.
        style = formatting;
        return this;
    }

    public ChatFormatting getStyle() {
        return style;
    }

    @Override
    public MutableComponent m_6881_() {
        return new MutableComponent(key, args, style);
    }

    /**
     * Fills %s and %n$s with the arguments in turn and reads %% as %, as the game's translations do.
     */
    @Override
    public String getString() {
        Matcher matcher = ARGUMENT.matcher(Language.getInstance().getOrDefault(key));
        StringBuilder text = new StringBuilder();
        int next = 0;
        while (matcher.find()) {
            String replacement = "%";
            if (!matcher.group().equals("%%")) {
                int index = matcher.group(1) == null ? next++ : Integer.parseInt(matcher.group(1)) - 1;
                Object arg = index < args.length ? args[index] : "";
                replacement = arg instanceof Component component ? component.getString() : String.valueOf(arg);
            }
            matcher.appendReplacement(text, Matcher.quoteReplacement(replacement));
        }
        return matcher.appendTail(text).toString();
    }
}
