/*
 * Beneficial effect that multiplies blood spell power by 1 + 0.05 per level, because the game
 * scales the amount by amplifier + 1. At level 2 that is 1 + 0.1 = 1.1, the value
 * ActiveAccessoriesTest expects.
 */
package jp.pelveno.coreaccessories.effect;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class BloodiedEffect extends MobEffect {
    public BloodiedEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x9E1A1A);
        m_19472_(AttributeRegistry.BLOOD_SPELL_POWER.get(), "effb451a-fdff-4cd0-93e2-dc7ab2a85bda", 0.05D, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }
}
