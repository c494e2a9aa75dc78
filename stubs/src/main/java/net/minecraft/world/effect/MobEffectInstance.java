// Stand-in for Minecraft's MobEffectInstance: an effect's level and remaining ticks.
package net.minecraft.world.effect;

public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;
    private final int amplifier;

    /**
     * Ambient, visible and showIcon are dropped here; Minecraft keeps them.
     */
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public MobEffect getEffect() {
        return effect;
    }

    public int m_19557_() {
        return duration;
    }

    public int m_19564_() {
        return amplifier;
    }

    public void extendTo(int newDuration) {
        duration = Math.max(duration, newDuration);
    }

    /**
     * Runs the effect's tick when it asks for one, counts down, and tells whether time is left.
     */
    public boolean tick(net.minecraft.world.entity.LivingEntity entity) {
        if (effect.m_6584_(duration, amplifier)) {
            effect.m_6742_(entity, amplifier);
        }
        return --duration > 0;
    }
}
