// Stand-in for Minecraft's MobEffects: the vanilla effects the mod reads.
package net.minecraft.world.effect;

public final class MobEffects {
    public static final MobEffect f_19614_ = new MobEffect(MobEffectCategory.HARMFUL, 0x4E9331);

    private MobEffects() {
    }
}
