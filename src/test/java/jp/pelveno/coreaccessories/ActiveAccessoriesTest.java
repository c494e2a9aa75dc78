/*
 * Drives the active accessories with short key presses and checks what each press costs and needs.
 * Every test sets mana, health or armor, presses and ticks, then reads effect levels, mana, health
 * and attributes. The last test checks which of several worn accessories one press serves.
 */
package jp.pelveno.coreaccessories;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import jp.pelveno.coreaccessories.registry.ModEffects;

import net.minecraft.world.entity.ai.attributes.Attributes;

import org.junit.jupiter.api.Test;

class ActiveAccessoriesTest extends HostTest {
    @Test
    void overdriveNeedsOverHalfManaAndDrainsUntilEmpty() {
        run("equip tri_phase_processor", "mana 49", "key 3");
        // 49 of a 100 mana pool is not over half, so this press starts nothing.
        assertEquals(0, level(ModEffects.OVERDRIVE));
        run("mana 80", "key 3", "tick 10");
        assertEquals(1, level(ModEffects.OVERDRIVE));
        assertEquals(69.15F, mana(), 0.01F);
        assertEquals(1.25D, value(AttributeRegistry.COOLDOWN_REDUCTION.get()), 1e-9);
        // Regeneration reads 0 while overdrive runs, so the fall from 80 to 69.15 is pure drain.
        assertEquals(0.0D, value(AttributeRegistry.MANA_REGEN.get()), 1e-9);
        run("mana 2", "tick 3");
        // With 2 mana the drain ends overdrive within three ticks, and regeneration returns to its
        // base of 1.0.
        assertEquals(0, level(ModEffects.OVERDRIVE));
        assertEquals(1.0D, value(AttributeRegistry.MANA_REGEN.get()), 1e-9);
    }

    @Test
    void bloodOfferingTradesHealthForManaAndRaisesBloodied() {
        run("equip blood_offering_cup", "health 10.9", "mana 0", "key 3");
        // At 10.9 health the press trades nothing. At 20 health, each press below takes 10.
        assertEquals(10.9F, player.m_21223_(), 1e-4F);
        run("health 20", "mana 0", "key 3", "health 20", "key 3");
        assertEquals(10.0F, player.m_21223_(), 1e-4F);
        assertEquals(20.4F, mana(), 0.01F);
        assertEquals(2, level(ModEffects.BLOODIED));
        // Two presses stack Bloodied to level 2, and 0.05 per level gives 1 + 0.1 = 1.1.
        assertEquals(1.1D, value(AttributeRegistry.BLOOD_SPELL_POWER.get()), 1e-9);
    }

    @Test
    void lifeBalanceSpendsFullManaForHealthAndInternalArmor() {
        run("equip life_balance", "armor 4", "mana 99", "key 3");
        // Life Balance needs the full 100 mana; at 99 the press does nothing.
        assertEquals(0, level(ModEffects.INTERNAL_ARMOR));
        run("mana 100", "health 10", "key 3", "armor 8", "tick 1");
        // Level 4 brings 20 more health and 24 more max health. Meanwhile f_22284_ falls from 8 to
        // 0 and f_22283_ rises from 4 to 6, until the effect runs out.
        assertEquals(4, level(ModEffects.INTERNAL_ARMOR));
        assertEquals(30.0F, player.m_21223_(), 1e-4F);
        assertEquals(44.0F, player.m_21233_(), 1e-4F);
        assertEquals(0.0D, value(Attributes.f_22284_), 1e-9);
        assertEquals(6.0D, value(Attributes.f_22283_), 1e-9);
        run("tick 2000");
        assertEquals(0, level(ModEffects.INTERNAL_ARMOR));
        assertEquals(20.0F, player.m_21223_(), 1e-4F);
        assertEquals(8.0D, value(Attributes.f_22284_), 1e-9);
        assertEquals(4.0D, value(Attributes.f_22283_), 1e-9);
    }

    @Test
    void aPressUsesTheFirstWornOfRingProcessorCupBalance() {
        // The tick lets the ring set up its absorption stance, which the press then switches to
        // release. The ring is therefore served before the other three.
        run("equip life_balance", "equip blood_offering_cup", "equip tri_phase_processor", "equip sword_principle_ring",
                "tick 1", "key 3");
        assertEquals(1, level(ModEffects.SWORD_RELEASE));
        assertEquals(0, level(ModEffects.OVERDRIVE));
        // With the ring off, the same press goes to the processor, and the cup stays untouched.
        run("unequip sword_principle_ring", "mana 100", "key 3");
        assertEquals(1, level(ModEffects.OVERDRIVE));
        assertEquals(0, level(ModEffects.BLOODIED));
        run("unequip tri_phase_processor", "key 3");
        assertEquals(1, level(ModEffects.BLOODIED));
        // Overdrive runs on after the processor is taken off, until mana runs out.
        run("unequip blood_offering_cup", "mana 0", "tick 1", "mana 100", "key 3");
        assertEquals(1, level(ModEffects.INTERNAL_ARMOR));
    }
}
