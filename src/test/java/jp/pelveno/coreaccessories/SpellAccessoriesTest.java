/*
 * Checks the spell-driven accessories by posting casts, teleports and a cooldown, then reading
 * effect levels and attributes. Covered are wolf blessing's shared resonance, the dimension walker
 * ring's ender stacks, kindling's fire stacks, and the stigmata jewel's wrath, faith and shorter
 * cooldowns.
 */
package jp.pelveno.coreaccessories;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.redspace.ironsspellbooks.api.events.SpellCooldownAddedEvent;
import io.redspace.ironsspellbooks.api.events.SpellTeleportEvent;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import jp.pelveno.coreaccessories.registry.ModEffects;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventPriority;

import org.junit.jupiter.api.Test;

class SpellAccessoriesTest extends HostTest {
    private void repeat(int times, String command) {
        for (int i = 0; i < times; i++) {
            run(command);
        }
    }

    @Test
    void wolfBlessingResonatesWithOwnedSummonsAndTamedAnimalsNearby() {
        run("equip wolf_blessing", "spawn wolf", "spawn summon", "spawn zombie", "tick 1");
        // Entity indexes follow spawn order: 1 is the wolf and 3 is the zombie.
        LivingEntity wolf = (LivingEntity) player.m_9236_().entities.get(1);
        LivingEntity zombie = (LivingEntity) player.m_9236_().entities.get(3);
        // With the wolf and the summon nearby the level is 2, and it is shared with the wolf.
        assertEquals(2, level(ModEffects.MASTER_SERVANT_RESONANCE));
        assertEquals(2, level(wolf, ModEffects.MASTER_SERVANT_RESONANCE));
        assertEquals(0, level(zombie, ModEffects.MASTER_SERVANT_RESONANCE));
        assertEquals(1.1D, value(Attributes.f_22281_), 1e-9);
        player.setTeam("red");
        zombie.setTeam("red");
        run("tick 1");
        // Joining the player's team makes the zombie count too.
        assertEquals(2, level(zombie, ModEffects.MASTER_SERVANT_RESONANCE));
        run("move 40 0 0", "tick 1");
        assertEquals(0, level(ModEffects.MASTER_SERVANT_RESONANCE));
    }

    @Test
    void dimensionWalkerRingStacksVoidResonanceOnEnderTeleports() {
        run("equip dimension_walker_ring", "teleport fire");
        assertEquals(0, level(ModEffects.VOID_RESONANCE));
        repeat(4, "teleport ender");
        assertEquals(3, level(ModEffects.VOID_RESONANCE));
        assertEquals(5.8D, value(Attributes.f_22283_), 1e-9);
        // The effect is cleared first, so stacks left from earlier teleports cannot hide the
        // cancelled case.
        player.m_21195_(ModEffects.VOID_RESONANCE.get());
        // Once this listener cancels the event, a teleport adds no stack.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.HIGHEST, SpellTeleportEvent.class, event -> event.setCanceled(true));
        run("teleport ender");
        assertEquals(0, level(ModEffects.VOID_RESONANCE));
    }

    @Test
    void kindlingStacksWildfireOnFireCasts() {
        run("equip kindling", "cast ice icicle 10");
        assertEquals(0, level(ModEffects.WILDFIRE));
        repeat(16, "cast fire fireball 10");
        assertEquals(15, level(ModEffects.WILDFIRE));
        // 15 levels at 0.02 each give 1 + 0.3 = 1.3.
        assertEquals(1.3D, value(AttributeRegistry.FIRE_SPELL_POWER.get()), 1e-9);
    }

    @Test
    void stigmataJewelRaisesDivineWrathAndHealingFaithShortensCooldowns() {
        run("equip stigmata_jewel", "cast holy angel_wing 100");
        assertEquals(1, level(ModEffects.DIVINE_WRATH));
        assertEquals(0, level(ModEffects.FAITH));
        // The namespaced, plain and upper-case spell ids all count as heals.
        run("cast holy irons_spellbooks:heal 100", "cast holy greater_heal 100", "cast holy HEALING_CIRCLE 100");
        assertEquals(3, level(ModEffects.FAITH));
        // The spell is null, so the faith listener must work without it.
        SpellCooldownAddedEvent.Pre cooldown = new SpellCooldownAddedEvent.Pre(player, null, 100);
        MinecraftForge.EVENT_BUS.post(cooldown);
        // Faith level 3 cuts the 100-tick cooldown to 70, which fits 10% per level.
        assertEquals(70, cooldown.getEffectiveCooldown());
        repeat(6, "cast holy angel_wing 100");
        assertEquals(9, level(ModEffects.DIVINE_WRATH));
    }
}
