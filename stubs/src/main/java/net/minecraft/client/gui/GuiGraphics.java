// Stand-in for Minecraft's GuiGraphics: draws onto an image and keeps the text it drew; not the game's renderer.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public final List<String> drawnText = new ArrayList<>();
    private final Graphics2D graphics;

    public GuiGraphics(BufferedImage image) {
        this.graphics = image.createGraphics();
        graphics.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 9));
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        graphics.setColor(new Color(argb, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /**
     * The shadow flag is ignored, and the text comes out in AWT's monospaced font rather than the
     * game's glyphs.
     */
    public int m_280614_(Font font, Component text, int x, int y, int argb, boolean shadow) {
        String string = text.getString();
        drawnText.add(string);
        graphics.setColor(new Color(argb, true));
        graphics.drawString(string, x, y + font.lineHeight - 2);
        return x + font.m_92852_(text);
    }
}
