// Stand-in for Iron's Spells 'n Spellbooks' IMagicSummon: a creature summoned by a caster.
package io.redspace.ironsspellbooks.entity.mobs;

import net.minecraft.world.entity.LivingEntity;

public interface IMagicSummon {
    LivingEntity getSummoner();
}
