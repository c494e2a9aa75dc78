/*
 * Renders the HUD into a 427 by 240 image. It checks that the sword qi text and bar show only
 * while the ring is worn, with the bar filled in proportion to the synced ki.
 */
package jp.pelveno.coreaccessories;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.util.List;

import org.junit.jupiter.api.Test;

class SwordQiHudTest extends HostTest {
    private final BufferedImage screen = new BufferedImage(427, 240, BufferedImage.TYPE_INT_ARGB);

    private List<String> drawHud() {
        return host.minecraft.renderGui(screen).drawnText;
    }

    @Test
    void hudShowsTheSyncedKiOnlyWhileTheRingIsWorn() {
        run("tick 5");
        assertEquals(List.of(), drawHud());
        run("equip sword_principle_ring", "tick 1");
        // Ki is written straight into persistent data; the five ticks that follow let it reach the
        // HUD.
        player.getPersistentData().m_128405_(KI, 10);
        run("tick 5");
        assertEquals(List.of("Sword Qi: 10"), drawHud());
        // "Sword Qi: 10" is 72 pixels wide, so the bar spans 13..85 and 10 of 20 qi fill its first 36 pixels.
        assertEquals(0xFF36D5B4, screen.getRGB(13 + 35, 226));
        assertEquals(0xFF404040, screen.getRGB(13 + 36, 226));
        run("unequip sword_principle_ring", "tick 5");
        assertEquals(List.of(), drawHud());
    }
}
