// Stand-in for Minecraft's Font: the default glyphs are 6 pixels wide and 9 high, shadow included.
package net.minecraft.client.gui;

import net.minecraft.network.chat.FormattedText;

public class Font {
    public final int lineHeight = 9;

    /**
     * Every character is 6 pixels here; the game measures each glyph.
     */
    public int m_92852_(FormattedText text) {
        return text.getString().length() * 6;
    }
}
