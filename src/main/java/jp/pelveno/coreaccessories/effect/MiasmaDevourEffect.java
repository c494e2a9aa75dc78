package jp.pelveno.coreaccessories.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/** No modifiers; the controller reads its level. */
public class MiasmaDevourEffect extends MobEffect {
    /**
     * Two poisoned zombies nearby give level 2; an unpoisoned one adds nothing.
     */
    public MiasmaDevourEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x5E7A2E);
    }
}
