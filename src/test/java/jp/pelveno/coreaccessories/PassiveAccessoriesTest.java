/*
 * Checks the passive accessories by equipping each one, ticking and reading effects, attributes,
 * mana and health. Covered are the Laplace factor's pool and spell slots, the refinery's mana
 * grades and hit charge, and the converter's timed heals and mana armor. Also covered are the
 * miasma eater's count of poisoned mobs and cold arousal's stillness stacks.
 */
package jp.pelveno.coreaccessories;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;

import jp.pelveno.coreaccessories.registry.ModEffects;

import net.minecraft.world.entity.ai.attributes.Attributes;

import org.junit.jupiter.api.Test;

class PassiveAccessoriesTest extends HostTest {
    @Test
    void laplaceFactorWidensTheManaPoolAndGivesItsStacksSpellSlots() {
        run("give laplace_factor", "equip laplace_factor", "mana 0", "tick 6");
        assertEquals(150.0D, value(AttributeRegistry.MAX_MANA.get()), 1e-9);
        assertEquals(2.0D, value(AttributeRegistry.MANA_REGEN.get()), 1e-9);
        assertEquals(2.3F, mana(), 0.01F);
        // The stack given into slot 0 before equipping now reports 3 spell slots.
        assertEquals(3, ISpellContainer.get(player.getInventory().get(0)).getMaxSpellCount());
        run("unequip laplace_factor", "tick 1");
        assertEquals(100.0D, value(AttributeRegistry.MAX_MANA.get()), 1e-9);
        assertEquals(1.0D, value(AttributeRegistry.MANA_REGEN.get()), 1e-9);
    }

    @Test
    void manaRefineryRestoresManaGradesAttackAndChargesHits() {
        run("equip mana_refinery_core", "mana 39", "tick 2");
        // Two ticks of plain regeneration at 0.05 would reach only 39.1, so the refinery lifted
        // mana to 40.
        assertEquals(40.0F, mana(), 0.01F);
        assertEquals(1, level(ModEffects.REFINEMENT_DORMANT));
        assertEquals(1.25D, value(Attributes.f_22281_), 1e-9);
        run("mana 60", "tick 2");
        assertEquals(1, level(ModEffects.REFINEMENT_HIGH));
        run("mana 80", "tick 2");
        assertEquals(0, level(ModEffects.REFINEMENT_HIGH));
        assertEquals(1.75D, value(Attributes.f_22281_), 1e-9);
        run("spawn zombie", "hit");
        assertEquals(66.0F, mana(), 0.01F);
    }

    @Test
    void manaConverterHealsForManaAtMostEveryFiveTicksAndGradesManaArmor() {
        run("equip mana_converter", "armor 10", "health 19", "mana 50", "tick 1");
        // At 19 health the tick heals nothing.
        assertEquals(19.0F, player.m_21223_(), 1e-4F);
        assertEquals(1, level(ModEffects.MANA_ARMOR));
        assertEquals(13.0D, value(Attributes.f_22284_), 1e-9);
        run("health 15", "tick 1");
        assertEquals(15.4F, player.m_21223_(), 1e-4F);
        // 50, plus two ticks of 0.05 regeneration, less one heal's 11, leaves 39.1; those 11 mana
        // bought 0.4 health.
        assertEquals(39.1F, mana(), 0.01F);
        assertEquals(2, level(ModEffects.MANA_ARMOR));
        // Mana armor grades by mana: level 1 at 50 mana added 3 to f_22284_, and level 2 at 39.1
        // adds 2.
        assertEquals(12.0D, value(Attributes.f_22284_), 1e-9);
        run("tick 4");
        // Four ticks after a heal are too soon for the next one; the fifth tick brings it.
        assertEquals(15.4F, player.m_21223_(), 1e-4F);
        run("tick 1");
        assertEquals(15.8F, player.m_21223_(), 1e-4F);
        run("health 8", "tick 1");
        assertEquals(0, level(ModEffects.MANA_ARMOR));
        assertEquals(10.0D, value(Attributes.f_22284_), 1e-9);
    }

    @Test
    void miasmaEaterCountsPoisonedMobsNearbyAndRestoresManaUnlessDraining() {
        run("equip miasma_eater", "spawn zombie poisoned", "spawn zombie poisoned", "spawn zombie", "mana 10", "tick 10");
        assertEquals(2, level(ModEffects.MIASMA_DEVOUR));
        // Of the 2.5 mana gained in 10 ticks, 0.5 is regeneration, so the level-2 devour added
        // 2.0.
        assertEquals(12.5F, mana(), 0.01F);
        run("move 20 0 0", "tick 1");
        assertEquals(0, level(ModEffects.MIASMA_DEVOUR));
        run("move -20 0 0", "equip battle_core", "mana 50", "key 3", "tick 10");
        assertEquals(2, level(ModEffects.MIASMA_DEVOUR));
        // The eater still counts both mobs, but with the aura draining, 50 falls to 39.15.
        assertEquals(39.15F, mana(), 0.01F);
    }

    @Test
    void coldArousalStacksStillnessWhileStandingStill() {
        run("equip cold_arousal", "tick 21");
        assertEquals(2, level(ModEffects.STILLNESS));
        run("tick 5", "move 1 0 0", "tick 9");
        // 21 still ticks gave two levels, yet the 14 ticks around the move add none. Moving
        // therefore restarts the count without clearing levels.
        assertEquals(2, level(ModEffects.STILLNESS));
        run("tick 200");
        assertEquals(10, level(ModEffects.STILLNESS));
    }
}
