/*
 * Beneficial effect that multiplies ice spell power by 1 + 0.03 per level. At level 10, which the
 * cold arousal test reaches, that is 1 + 0.3 = 1.3.
 */
package jp.pelveno.coreaccessories.effect;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class StillnessEffect extends MobEffect {
    public StillnessEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x8FD3F0);
        m_19472_(AttributeRegistry.ICE_SPELL_POWER.get(), "12b7d849-cdfc-4fe5-b787-919f28fb670a", 0.03D, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }
}
