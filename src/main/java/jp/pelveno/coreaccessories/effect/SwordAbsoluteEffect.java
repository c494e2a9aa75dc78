/*
 * A beneficial effect that boosts three attributes through MULTIPLY_TOTAL modifiers attached in
 * the constructor.
 */
package jp.pelveno.coreaccessories.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class SwordAbsoluteEffect extends MobEffect {
    public SwordAbsoluteEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x3C72F5);
        // Each amount scales the final value by one plus itself: 1.50 gives ×2.5, 1.00 doubles the
        // value, and 0.20 gives ×1.2.
        m_19472_(Attributes.f_22281_, "d4de9943-f45a-4aa7-8daf-831486fefc70", 1.50D, AttributeModifier.Operation.MULTIPLY_TOTAL);
        m_19472_(Attributes.f_22283_, "9b5cf8c9-1f88-4d05-b76d-0ee1fbbecb3a", 1.00D, AttributeModifier.Operation.MULTIPLY_TOTAL);
        m_19472_(Attributes.f_22279_, "958875f5-4987-4df3-8055-34c02759f8dc", 0.20D, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }
}
