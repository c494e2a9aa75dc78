/*
 * Beneficial effect that multiplies fire spell power by 1 + 0.02 per level. The 15 levels in the
 * kindling test give 1 + 0.3 = 1.3.
 */
package jp.pelveno.coreaccessories.effect;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class WildfireEffect extends MobEffect {
    public WildfireEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xF07820);
        m_19472_(AttributeRegistry.FIRE_SPELL_POWER.get(), "4ab26e82-a549-48b9-9d3a-704fe4a4434e", 0.02D, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }
}
