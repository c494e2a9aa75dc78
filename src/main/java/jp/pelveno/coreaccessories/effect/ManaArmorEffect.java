/*
 * A beneficial effect with a fixed color and no modifiers or tick behavior.
 */
package jp.pelveno.coreaccessories.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class ManaArmorEffect extends MobEffect {
    public ManaArmorEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x438CE8);
    }
}
