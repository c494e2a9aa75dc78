/*
 * A beneficial effect whose color, modifier UUID and bonus come from the constructor, so one class
 * can back several variants; the bonus multiplies Attributes.f_22281_ by one plus attackBonus.
 */
package jp.pelveno.coreaccessories.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class ManaRefineryEffect extends MobEffect {
    public ManaRefineryEffect(int color, String attackBonusUuid, double attackBonus) {
        super(MobEffectCategory.BENEFICIAL, color);
        m_19472_(Attributes.f_22281_, attackBonusUuid, attackBonus, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }
}
