/*
 * Checks the battle core aura. A short press needs at least 30 mana to start it. While it runs it
 * drains mana, pauses regeneration and raises several attributes. A second press, unequipping, or
 * mana under 5 ends it.
 */
package jp.pelveno.coreaccessories;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import jp.pelveno.coreaccessories.registry.ModEffects;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.ForgeMod;

import org.junit.jupiter.api.Test;

class BattleCoreTest extends HostTest {
    @Test
    void shortPressStartsAnAuraThatDrainsManaAndBoosts() {
        run("equip battle_core", "armor 10", "mana 100", "key 3", "tick 20");
        // 100 falls to 79 over the press and 20 ticks, with no regeneration to offset the drain.
        assertEquals(79.0F, mana(), 0.01F);
        assertEquals(1.5D, value(Attributes.f_22281_), 1e-9);
        assertEquals(12.0D, value(Attributes.f_22284_), 1e-9);
        assertEquals(0.2D, value(Attributes.f_22279_), 1e-9);
        assertEquals(1.0D, value(ForgeMod.STEP_HEIGHT_ADDITION.get()), 1e-9);
        assertEquals(0.0D, value(AttributeRegistry.MANA_REGEN.get()), 1e-9);
    }

    @Test
    void auraNeedsThirtyManaAndEndsOnPressUnequipOrBelowFive() {
        run("equip battle_core", "mana 29", "key 3");
        assertEquals(0, level(ModEffects.BATTLE_AURA));
        run("mana 100", "key 3", "key 3");
        assertEquals(0, level(ModEffects.BATTLE_AURA));
        run("key 3", "unequip battle_core", "tick 1");
        assertEquals(0, level(ModEffects.BATTLE_AURA));
        run("equip battle_core", "key 3", "mana 6", "tick 1");
        // At 6 mana the aura survives one more tick. The next tick finds mana under 5 after the
        // drain and ends it, which restores regeneration and f_22281_.
        assertEquals(1, level(ModEffects.BATTLE_AURA));
        run("tick 1");
        assertEquals(0, level(ModEffects.BATTLE_AURA));
        assertEquals(1.0D, value(AttributeRegistry.MANA_REGEN.get()), 1e-9);
        assertEquals(1.0D, value(Attributes.f_22281_), 1e-9);
    }
}
