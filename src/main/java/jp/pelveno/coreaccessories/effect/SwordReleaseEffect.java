/*
 * A beneficial effect that scales Attributes.f_22281_ by 2.5 and Attributes.f_22279_ by 1.1, since
 * each MULTIPLY_TOTAL amount multiplies the final value by one plus itself.
 */
package jp.pelveno.coreaccessories.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class SwordReleaseEffect extends MobEffect {
    public SwordReleaseEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x31E34C);
        m_19472_(Attributes.f_22281_, "6f578f13-4dc7-47ae-98d2-9cb73e449c89", 1.50D, AttributeModifier.Operation.MULTIPLY_TOTAL);
        m_19472_(Attributes.f_22279_, "fcb1cdf1-0554-4ef6-a553-4a4c86d49c26", 0.10D, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }
}
