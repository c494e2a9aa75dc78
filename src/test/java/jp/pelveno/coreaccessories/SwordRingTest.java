/*
 * Checks the sword principle ring. Equipping it sets the absorption stance, and short presses
 * toggle release when mana allows. Melee hits restore mana or gather ki up to 20, and a long press
 * at 20 ki opens the absolute stance until mana runs out.
 */
package jp.pelveno.coreaccessories;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import jp.pelveno.coreaccessories.registry.ModEffects;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.junit.jupiter.api.Test;

class SwordRingTest extends HostTest {
    @Test
    void shortPressTogglesStanceAndReleaseDrainsBackToAbsorption() {
        run("equip sword_principle_ring", "tick 1");
        assertEquals(1, level(ModEffects.SWORD_ABSORPTION));
        // Absorption brings fire spell power from 1.0 down to 0.4 until the ring comes off.
        assertEquals(0.4D, value(AttributeRegistry.FIRE_SPELL_POWER.get()), 1e-9);
        run("mana 0", "key 3");
        // With no mana the press leaves the ring in absorption.
        assertEquals(1, level(ModEffects.SWORD_ABSORPTION));
        run("mana 50", "key 3", "tick 10");
        assertEquals(1, level(ModEffects.SWORD_RELEASE));
        assertEquals(39.0F, mana(), 0.01F);
        run("key 3");
        assertEquals(1, level(ModEffects.SWORD_ABSORPTION));
        run("key 3", "mana 2", "tick 2");
        // With 2 mana, release ends within two ticks and the ring falls back to absorption.
        assertEquals(0, level(ModEffects.SWORD_RELEASE));
        assertEquals(1, level(ModEffects.SWORD_ABSORPTION));
    }

    @Test
    void meleeHitsRestoreManaOrGatherKiAndTwentyKiOpensAbsolute() {
        run("equip sword_principle_ring", "tick 1", "spawn zombie", "mana 50", "hit");
        // In absorption a hit restores 10 mana.
        assertEquals(60.0F, mana(), 0.01F);
        run("key 3");
        player.getPersistentData().m_128405_(KI, 18);
        run("hit", "hit", "hit");
        // Three hits from 18 stop at 20, so ki is capped there.
        assertEquals(20, player.getPersistentData().m_128451_(KI));
        player.getPersistentData().m_128405_(KI, 19);
        LivingEntity zombie = (LivingEntity) player.m_9236_().entities.get(1);
        zombie.hurt(new DamageSource(player, new Entity(player.m_9236_())), 1.0F);
        // Damage whose source pairs the player with another entity gathers no ki.
        assertEquals(19, player.getPersistentData().m_128451_(KI));
        run("key 25");
        // At 19 ki the long press does nothing.
        assertEquals(0, level(ModEffects.SWORD_ABSOLUTE));
        run("hit", "key 25");
        assertEquals(1, level(ModEffects.SWORD_ABSOLUTE));
        assertEquals(0, player.getPersistentData().m_128451_(KI));
        assertEquals(2.5D, value(Attributes.f_22281_), 1e-9);
        assertEquals(8.0D, value(Attributes.f_22283_), 1e-9);
        run("key 3");
        // A short press does not leave the absolute stance.
        assertEquals(1, level(ModEffects.SWORD_ABSOLUTE));
        run("mana 1", "tick 2");
        assertEquals(1, level(ModEffects.SWORD_ABSORPTION));
        run("unequip sword_principle_ring", "tick 1");
        assertEquals(0, level(ModEffects.SWORD_ABSORPTION));
        assertEquals(1.0D, value(AttributeRegistry.FIRE_SPELL_POWER.get()), 1e-9);
        assertEquals("", player.getPersistentData().m_128461_("CoreAccessoriesSwordRingStance"));
    }
}
