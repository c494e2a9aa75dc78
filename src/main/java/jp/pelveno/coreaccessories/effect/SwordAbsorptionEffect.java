/*
 * A beneficial effect with one modifier, a MULTIPLY_TOTAL amount of 0.50, which scales the final
 * value of Attributes.f_22284_ by 1.5, so 10 becomes 15.
 */
package jp.pelveno.coreaccessories.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class SwordAbsorptionEffect extends MobEffect {
    public SwordAbsorptionEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x4C8DDB);

        m_19472_(Attributes.f_22284_, "b01bf198-5198-4da4-a08e-15da20ad8ad3", 0.50D, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }
}
