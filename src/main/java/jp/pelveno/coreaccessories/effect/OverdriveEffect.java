/*
 * Beneficial effect that multiplies spell power, cast time reduction and cooldown reduction each
 * by 1 + 0.25 per level. At level 1, cooldown reduction's base of 1.0 reads 1.25.
 */
package jp.pelveno.coreaccessories.effect;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class OverdriveEffect extends MobEffect {
    public OverdriveEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x2FD1B4);
        // Each modifier has its own fixed UUID, so the game can find and remove exactly these
        // three when the effect ends.
        m_19472_(AttributeRegistry.SPELL_POWER.get(), "b844f1f3-0315-46d1-8464-272efb2ea6f7", 0.25D, AttributeModifier.Operation.MULTIPLY_TOTAL);
        m_19472_(AttributeRegistry.CAST_TIME_REDUCTION.get(), "afea0322-cbd6-4ee3-b18a-651de6d878a2", 0.25D, AttributeModifier.Operation.MULTIPLY_TOTAL);
        m_19472_(AttributeRegistry.COOLDOWN_REDUCTION.get(), "52bdf246-a839-40a0-9beb-7855b67be58c", 0.25D, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }
}
