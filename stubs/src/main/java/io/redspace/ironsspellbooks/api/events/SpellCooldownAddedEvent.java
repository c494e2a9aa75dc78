// Stand-in for Iron's Spells 'n Spellbooks' SpellCooldownAddedEvent: Pre lets listeners change a cooldown.
package io.redspace.ironsspellbooks.api.events;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class SpellCooldownAddedEvent extends PlayerEvent {
    private int effectiveCooldown;

    /**
     * Spell is dropped here; the library's event keeps it.
     */
    public SpellCooldownAddedEvent(Player player, AbstractSpell spell, int effectiveCooldown) {
        super(player);
        this.effectiveCooldown = effectiveCooldown;
    }

    public int getEffectiveCooldown() {
        return effectiveCooldown;
    }

    public void setEffectiveCooldown(int effectiveCooldown) {
        this.effectiveCooldown = effectiveCooldown;
    }

    public static class Pre extends SpellCooldownAddedEvent {
        public Pre(Player player, AbstractSpell spell, int effectiveCooldown) {
            super(player, spell, effectiveCooldown);
        }
    }
}
