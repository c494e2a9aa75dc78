/*
 * Beneficial effect that multiplies holy spell power by 1 + 0.03 per level, because the game
 * scales the amount by amplifier + 1. Level 9 gives 1 + 0.27 = 1.27.
 */
package jp.pelveno.coreaccessories.effect;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class DivineWrathEffect extends MobEffect {
    public DivineWrathEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xF2D64B);
        m_19472_(AttributeRegistry.HOLY_SPELL_POWER.get(), "40a69efa-55f3-45e6-af9a-2a36a39933d0", 0.03D, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }
}
