/*
 * A beneficial effect whose attribute changes are all attached in its constructor, with no
 * per-tick logic.
 */
package jp.pelveno.coreaccessories.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.ForgeMod;

public class BattleAuraEffect extends MobEffect {
    public BattleAuraEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xC85028);
        // MULTIPLY_TOTAL scales the final value by one plus the amount, so 0.50 gives ×1.5, 0.20
        // gives ×1.2 and 1.00 doubles the value.
        m_19472_(Attributes.f_22281_, "6a846dd7-7580-4ff5-bcec-c4230bf43b21", 0.50D, AttributeModifier.Operation.MULTIPLY_TOTAL);
        m_19472_(Attributes.f_22284_, "2c2dc17b-36de-4568-9c29-d7b25c951269", 0.20D, AttributeModifier.Operation.MULTIPLY_TOTAL);
        m_19472_(Attributes.f_22279_, "8c3d1a0c-461c-42a4-991f-34fa49eb0a85", 1.00D, AttributeModifier.Operation.MULTIPLY_TOTAL);
        // ADDITION instead adds a flat 1.0 to the step height.
        m_19472_(ForgeMod.STEP_HEIGHT_ADDITION.get(), "9a7a2ec8-3ae7-4a1f-8ab6-12851cde9931", 1.0D, AttributeModifier.Operation.ADDITION);
    }
}
