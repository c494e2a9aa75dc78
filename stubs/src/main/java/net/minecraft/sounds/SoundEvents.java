// Stand-in for Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

public final class SoundEvents {
    public static final SoundEvent f_11705_ = new SoundEvent("entity.blaze.shoot");
    public static final SoundEvent f_12316_ = new SoundEvent("entity.player.attack.strong");
    public static final SoundEvent f_12323_ = new SoundEvent("entity.player.hurt");
    public static final SoundEvent f_12513_ = new SoundEvent("item.totem.use");
    public static final Holder.Reference<SoundEvent> f_12490_ = new Holder.Reference<>(new SoundEvent("ui.button.click"));

    private SoundEvents() {
    }
}
