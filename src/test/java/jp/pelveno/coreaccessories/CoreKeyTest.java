package jp.pelveno.coreaccessories;

import static org.junit.jupiter.api.Assertions.assertEquals;

import jp.pelveno.coreaccessories.registry.ModEffects;

import org.junit.jupiter.api.Test;

class CoreKeyTest extends HostTest {
    @Test
    void eachPressReachesTheServerOnceAsShortOrLong() {
        // 19 held ticks still count as a short press and 25 as a long one, so the threshold lies
        // between them.
        run("equip battle_core", "key 19");
        assertEquals(1, level(ModEffects.BATTLE_AURA));
        // One long press toggles the aura off; a repeat or a short press on release would turn it on again.
        run("key 25");
        assertEquals(0, level(ModEffects.BATTLE_AURA));
        run("unequip battle_core", "equip sword_principle_ring", "tick 1");
        player.getPersistentData().m_128405_(KI, 20);
        run("key 25");
        assertEquals(1, level(ModEffects.SWORD_ABSOLUTE));
    }
}
