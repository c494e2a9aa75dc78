/*
 * Draws a bottom-left HUD panel with a sword qi label and a bar filled in proportion to a value
 * from 0 to 20. setSwordQi stores that value in a static field, and the overlay registered under
 * "sword_qi" reads it each frame. A stored -1 hides the panel.
 */
package jp.pelveno.coreaccessories.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "coreaccessories", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class SwordQiHud {
    private static int swordQi = -1;
    private static final IGuiOverlay OVERLAY = SwordQiHud::render;

    private SwordQiHud() {
    }

    @SubscribeEvent
    public static void registerOverlays(RegisterGuiOverlaysEvent event) {
        event.registerAboveAll("sword_qi", OVERLAY);
    }

    public static void setSwordQi(int value) {
        // Any negative input becomes the hidden state -1, and values above 20 are capped, so the
        // bar in render never overfills.
        swordQi = value < 0 ? -1 : Math.min(value, 20);
    }

    private static void render(ForgeGui gui, GuiGraphics graphics, float partialTick, int screenWidth, int screenHeight) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null || swordQi < 0) {
            return;
        }

        Component label = Component.m_237110_("hud.coreaccessories.sword_ki", swordQi);
        int textWidth = minecraft.f_91062_.m_92852_(label);
        // The panel is at least 76 wide and grows to fit the label plus 5 pixels of padding on
        // each side.
        int panelWidth = Math.max(76, textWidth + 10);
        int panelHeight = 9 + 12;
        int left = 8;
        // This keeps an 8-pixel margin at the bottom; with screenHeight 240 the panel spans rows
        // 211 to 232.
        int top = screenHeight - panelHeight - 8;
        int right = left + panelWidth;
        int bottom = top + panelHeight;

        graphics.m_280509_(left, top, right, bottom, 0xA0000000);
        graphics.m_280614_(minecraft.f_91062_, label, left + 5, top + 3, 0xFFFFFFFF, false);

        int barLeft = left + 5;
        int barTop = top + 9 + 6;
        int barRight = right - 5;
        int barBottom = barTop + 3;
        graphics.m_280509_(barLeft, barTop, barRight, barBottom, 0xFF404040);
        // Multiplying before dividing keeps integer precision: a 76-wide panel gives a 66-wide
        // track, so a value of 10 fills 33.
        int filled = barLeft + ((barRight - barLeft) * swordQi / 20);
        graphics.m_280509_(barLeft, barTop, filled, barBottom, 0xFF36D5B4);
    }
}
