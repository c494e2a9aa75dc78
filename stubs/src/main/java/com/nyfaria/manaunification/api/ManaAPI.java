// Stand-in for Mana Unification's ManaAPI: one mana pool, Iron's Spells 'n Spellbooks' own, and its mana_regen attribute.
package com.nyfaria.manaunification.api;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ManaAPI {
    public static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(ForgeRegistries.ATTRIBUTES, "manaunification");
    /**
     * Mana per second; the pool itself still fills through Iron's Spells 'n Spellbooks' regeneration.
     */
    public static final RegistryObject<Attribute> MANA_REGEN = ATTRIBUTES.register("mana_regen",
            () -> new Attribute("attribute.manaunification.mana_regen", 5.0D, 0.0D, 1024.0D));

    private ManaAPI() {
    }

    public static double getMaxMana(Player player) {
        return player.m_21051_(AttributeRegistry.MAX_MANA.get()).m_22135_();
    }

    public static double getCurrentMana(Player player) {
        return MagicData.getPlayerMagicData(player).getMana();
    }

    public static void addMana(Player player, double amount) {
        MagicData.getPlayerMagicData(player).addMana((float) amount);
    }

    public static boolean consumeMana(Player player, double amount) {
        if (getCurrentMana(player) < amount) {
            return false;
        }
        addMana(player, -amount);
        return true;
    }

    public static double getManaRegen(Player player) {
        return player.m_21051_(MANA_REGEN.get()).m_22135_();
    }
}
