package jp.pelveno.coreaccessories.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/** No modifiers; the controller reads its level. */
public class FaithEffect extends MobEffect {
    /**
     * At level 3, SpellAccessoriesTest sees a cooldown of 100 become 70.
     */
    public FaithEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xFFF1B8);
    }
}
