// Stand-in for Iron's Spells 'n Spellbooks' MagicData: each player's mana and its regeneration.
package io.redspace.ironsspellbooks.api.magic;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class MagicData {
    private static final Map<UUID, MagicData> PLAYERS = new HashMap<>();
    private float mana;

    public static MagicData getPlayerMagicData(LivingEntity entity) {
        // Data is kept in a static map by UUID for the whole run, whereas the library keeps a
        // player's data attached to the player.
        return PLAYERS.computeIfAbsent(entity.m_20148_(), id -> new MagicData());
    }

    public float getMana() {
        return mana;
    }

    public void setMana(float mana) {
        this.mana = Math.max(0.0F, mana);
    }

    public void addMana(float amount) {
        setMana(mana + amount);
    }

    /**
     * Each server tick adds MAX_MANA x MANA_REGEN / 100 / 20, and mana never stays above MAX_MANA.
     */
    @SubscribeEvent
    public static void regenerate(TickEvent.PlayerTickEvent event) {
        Player player = event.player;
        if (event.phase != TickEvent.Phase.END || player.m_9236_().f_46443_) {
            return;
        }
        double maxMana = player.m_21051_(AttributeRegistry.MAX_MANA.get()).m_22135_();
        double regen = player.m_21051_(AttributeRegistry.MANA_REGEN.get()).m_22135_();
        MagicData data = getPlayerMagicData(player);
        data.setMana((float) Math.min(maxMana, data.mana + maxMana * regen / 100.0D / 20.0D));
    }
}
