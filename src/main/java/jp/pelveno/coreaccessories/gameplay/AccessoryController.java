/*
 * Runs the server-side abilities of the accessories worn in Curios slots. The key-press entry
 * point useCoreAccessory picks one ability by checking equipped items in a fixed order. Forge
 * handlers react to melee hits, spell casts, ender teleports, spell cooldowns and player ticks.
 * Per-player state lives in the player's persistent CompoundTag (stances, ki, toggles, counters,
 * last position), plus two static UUID-keyed maps whose entries are removed at logout. Each tick
 * onPlayerTick first takes back mana regained since captureManaBeforeRegen took its snapshot, then
 * runs the item updates in a fixed order. Mana goes through helpers that call the manaunification
 * ManaAPI by reflection when that mod is loaded, and MagicData otherwise.
 */
package jp.pelveno.coreaccessories.gameplay;

import io.redspace.ironsspellbooks.api.events.SpellCooldownAddedEvent;
import io.redspace.ironsspellbooks.api.events.SpellOnCastEvent;
import io.redspace.ironsspellbooks.api.events.SpellTeleportEvent;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.entity.mobs.IMagicSummon;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import jp.pelveno.coreaccessories.network.ModNetwork;
import jp.pelveno.coreaccessories.network.SwordQiSyncPacket;
import jp.pelveno.coreaccessories.registry.ModEffects;
import jp.pelveno.coreaccessories.registry.ModItems;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.joml.Vector3f;

import top.theillusivec4.curios.api.CuriosApi;

@Mod.EventBusSubscriber(modid = "coreaccessories")
public final class AccessoryController {
    /**
     * Keys in the player's persistent CompoundTag. The two boolean toggles here are what
     * isManaDrainActive reads, so setting either one also pauses mana regeneration through
     * shouldSuppressManaRegen.
     */
    private static final String BATTLE_AURA_ACTIVE_KEY = "CoreAccessoriesBattleAuraActive";
    private static final String OVERDRIVE_ACTIVE_KEY = "CoreAccessoriesOverdriveActive";
    /**
     * Holds one of the three STANCE_ values below; updateSwordRing rewrites any other stored value
     * to absorption on the next tick.
     */
    private static final String SWORD_RING_STANCE_KEY = "CoreAccessoriesSwordRingStance";
    /**
     * Ki counter raised by release-stance melee hits and capped at 20; the absolute stance can
     * only start at the cap and spends all of it.
     */
    private static final String SWORD_RING_KI_KEY = "CoreAccessoriesSwordRingKi";
    private static final String MANA_REFINERY_STAGE_KEY = "CoreAccessoriesManaRefineryStage";
    private static final String STANCE_ABSORPTION = "absorption";
    private static final String STANCE_RELEASE = "release";
    private static final String STANCE_ABSOLUTE = "absolute";
    /**
     * Stance effect length in ticks. refreshEffectIfNeeded reapplies it once 10 or fewer ticks
     * remain, so it does not lapse while the ring stays on.
     */
    private static final int SWORD_RING_EFFECT_DURATION = 40;
    /**
     * Cold arousal bookkeeping: a count of consecutive still ticks and the position from the
     * previous tick, which updateStillness compares each tick.
     */
    private static final String STILLNESS_TICKS_KEY = "CoreAccessoriesStillnessTicks";
    private static final String STILLNESS_X_KEY = "CoreAccessoriesStillnessX";
    private static final String STILLNESS_Y_KEY = "CoreAccessoriesStillnessY";
    private static final String STILLNESS_Z_KEY = "CoreAccessoriesStillnessZ";
    /**
     * Last tick count handled per player UUID, so onPlayerTick runs its updates at most once per
     * tick value even if the event fires twice; entries are removed at logout.
     */
    private static final Map<UUID, Integer> LAST_PROCESSED_TICK = new HashMap<>();
    /**
     * Mana snapshot written by captureManaBeforeRegen early in the END phase and consumed and
     * removed by cancelManaRegeneration later in the same phase; present only while regen
     * suppression applies.
     */
    private static final Map<UUID, Double> MANA_BEFORE_REGEN_TICK = new HashMap<>();
    private static final String MANA_CONVERTER_COOLDOWN_KEY = "CoreAccessoriesManaConverterCooldown";
    /**
     * Ticks between mana converter heals; also scales the converter's mana cost to the
     * regeneration expected over one cooldown.
     */
    private static final int MANA_CONVERTER_COOLDOWN_TICKS = 5;
    /**
     * Fixed modifier ids let updateModifier and zeroAttribute find and replace their own modifier
     * instead of adding another one on every tick.
     */
    private static final UUID MANA_ARMOR_UUID = UUID.fromString("d09c6601-2592-4d53-8148-08ded2be3a49");
    private static final String MANA_ARMOR_NAME = "Core Accessories mana armor defense";
    private static final UUID MANA_MAX_UUID = UUID.fromString("29c7d88b-49d8-4ef8-aabc-19da303df10b");
    private static final UUID MANA_REGEN_UUID = UUID.fromString("45d29e60-3643-42a9-8ff9-dd29c6b45b73");
    private static final UUID DRAIN_MANA_REGEN_UUID = UUID.fromString("b7b7f5bc-3e5a-46c9-954c-c216142db88d");
    private static final UUID DRAIN_UNIFIED_MANA_REGEN_UUID = UUID.fromString("07f49a1c-60d5-4fbb-8d9d-8ed5bd3883d6");
    private static final String MANA_MAX_NAME = "Core Accessories laplace factor max mana";
    private static final String MANA_REGEN_NAME = "Core Accessories laplace factor mana regeneration";
    private static final String SWORD_RING_SPELL_PENALTY_NAME = "Core Accessories sword ring spell power penalty";
    /**
     * Spell power attributes that the sword ring penalty is applied to: the generic one plus one
     * per school.
     */
    private static final List<RegistryObject<Attribute>> SPELL_POWER_ATTRIBUTES = List.of(AttributeRegistry.SPELL_POWER,
            AttributeRegistry.BLOOD_SPELL_POWER, AttributeRegistry.NATURE_SPELL_POWER, AttributeRegistry.ENDER_SPELL_POWER,
            AttributeRegistry.LIGHTNING_SPELL_POWER, AttributeRegistry.FIRE_SPELL_POWER, AttributeRegistry.ICE_SPELL_POWER,
            AttributeRegistry.HOLY_SPELL_POWER, AttributeRegistry.EVOCATION_SPELL_POWER, AttributeRegistry.ELDRITCH_SPELL_POWER);
    /**
     * Dust colours are RGB components in the 0 to 1 range, followed by particle scale.
     */
    private static final DustParticleOptions AURA_PARTICLE = new DustParticleOptions(new Vector3f(0.9F, 0.04F, 0.02F), 1.1F);
    private static final DustParticleOptions OVERDRIVE_PARTICLE = new DustParticleOptions(new Vector3f(0.1F, 0.75F, 1.0F), 1.25F);
    /**
     * Spell id paths, with the namespace stripped and lowercased, that also grant Faith when a
     * stigmata jewel wearer casts them.
     */
    private static final Set<String> HEALING_SPELLS = Set.of(
            "blessing_of_life",
            "fortify",
            "greater_heal",
            "heal",
            "healing_circle"
    );

    private AccessoryController() {
    }

    /**
     * Only one ability fires per press: the first equipped item in the order sword ring, tri-phase
     * processor, blood offering cup, life balance wins. With none of them the battle aura toggle
     * runs, and it checks the battle core itself. Only the sword ring tells a long press from a
     * short one.
     */
    public static void useCoreAccessory(ServerPlayer player, boolean longPress) {
        if (isEquipped(player, ModItems.SWORD_PRINCIPLE_RING.get())) {
            if (longPress) {
                activateSwordAbsolute(player);
            } else {
                toggleSwordRingStance(player);
            }
            return;
        }
        if (isEquipped(player, ModItems.TRI_PHASE_PROCESSOR.get())) {
            activateOverdrive(player);
            return;
        }
        if (isEquipped(player, ModItems.BLOOD_OFFERING_CUP.get())) {
            activateBloodOffering(player);
            return;
        }
        if (isEquipped(player, ModItems.LIFE_BALANCE.get())) {
            activateLifeBalance(player);
            return;
        }
        toggleBattleAura(player);
    }

    private static void toggleSwordRingStance(ServerPlayer player) {
        String stance = player.getPersistentData().m_128461_(SWORD_RING_STANCE_KEY);
        // Absolute is left only by running out of mana in updateSwordRing, not by a short press.
        if (STANCE_ABSOLUTE.equals(stance)) {
            return;
        }
        // Release always flips back to absorption. Any other stance flips to release only if there
        // is mana to drain, because updateSwordRing would drop a release stance with no mana on
        // the next tick anyway.
        if (STANCE_RELEASE.equals(stance)) {
            setSwordRingStance(player, STANCE_ABSORPTION);
        } else {
            if (getCurrentMana(player) <= 0.0001D) {
                // With no mana, absorption is set again, which refreshes its effect and particles,
                // and the switch sound is skipped.
                setSwordRingStance(player, STANCE_ABSORPTION);
                return;
            }
            setSwordRingStance(player, STANCE_RELEASE);
        }
        // Pitch reports the result: 1.3 after switching to release, 0.8 after switching to
        // absorption.
        player.m_5496_(SoundEvents.f_12490_.m_203334_(), 0.8F,
                STANCE_RELEASE.equals(player.getPersistentData().m_128461_(SWORD_RING_STANCE_KEY)) ? 1.3F : 0.8F);
    }

    /**
     * Long press. Needs the ki count at the cap of 20 and resets ki to 0 before the stance change,
     * so absolute starts with nothing banked.
     */
    private static void activateSwordAbsolute(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        if (STANCE_ABSOLUTE.equals(data.m_128461_(SWORD_RING_STANCE_KEY))) {
            return;
        }
        if (data.m_128451_(SWORD_RING_KI_KEY) < 20) {
            return; // 最大命気量のときのみ。失敗時は何もしない。
        }
        data.m_128405_(SWORD_RING_KI_KEY, 0);
        setSwordRingStance(player, STANCE_ABSOLUTE);
        player.m_5496_(SoundEvents.f_12316_, 1.0F, 0.65F);
        player.m_284548_().m_8767_(ParticleTypes.f_123766_,
                player.m_20185_(), player.m_20186_() + 1.0D, player.m_20189_(),
                24, 0.55D, 0.7D, 0.55D, 0.2D);
    }

    /**
     * Stores the stance and calls m_21195_ for all three stance effects, then applies only the
     * matching one for SWORD_RING_EFFECT_DURATION ticks. Any string other than release or absolute
     * is stored and applied as absorption, and the particles read the stored value back, so an
     * unknown input ends as absorption in both places.
     */
    private static void setSwordRingStance(ServerPlayer player, String stance) {
        CompoundTag data = player.getPersistentData();
        data.m_128359_(SWORD_RING_STANCE_KEY, stance);
        player.m_21195_(ModEffects.SWORD_ABSORPTION.get());
        player.m_21195_(ModEffects.SWORD_RELEASE.get());
        player.m_21195_(ModEffects.SWORD_ABSOLUTE.get());
        if (STANCE_RELEASE.equals(stance)) {
            player.m_7292_(new MobEffectInstance(ModEffects.SWORD_RELEASE.get(),
                    SWORD_RING_EFFECT_DURATION, 0, false, true, true));
        } else if (STANCE_ABSOLUTE.equals(stance)) {
            player.m_7292_(new MobEffectInstance(ModEffects.SWORD_ABSOLUTE.get(),
                    SWORD_RING_EFFECT_DURATION, 0, false, true, true));
        } else {
            data.m_128359_(SWORD_RING_STANCE_KEY, STANCE_ABSORPTION);
            player.m_7292_(new MobEffectInstance(ModEffects.SWORD_ABSORPTION.get(),
                    SWORD_RING_EFFECT_DURATION, 0, false, true, true));
        }
        spawnSwordStanceParticles(player, data.m_128461_(SWORD_RING_STANCE_KEY));
    }

    private static void spawnSwordStanceParticles(ServerPlayer player, String stance) {
        // Absorption and release each send 28 dust particles in one colour; absolute sends a
        // blue-to-green gradient instead.
        if (STANCE_ABSORPTION.equals(stance)) {
            sendSwordStanceDust(player, new Vector3f(0.2F, 0.85F, 1.0F), 28);
        } else if (STANCE_RELEASE.equals(stance)) {
            sendSwordStanceDust(player, new Vector3f(0.15F, 1.0F, 0.2F), 28);
        } else if (STANCE_ABSOLUTE.equals(stance)) {
            Vector3f blue = new Vector3f(0.05F, 0.2F, 1.0F);
            Vector3f green = new Vector3f(0.1F, 1.0F, 0.15F);
            // Eight colour steps with t = i / 7: i = 0 is pure blue, i = 7 is pure green, i = 3 is
            // about 43 percent of the way. Four particles per step gives 32 in all.
            for (int i = 0; i < 8; i++) {
                float t = i / 7.0F;
                Vector3f color = new Vector3f(
                        blue.x + (green.x - blue.x) * t,
                        blue.y + (green.y - blue.y) * t,
                        blue.z + (green.z - blue.z) * t
                );
                sendSwordStanceDust(player, color, 4);
            }
        }
    }

    /**
     * Shared by all stance visuals, so only colour and count vary; the dust scale is fixed at
     * 1.25.
     */
    private static void sendSwordStanceDust(ServerPlayer player, Vector3f color, int count) {
        DustParticleOptions dust = new DustParticleOptions(color, 1.25F);
        player.m_284548_().m_8767_(dust,
                player.m_20185_(), player.m_20186_() + 1.0D, player.m_20189_(),
                count, 0.55D, 0.75D, 0.55D, 0.015D);
    }

    /**
     * Per-tick sword ring upkeep. Unequipping wipes the three stance effects and both the stance
     * and ki keys, so re-equipping starts from absorption with zero ki. While equipped, release
     * and absolute each cost 1 percent of max mana per tick and fall back to absorption when the
     * cost cannot be paid or mana reaches zero; absorption is free.
     */
    private static void updateSwordRing(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        if (!isEquipped(player, ModItems.SWORD_PRINCIPLE_RING.get())) {
            player.m_21195_(ModEffects.SWORD_ABSORPTION.get());
            player.m_21195_(ModEffects.SWORD_RELEASE.get());
            player.m_21195_(ModEffects.SWORD_ABSOLUTE.get());
            data.m_128473_(SWORD_RING_STANCE_KEY);
            data.m_128473_(SWORD_RING_KI_KEY);
            return;
        }
        String stance = data.m_128461_(SWORD_RING_STANCE_KEY);
        // A ring that was just equipped has no stored stance yet, so it is normalized to
        // absorption here.
        if (!STANCE_ABSORPTION.equals(stance) && !STANCE_RELEASE.equals(stance) && !STANCE_ABSOLUTE.equals(stance)) {
            setSwordRingStance(player, STANCE_ABSORPTION);
            stance = STANCE_ABSORPTION;
        }
        if (STANCE_ABSOLUTE.equals(stance)) {
            MagicData magic = MagicData.getPlayerMagicData(player);
            double currentMana = getCurrentMana(player);
            double maxMana = getMaxMana(player);
            // With max mana at 0 or below the cost would be zero and the stance would never end,
            // so that case also drops to absorption.
            if (currentMana <= 0.0001D || maxMana <= 0.0D) {
                setSwordRingStance(player, STANCE_ABSORPTION);
                return;
            }
            // The cost is capped by current mana. With max 200 and current 50 the cost is 2. With
            // current 1.5 the whole 1.5 is spent, mana reaches 0, and the check below ends the
            // stance on this same tick.
            double cost = Math.min(currentMana, maxMana * 0.01D);
            if (!consumeMana(player, magic, cost) || getCurrentMana(player) <= 0.0001D) {
                setSwordRingStance(player, STANCE_ABSORPTION);
                return;
            }
            // Reapplied only when missing or at 10 ticks or fewer, so the 40-tick effect is not
            // rebuilt on every tick.
            refreshEffectIfNeeded(player, ModEffects.SWORD_ABSOLUTE.get(), 0, SWORD_RING_EFFECT_DURATION);
        } else if (STANCE_RELEASE.equals(stance)) {
            MagicData magic = MagicData.getPlayerMagicData(player);
            double currentMana = getCurrentMana(player);
            double maxMana = getMaxMana(player);
            // Same rule as the absolute branch, written as one condition. The || order means
            // consumeMana runs only after the cheap checks pass, and the last check sees the mana
            // left after paying.
            if (currentMana <= 0.0001D || maxMana <= 0.0D
                    || !consumeMana(player, magic, Math.min(currentMana, maxMana * 0.01D))
                    || getCurrentMana(player) <= 0.0001D) {
                setSwordRingStance(player, STANCE_ABSORPTION);
            } else {
                refreshEffectIfNeeded(player, ModEffects.SWORD_RELEASE.get(), 0, SWORD_RING_EFFECT_DURATION);
            }
        } else {
            refreshEffectIfNeeded(player, ModEffects.SWORD_ABSORPTION.get(), 0, SWORD_RING_EFFECT_DURATION);
        }
    }

    /**
     * LOWEST priority lets other handlers cancel or change the hit first, and canceled hits give
     * nothing. The direct entity must be the player itself, so hits whose direct entity is
     * something else, such as a projectile, do not count.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onSwordRingMeleeHit(LivingHurtEvent event) {
        if (event.isCanceled() || !(event.getSource().m_7639_() instanceof ServerPlayer player)
                || event.getSource().m_7640_() != player
                || !isEquipped(player, ModItems.SWORD_PRINCIPLE_RING.get())) {
            return;
        }
        String stance = player.getPersistentData().m_128461_(SWORD_RING_STANCE_KEY);
        // Absorption refunds 10 percent of max mana per hit (20 with max 200). Release banks one
        // ki, up to 20. Absolute gains nothing.
        if (STANCE_ABSORPTION.equals(stance)) {
            restoreMaxManaFraction(player, MagicData.getPlayerMagicData(player), 0.10D);
        } else if (STANCE_RELEASE.equals(stance)) {
            CompoundTag data = player.getPersistentData();
            data.m_128405_(SWORD_RING_KI_KEY, Math.min(20, data.m_128451_(SWORD_RING_KI_KEY) + 1));
        }
    }

    /**
     * The mana refinery core costs 15 percent of max mana per direct hit, or all remaining mana if
     * that is less: max 200 and current 12 spends 12. With no mana left the hit costs nothing and
     * is not blocked.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onManaRefineryMeleeHit(LivingHurtEvent event) {
        if (event.isCanceled() || !(event.getSource().m_7639_() instanceof ServerPlayer player)
                || event.getSource().m_7640_() != player
                || !isEquipped(player, ModItems.MANA_REFINERY_CORE.get())) {
            return;
        }
        double maxMana = getMaxMana(player);
        double currentMana = getCurrentMana(player);
        if (maxMana <= 0.0D || currentMana <= 0.0001D) {
            return;
        }
        consumeMana(player, MagicData.getPlayerMagicData(player), Math.min(currentMana, maxMana * 0.15D));
    }

    /**
     * Spends the whole mana pool, and only a full one, to give Internal Armor for 2000 ticks at a
     * level that follows the player's armor, plus a heal scaled to the mana spent.
     */
    private static void activateLifeBalance(ServerPlayer player) {
        MagicData magic = MagicData.getPlayerMagicData(player);
        double maxMana = getMaxMana(player);
        double currentMana = getCurrentMana(player);
        // 最大MANAを一滴でも失っていたら発動しない。
        if (maxMana <= 0.0D || currentMana < maxMana - 0.001D) {
            return;
        }
        AttributeInstance armor = player.m_21051_(Attributes.f_22284_);
        // The armor reading is rounded, floored at 1, then shifted down to an amplifier. A reading
        // of 7.4 gives amplifier 6 (level 7); a reading of 0, or a missing attribute, gives
        // amplifier 0.
        int armorLevels = armor == null ? 1 : Math.max(1, (int) Math.round(armor.m_22135_()));
        if (!consumeMana(player, magic, currentMana)) {
            return;
        }
        player.m_7292_(new MobEffectInstance(ModEffects.INTERNAL_ARMOR.get(), 2000, armorLevels - 1, false, true, true));
        // currentMana was read before spending, so the value passed here is the amount just spent
        // divided by 5: 100 mana gives 20.
        player.m_5634_((float) (currentMana / 5.0D));
        player.m_5496_(SoundEvents.f_12513_, 0.9F, 1.2F);
        player.m_284548_().m_8767_(ParticleTypes.f_123767_,
                player.m_20185_(), player.m_20186_() + 1.0D, player.m_20189_(),
                36, 0.45D, 0.7D, 0.45D, 0.04D);
    }

    /**
     * Public, so it can be called directly as well as from useCoreAccessory. Turning off needs
     * nothing. Turning on needs the battle core and at least 30 mana, and it updates regen
     * suppression at once instead of waiting for the next tick. Upkeep stops only below 5, so
     * there is a gap between the start and stop thresholds.
     */
    public static void toggleBattleAura(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        boolean active = data.m_128471_(BATTLE_AURA_ACTIVE_KEY);
        if (active) {
            deactivateBattleAura(player);
            return;
        }
        if (!isEquipped(player, ModItems.BATTLE_CORE.get())) {
            return;
        }
        if (getCurrentMana(player) < 30.0D) {
            return;
        }
        data.m_128379_(BATTLE_AURA_ACTIVE_KEY, true);
        updateManaRegenSuppression(player);
        player.m_5496_(SoundEvents.f_11705_, 0.8F, 0.7F);
        player.m_284548_().m_8767_(AURA_PARTICLE,
                player.m_20185_(), player.m_20186_() + 1.0D, player.m_20189_(),
                24, 0.45D, 0.7D, 0.45D, 0.025D);
    }

    /**
     * Trades 10 health for 10 percent of max mana. The 11 threshold keeps health above zero after
     * the cost. Health is taken only after the mana grant succeeds, so a failed grant costs
     * nothing.
     */
    private static void activateBloodOffering(ServerPlayer player) {
        if (player.m_21223_() < 11.0F) {
            return;
        }
        MagicData magic = MagicData.getPlayerMagicData(player);
        if (!restoreMaxManaFraction(player, magic, 0.10D)) {
            return;
        }
        player.m_21153_(player.m_21223_() - 10.0F);
        MobEffectInstance current = player.m_21124_(ModEffects.BLOODIED.get());
        // Each use raises Bloodied by one level with no cap and resets it to 300 ticks; the first
        // use gives amplifier 0.
        int amplifier = current == null ? 0 : current.m_19564_() + 1;
        player.m_7292_(new MobEffectInstance(ModEffects.BLOODIED.get(), 300, amplifier, false, true, true));
        player.m_5496_(SoundEvents.f_12323_, 1.0F, 0.75F);
        player.m_284548_().m_8767_(new DustParticleOptions(new Vector3f(0.65F, 0.01F, 0.025F), 1.5F),
                player.m_20185_(), player.m_20186_() + 0.9D, player.m_20189_(),
                60, 0.45D, 0.65D, 0.45D, 0.035D);
        player.m_284548_().m_8767_(ParticleTypes.f_123798_,
                player.m_20185_(), player.m_20186_() + 0.9D, player.m_20189_(),
                18, 0.4D, 0.6D, 0.4D, 0.15D);
    }

    /**
     * Adds fraction × max mana. With manaunification loaded, the grant goes to ManaAPI.addMana by
     * reflection, and any reflection failure returns false. Otherwise MagicData receives the
     * amount cast to float. A max mana of 0 or less returns false before anything is granted.
     */
    private static boolean restoreMaxManaFraction(ServerPlayer player, MagicData magic, double fraction) {
        double maxMana = getMaxMana(player);
        if (maxMana <= 0.0D) {
            return false;
        }
        if (ModList.get().isLoaded("manaunification")) {
            try {
                Class<?> api = Class.forName("com.nyfaria.manaunification.api.ManaAPI");
                Method method = api.getMethod("addMana", Player.class, double.class);
                method.invoke(null, player, maxMana * fraction);
                return true;
            } catch (ReflectiveOperationException | ClassCastException exception) {
                return false;
            }
        }
        magic.addMana((float) (maxMana * fraction));
        return true;
    }

    /**
     * With manaunification loaded, returns its ManaAPI.getMaxMana, or 0 on a reflection failure
     * rather than falling back to the attribute. Otherwise returns the MAX_MANA attribute, or 0 if
     * the player lacks it. Callers treat 0 as no mana pool and skip their effect.
     */
    private static double getMaxMana(ServerPlayer player) {
        if (ModList.get().isLoaded("manaunification")) {
            try {
                Class<?> api = Class.forName("com.nyfaria.manaunification.api.ManaAPI");
                Method method = api.getMethod("getMaxMana", Player.class);
                return ((Number) method.invoke(null, player)).doubleValue();
            } catch (ReflectiveOperationException | ClassCastException exception) {
                return 0.0D;
            }
        }
        AttributeInstance maxMana = player.m_21051_(AttributeRegistry.MAX_MANA.get());
        return maxMana == null ? 0.0D : maxMana.m_22135_();
    }

    /**
     * Starts overdrive only when it is not already on and mana is above half of max: max 200 needs
     * more than 100. There is no manual off; updateOverdrive ends it when mana runs out.
     */
    private static void activateOverdrive(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        if (data.m_128471_(OVERDRIVE_ACTIVE_KEY)) {
            return;
        }
        double maxMana = getMaxMana(player);
        if (maxMana <= 0.0D || getCurrentMana(player) <= maxMana * 0.5D) {
            return;
        }
        data.m_128379_(OVERDRIVE_ACTIVE_KEY, true);
        updateManaRegenSuppression(player);
        player.m_284548_().m_8767_(ParticleTypes.f_175830_,
                player.m_20185_(), player.m_20186_() + 1.0D, player.m_20189_(),
                32, 0.5D, 0.8D, 0.5D, 0.2D);
        player.m_284548_().m_8767_(OVERDRIVE_PARTICLE,
                player.m_20185_(), player.m_20186_() + 1.0D, player.m_20189_(),
                24, 0.45D, 0.7D, 0.45D, 0.02D);
    }

    /**
     * Per-tick overdrive drain of 1 mana, or the last fraction of one. When that cannot be paid or
     * mana ends at 0, the flag is cleared and suppression is recomputed so regeneration resumes.
     */
    private static void updateOverdrive(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        if (!data.m_128471_(OVERDRIVE_ACTIVE_KEY)) {
            player.m_21195_(ModEffects.OVERDRIVE.get());
            return;
        }
        MagicData magic = MagicData.getPlayerMagicData(player);
        double currentMana = getCurrentMana(player);
        if (currentMana <= 0.0D || !consumeMana(player, magic, Math.min(1.0D, currentMana))
                || getCurrentMana(player) <= 0.0D) {
            data.m_128379_(OVERDRIVE_ACTIVE_KEY, false);
            player.m_21195_(ModEffects.OVERDRIVE.get());
            updateManaRegenSuppression(player);
            return;
        }
        // The 3-tick effect hides particles but shows the icon, and it lasts only because this
        // line runs on every active tick.
        player.m_7292_(new MobEffectInstance(ModEffects.OVERDRIVE.get(), 3, 0, false, false, true));
        player.m_284548_().m_8767_(ParticleTypes.f_175830_,
                player.m_20185_(), player.m_20186_() + 1.0D, player.m_20189_(),
                6, 0.4D, 0.65D, 0.4D, 0.12D);
        player.m_284548_().m_8767_(OVERDRIVE_PARTICLE,
                player.m_20185_(), player.m_20186_() + 0.95D, player.m_20189_(),
                2, 0.32D, 0.5D, 0.32D, 0.01D);
    }

    /**
     * Ender-school teleports while the dimension walker ring is equipped stack Void Resonance up
     * to amplifier 2 (three levels), resetting it to 400 ticks each time.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onSpellTeleport(SpellTeleportEvent event) {
        if (event.isCanceled() || !(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        if (!event.getSpell().getSchoolType().getId().equals(SchoolRegistry.ENDER_RESOURCE)) {
            return;
        }
        if (!isEquipped(player, ModItems.DIMENSION_WALKER_RING.get())) {
            return;
        }
        MobEffectInstance current = player.m_21124_(ModEffects.VOID_RESONANCE.get());
        int amplifier = current == null ? 0 : Math.min(current.m_19564_() + 1, 2);
        player.m_7292_(new MobEffectInstance(ModEffects.VOID_RESONANCE.get(), 400, amplifier, false, true, true));
        player.m_284548_().m_8767_(ParticleTypes.f_123760_,
                player.m_20185_(), player.m_20186_() + 1.0D, player.m_20189_(),
                28, 0.45D, 0.7D, 0.45D, 0.25D);
    }

    /**
     * Normal priority with no canceled check; school ids are compared as strings. Fire casts with
     * kindling stack Wildfire up to amplifier 14. Holy casts with the stigmata jewel stack Divine
     * Wrath up to amplifier 8, and also Faith for healing spells. All of these last 200 ticks.
     */
    @SubscribeEvent
    public static void onSpellCast(SpellOnCastEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        String schoolId = event.getSchoolType().getId().toString();
        if (schoolId.equals(SchoolRegistry.FIRE_RESOURCE.toString())
                && isEquipped(player, ModItems.KINDLING.get())) {
            addEffectStack(player, ModEffects.WILDFIRE.get(), 15, 200);
            player.m_284548_().m_8767_(ParticleTypes.f_123744_,
                    player.m_20185_(), player.m_20186_() + 0.9D, player.m_20189_(),
                    12, 0.35D, 0.55D, 0.35D, 0.025D);
        }
        if (schoolId.equals(SchoolRegistry.HOLY_RESOURCE.toString())
                && isEquipped(player, ModItems.STIGMATA_JEWEL.get())) {
            addEffectStack(player, ModEffects.DIVINE_WRATH.get(), 9, 200);
            // Lowercases the id and drops everything up to the last colon, so namespace:heal
            // matches heal; an id with no colon is used whole.
            String spellPath = event.getSpellId().toLowerCase(Locale.ROOT);
            int separator = spellPath.lastIndexOf(':');
            if (separator >= 0) {
                spellPath = spellPath.substring(separator + 1);
            }
            if (HEALING_SPELLS.contains(spellPath)) {
                addEffectStack(player, ModEffects.FAITH.get(), 9, 200);
            }
        }
    }

    /**
     * Faith cuts each cooldown by 10 percent per level: level 3 turns 100 ticks into 70.
     * onSpellCast stacks Faith only to level 9, which leaves 10 percent; the max(0, …) keeps the
     * result from going negative at level 10 or above.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onSpellCooldown(SpellCooldownAddedEvent.Pre event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        MobEffectInstance faith = player.m_21124_(ModEffects.FAITH.get());
        if (faith == null) {
            return;
        }
        int level = faith.m_19564_() + 1;
        int cooldown = event.getEffectiveCooldown();
        event.setEffectiveCooldown(Math.max(0, Math.round(cooldown * (1.0F - 0.10F * level))));
    }

    /**
     * Raises an effect by one level per call and resets its duration. The amplifier is capped at
     * maxLevel - 1, and a missing effect starts at amplifier 0.
     */
    private static void addEffectStack(ServerPlayer player, MobEffect effect, int maxLevel, int duration) {
        MobEffectInstance current = player.m_21124_(effect);
        int amplifier = current == null ? 0 : Math.min(current.m_19564_() + 1, maxLevel - 1);
        player.m_7292_(new MobEffectInstance(effect, duration, amplifier, false, true, true));
    }

    /**
     * Counts living entities other than the player, inside the bounding box grown by 16, that pass
     * m_21023_ for MobEffects.f_19614_. Miasma Devour is then set to count - 1, capped at
     * amplifier 19: three such entities give amplifier 2.
     */
    private static void updateMiasmaEater(ServerPlayer player) {
        if (!isEquipped(player, ModItems.MIASMA_EATER.get())) {
            return;
        }
        AABB scanArea = player.m_20191_().m_82400_(16.0D);
        int poisonedCount = player.m_9236_().m_6443_(LivingEntity.class, scanArea,
                entity -> entity != player && entity.m_6084_() && entity.m_21023_(MobEffects.f_19614_)).size();
        // With no matching entities the effect is removed at once instead of being left to run
        // out.
        if (poisonedCount == 0) {
            player.m_21195_(ModEffects.MIASMA_DEVOUR.get());
            return;
        }
        int amplifier = Math.min(poisonedCount, 20) - 1;
        MobEffectInstance current = player.m_21124_(ModEffects.MIASMA_DEVOUR.get());
        // Same refresh rule as refreshEffectIfNeeded: reapply for 20 ticks when missing, at
        // another level, or with 10 or fewer ticks left.
        if (current == null || current.m_19564_() != amplifier || current.m_19557_() <= 10) {
            player.m_7292_(new MobEffectInstance(ModEffects.MIASMA_DEVOUR.get(), 20, amplifier, false, true, true));
        }
    }

    /**
     * Cold arousal: every 10 consecutive still ticks add one Stillness level, up to amplifier 9,
     * for 15 ticks, and then the counter restarts. The first tick after equipping only records the
     * position. Movement over 0.0001 summed across the three axes resets the count. The stored
     * position is updated on every tick, so movement is measured from tick to tick.
     */
    private static void updateStillness(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        if (!isEquipped(player, ModItems.COLD_AROUSAL.get())) {
            player.m_21195_(ModEffects.STILLNESS.get());
            data.m_128473_(STILLNESS_TICKS_KEY);
            data.m_128473_(STILLNESS_X_KEY);
            data.m_128473_(STILLNESS_Y_KEY);
            data.m_128473_(STILLNESS_Z_KEY);
            return;
        }
        double x = player.m_20185_();
        double y = player.m_20186_();
        double z = player.m_20189_();
        if (!data.m_128441_(STILLNESS_X_KEY) || !data.m_128441_(STILLNESS_Y_KEY) || !data.m_128441_(STILLNESS_Z_KEY)) {
            data.m_128347_(STILLNESS_X_KEY, x);
            data.m_128347_(STILLNESS_Y_KEY, y);
            data.m_128347_(STILLNESS_Z_KEY, z);
            data.m_128405_(STILLNESS_TICKS_KEY, 0);
            return;
        }
        boolean moved = Math.abs(x - data.m_128459_(STILLNESS_X_KEY))
                + Math.abs(y - data.m_128459_(STILLNESS_Y_KEY))
                + Math.abs(z - data.m_128459_(STILLNESS_Z_KEY)) > 0.0001D;
        int stillTicks = moved ? 0 : data.m_128451_(STILLNESS_TICKS_KEY) + 1;
        // Ticks 1 to 10 still give a stack at tick 10 with the counter back to 0, and ticks 11 to
        // 20 give the next one. The 15-tick duration outlasts the 10-tick interval, so staying
        // still keeps the effect up while its level rises.
        if (stillTicks >= 10) {
            addEffectStack(player, ModEffects.STILLNESS.get(), 10, 15);
            stillTicks = 0;
        }
        data.m_128405_(STILLNESS_TICKS_KEY, stillTicks);
        data.m_128347_(STILLNESS_X_KEY, x);
        data.m_128347_(STILLNESS_Y_KEY, y);
        data.m_128347_(STILLNESS_Z_KEY, z);
    }

    /**
     * The level comes from this player's owned allies (summons and tamed animals) in the bounding
     * box grown by 16, capped at amplifier 19. The effect then goes to a wider set that also
     * includes entities passing m_7307_ against the player.
     */
    private static void updateWolfBlessing(ServerPlayer player) {
        if (!isEquipped(player, ModItems.WOLF_BLESSING.get())) {
            player.m_21195_(ModEffects.MASTER_SERVANT_RESONANCE.get());
            return;
        }
        AABB scanArea = player.m_20191_().m_82400_(16.0D);
        List<LivingEntity> allies = player.m_9236_().m_6443_(LivingEntity.class, scanArea,
                entity -> entity != player && entity.m_6084_() && isOwnedAlly(entity, player));
        if (allies.isEmpty()) {
            player.m_21195_(ModEffects.MASTER_SERVANT_RESONANCE.get());
            return;
        }
        int amplifier = Math.min(allies.size(), 20) - 1;
        refreshEffectIfNeeded(player, ModEffects.MASTER_SERVANT_RESONANCE.get(), amplifier, 20);
        // The second scan uses the same box with a looser filter and leaves out the player, who
        // already got the effect above.
        List<LivingEntity> nearbyAllies = player.m_9236_().m_6443_(LivingEntity.class, scanArea,
                entity -> entity != player && entity.m_6084_() && (entity.m_7307_(player) || isOwnedAlly(entity, player)));
        for (LivingEntity ally : nearbyAllies) {
            refreshEffectIfNeeded(ally, ModEffects.MASTER_SERVANT_RESONANCE.get(), amplifier, 20);
        }
    }

    /**
     * An entity counts as owned if it is an IMagicSummon whose summoner is this exact player
     * object, or a TamableAnimal that passes m_21830_ for the player.
     */
    private static boolean isOwnedAlly(LivingEntity entity, ServerPlayer player) {
        if (entity instanceof IMagicSummon summon && summon.getSummoner() == player) {
            return true;
        }
        return entity instanceof TamableAnimal tamable && tamable.m_21830_(player);
    }

    /**
     * Reapplies only when the effect is missing, has another amplifier, or has 10 or fewer ticks
     * left; with duration 20 that is about once every 10 ticks instead of every tick.
     */
    private static void refreshEffectIfNeeded(LivingEntity entity, MobEffect effect, int amplifier, int duration) {
        MobEffectInstance current = entity.m_21124_(effect);
        if (current == null || current.m_19564_() != amplifier || current.m_19557_() <= 10) {
            entity.m_7292_(new MobEffectInstance(effect, duration, amplifier, false, true, true));
        }
    }

    /**
     * Main per-tick driver: server side, END phase, LOWEST priority, so it runs after
     * captureManaBeforeRegen on the same event.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_
                || !(event.player instanceof ServerPlayer player)) {
            return;
        }
        int currentTick = player.f_19797_;
        Integer lastTick = LAST_PROCESSED_TICK.put(player.m_20148_(), currentTick);
        if (lastTick != null && lastTick == currentTick) {
            return;
        }
        // The refund runs before this tick's accessory grants, so only mana gained between the
        // snapshot and here is taken back; mana that the updates below restore is kept.
        cancelManaRegeneration(player);
        updateLaplaceFactor(player);
        updateSwordRingSpellPenalty(player);
        // Drains run before updateManaRegenSuppression, so the regen modifiers match whichever
        // toggles are still on after this tick's drain.
        updateBattleAura(player);
        updateOverdrive(player);
        updateSwordRing(player);
        syncSwordQiHud(player);
        updateManaRegenSuppression(player);
        updateManaConverter(player);
        updateManaRefinery(player);
        updateMiasmaEater(player);
        updateStillness(player);
        updateWolfBlessing(player);
        // Miasma Devour restores 1 percent of max mana per level every 10 ticks, except while
        // battle aura, overdrive or the absolute stance runs: amplifier 2 gives 3 percent.
        boolean swordAbsoluteActive = STANCE_ABSOLUTE
                .equals(player.getPersistentData().m_128461_(SWORD_RING_STANCE_KEY));
        if (!isManaDrainActive(player) && !swordAbsoluteActive
                && player.m_21023_(ModEffects.MIASMA_DEVOUR.get()) && player.f_19797_ % 10 == 0) {
            MobEffectInstance miasma = player.m_21124_(ModEffects.MIASMA_DEVOUR.get());
            restoreMaxManaFraction(player, MagicData.getPlayerMagicData(player), 0.01D * (miasma.m_19564_() + 1));
        }
    }

    /**
     * Every 5 ticks, sends the ki count to this player's client only; -1 means the ring is not
     * equipped.
     */
    private static void syncSwordQiHud(ServerPlayer player) {
        if (player.f_19797_ % 5 != 0) {
            return;
        }
        int swordQi = isEquipped(player, ModItems.SWORD_PRINCIPLE_RING.get())
                ? player.getPersistentData().m_128451_(SWORD_RING_KI_KEY)
                : -1;
        ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new SwordQiSyncPacket(swordQi));
    }

    /**
     * Mana refinery core: restores 1 percent of max mana every 2 ticks and maps the mana ratio to
     * a stage. Below 0.40 is stage 0, 0.40 to below 0.60 is 1, 0.60 to below 0.80 is 2, and 0.80
     * and up is 3. The stage is stored so effects are swapped only on a change, and particles play
     * only when the stage rises.
     */
    private static void updateManaRefinery(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        if (!isEquipped(player, ModItems.MANA_REFINERY_CORE.get())) {
            removeManaRefineryEffects(player);
            data.m_128473_(MANA_REFINERY_STAGE_KEY);
            return;
        }
        double maxMana = getMaxMana(player);
        // 2tickごとに最大MANAの1%を回復する。
        if (maxMana > 0.0D && player.f_19797_ % 2 == 0) {
            restoreMaxManaFraction(player, MagicData.getPlayerMagicData(player), 0.01D);
        }
        int stage = 0;
        if (maxMana > 0.0D) {
            // The ratio is read after the restore above: max 200 with mana 130 gives 0.65, which
            // is stage 2.
            double manaRatio = getCurrentMana(player) / maxMana;
            if (manaRatio >= 0.80D) {
                stage = 3;
            } else if (manaRatio >= 0.60D) {
                stage = 2;
            } else if (manaRatio >= 0.40D) {
                stage = 1;
            }
        }
        int previousStage = data.m_128451_(MANA_REFINERY_STAGE_KEY);
        if (stage != previousStage) {
            removeManaRefineryEffects(player);
            if (stage > 0) {
                player.m_7292_(new MobEffectInstance(getManaRefineryEffect(stage), 20, 0, false, true, true));
            }
            if (stage > previousStage) {
                spawnManaRefineryParticles(player, stage);
            }
            data.m_128405_(MANA_REFINERY_STAGE_KEY, stage);
        } else if (stage > 0) {
            refreshEffectIfNeeded(player, getManaRefineryEffect(stage), 0, 20);
        }
    }

    /**
     * Only stages 1 to 3 have an effect; callers check stage > 0 first, because stage 0 would
     * throw here.
     */
    private static MobEffect getManaRefineryEffect(int stage) {
        return switch (stage) {
            case 1 -> ModEffects.REFINEMENT_DORMANT.get();
            case 2 -> ModEffects.REFINEMENT_HIGH.get();
            case 3 -> ModEffects.REFINEMENT_EXTREME.get();
            default -> throw new IllegalArgumentException("Invalid mana refinery stage: " + stage);
        };
    }

    private static void removeManaRefineryEffects(ServerPlayer player) {
        player.m_21195_(ModEffects.REFINEMENT_DORMANT.get());
        player.m_21195_(ModEffects.REFINEMENT_HIGH.get());
        player.m_21195_(ModEffects.REFINEMENT_EXTREME.get());
    }

    /**
     * Colour darkens from cyan at stage 1 to deep blue at stage 3.
     */
    private static void spawnManaRefineryParticles(ServerPlayer player, int stage) {
        if (stage < 1 || stage > 3) {
            return;
        }
        Vector3f color = switch (stage) {
            case 1 -> new Vector3f(0.2F, 0.9F, 1.0F);
            case 2 -> new Vector3f(0.1F, 0.35F, 1.0F);
            case 3 -> new Vector3f(0.08F, 0.14F, 0.55F);
            default -> new Vector3f(0.0F, 0.0F, 0.0F);
        };
        DustParticleOptions particles = new DustParticleOptions(color, 1.35F);
        player.m_284548_().m_8767_(particles,
                player.m_20185_(), player.m_20186_() + 1.0D, player.m_20189_(),
                28, 0.5D, 0.75D, 0.5D, 0.025D);
    }

    /**
     * Removes this player's entries from both static maps; the persistent NBT keys stay as they
     * are.
     */
    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        LAST_PROCESSED_TICK.remove(event.getEntity().m_20148_());
        MANA_BEFORE_REGEN_TICK.remove(event.getEntity().m_20148_());
    }

    /**
     * HIGHEST priority on the same END-phase event that onPlayerTick handles at LOWEST, so this
     * snapshot comes first. While suppression applies the mana value is stored for
     * cancelManaRegeneration; otherwise any old snapshot is dropped.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void captureManaBeforeRegen(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_
                || !(event.player instanceof ServerPlayer player)) {
            return;
        }
        if (shouldSuppressManaRegen(player)) {
            MANA_BEFORE_REGEN_TICK.put(player.m_20148_(), getCurrentMana(player));
        } else {
            MANA_BEFORE_REGEN_TICK.remove(player.m_20148_());
        }
    }

    /**
     * Battle aura upkeep costs 1 mana per tick. It turns off when the battle core is removed, when
     * the mana cannot be paid, or when less than 5 remains after paying. The 3-tick effect is
     * reapplied on each active tick.
     */
    private static void updateBattleAura(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        if (!data.m_128471_(BATTLE_AURA_ACTIVE_KEY)) {
            player.m_21195_(ModEffects.BATTLE_AURA.get());
            return;
        }
        if (!isEquipped(player, ModItems.BATTLE_CORE.get())) {
            deactivateBattleAura(player);
            return;
        }
        MagicData magic = MagicData.getPlayerMagicData(player);
        if (!consumeMana(player, magic, 1.0D)) {
            deactivateBattleAura(player);
            return;
        }
        if (getCurrentMana(player) < 5.0D) {
            deactivateBattleAura(player);
            return;
        }
        player.m_7292_(new MobEffectInstance(ModEffects.BATTLE_AURA.get(), 3, 0, false, false, true));
        player.m_284548_().m_8767_(AURA_PARTICLE,
                player.m_20185_(), player.m_20186_() + 0.9D, player.m_20189_(),
                3, 0.3D, 0.45D, 0.3D, 0.01D);
    }

    /**
     * Laplace factor: MULTIPLY_TOTAL modifiers of 0.50 on max mana and 1.00 on mana regeneration
     * (×1.5 and ×2), present only while equipped, plus 1 percent of max mana every 6 ticks.
     */
    private static void updateLaplaceFactor(ServerPlayer player) {
        AttributeInstance maxMana = player.m_21051_(AttributeRegistry.MAX_MANA.get());
        AttributeInstance manaRegen = player.m_21051_(AttributeRegistry.MANA_REGEN.get());
        boolean equipped = isEquipped(player, ModItems.LAPLACE_FACTOR.get());
        updateModifier(maxMana, MANA_MAX_UUID, MANA_MAX_NAME, 0.50D, AttributeModifier.Operation.MULTIPLY_TOTAL, equipped);
        updateModifier(manaRegen, MANA_REGEN_UUID, MANA_REGEN_NAME, 1.00D, AttributeModifier.Operation.MULTIPLY_TOTAL, equipped);
        // 6tickごとに最大MANAの1%を回復する。
        if (equipped && player.f_19797_ % 6 == 0) {
            restoreMaxManaFraction(player, MagicData.getPlayerMagicData(player), 0.01D);
        }
    }

    /**
     * Sword ring: a −0.60 MULTIPLY_TOTAL modifier on every listed spell power attribute, scaling
     * each to 0.4 of its value while equipped.
     */
    private static void updateSwordRingSpellPenalty(ServerPlayer player) {
        boolean equipped = isEquipped(player, ModItems.SWORD_PRINCIPLE_RING.get());
        for (RegistryObject<Attribute> attributeHolder : SPELL_POWER_ATTRIBUTES) {
            Attribute attribute = attributeHolder.get();
            AttributeInstance instance = player.m_21051_(attribute);
            if (instance == null) {
                continue;
            }
            // A name-based UUID built from the attribute's m_22087_ string gives each attribute
            // its own id, the same on every call, so updateModifier finds the earlier modifier
            // instead of adding another.
            UUID modifierId = UUID.nameUUIDFromBytes(("coreaccessories:sword_ring_spell_penalty:"
                    + attribute.m_22087_()).getBytes(StandardCharsets.UTF_8));
            updateModifier(instance, modifierId, SWORD_RING_SPELL_PENALTY_NAME, -0.60D,
                    AttributeModifier.Operation.MULTIPLY_TOTAL, equipped);
        }
    }

    /**
     * Adds or removes regen-cancelling modifiers on MANA_REGEN, and on manaunification:mana_regen
     * when that mod and attribute exist, following shouldSuppressManaRegen. Called each tick and
     * right after a drain toggle changes.
     */
    private static void updateManaRegenSuppression(ServerPlayer player) {
        boolean suppress = shouldSuppressManaRegen(player);
        zeroAttribute(player.m_21051_(AttributeRegistry.MANA_REGEN.get()),
                DRAIN_MANA_REGEN_UUID,
                "Core Accessories pauses mana regeneration while draining mana", suppress);
        if (ModList.get().isLoaded("manaunification")) {
            Attribute unifiedRegen = ForgeRegistries.ATTRIBUTES.getValue(
                    new ResourceLocation("manaunification", "mana_regen"));
            if (unifiedRegen != null) {
                zeroAttribute(player.m_21051_(unifiedRegen),
                        DRAIN_UNIFIED_MANA_REGEN_UUID,
                        "Core Accessories pauses unified mana regeneration while draining mana", suppress);
            }
        }
    }

    /**
     * Checks only the two toggle flags; the sword ring and refinery core suppress regen through
     * shouldSuppressManaRegen instead.
     */
    private static boolean isManaDrainActive(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        return data.m_128471_(BATTLE_AURA_ACTIVE_KEY) || data.m_128471_(OVERDRIVE_ACTIVE_KEY);
    }

    /**
     * Suppression covers the drains plus merely wearing the sword ring or refinery core, in any
     * stance.
     */
    private static boolean shouldSuppressManaRegen(ServerPlayer player) {
        return isManaDrainActive(player) || isEquipped(player, ModItems.SWORD_PRINCIPLE_RING.get())
                || isEquipped(player, ModItems.MANA_REFINERY_CORE.get());
    }

    /**
     * Uses ManaAPI.getCurrentMana when the mod is loaded. A reflection failure or a non-Number
     * result falls back to MagicData rather than to 0.
     */
    private static double getCurrentMana(ServerPlayer player) {
        if (ModList.get().isLoaded("manaunification")) {
            try {
                Class<?> api = Class.forName("com.nyfaria.manaunification.api.ManaAPI");
                Object current = api.getMethod("getCurrentMana", Player.class).invoke(null, player);
                if (current instanceof Number value) {
                    return value.doubleValue();
                }
            } catch (ReflectiveOperationException | ClassCastException ignored) {
            }
        }
        return MagicData.getPlayerMagicData(player).getMana();
    }

    /**
     * Takes back mana gained since the snapshot: a snapshot of 50 and a reading of 53 consume 3.
     * Gains of 0.0001 or less are ignored. The snapshot is removed either way, so with no
     * snapshot, as on the first tick of suppression, nothing is refunded.
     */
    private static void cancelManaRegeneration(ServerPlayer player) {
        if (!shouldSuppressManaRegen(player)) {
            MANA_BEFORE_REGEN_TICK.remove(player.m_20148_());
            return;
        }
        Double beforeRegen = MANA_BEFORE_REGEN_TICK.remove(player.m_20148_());
        if (beforeRegen == null) {
            return;
        }
        double gainedMana = getCurrentMana(player) - beforeRegen;
        if (gainedMana > 0.0001D) {
            consumeMana(player, MagicData.getPlayerMagicData(player), gainedMana);
        }
    }

    /**
     * Cancels the additive part of an attribute: m_22115_ plus every ADDITION modifier, negated
     * and added as one more ADDITION modifier. A base of 1.0 with a +0.5 addition gives a −1.5
     * modifier, so the sum before multipliers is 0. Its own old modifier is removed first so it is
     * not counted, and the modifier is rebuilt on each call to follow changes in the others.
     */
    private static void zeroAttribute(AttributeInstance attribute, UUID modifierId, String modifierName,
                                      boolean shouldZero) {
        if (attribute == null) {
            return;
        }
        AttributeModifier current = attribute.m_22111_(modifierId);
        if (!shouldZero) {
            if (current != null) {
                attribute.m_22120_(modifierId);
            }
            return;
        }
        if (current != null) {
            attribute.m_22120_(modifierId);
        }
        double additiveValue = attribute.m_22115_();
        for (AttributeModifier modifier : attribute.m_22122_()) {
            if (modifier.m_22217_() == AttributeModifier.Operation.ADDITION) {
                additiveValue += modifier.m_22218_();
            }
        }
        attribute.m_22118_(new AttributeModifier(modifierId, modifierName, -additiveValue,
                AttributeModifier.Operation.ADDITION));
    }

    /**
     * Mana converter: the armor bonus updates every tick. When health is below 95 percent of max,
     * the converter pays getManaConverterManaCost to heal 2 percent of max health (0.4 at 20 max)
     * and then starts the cooldown.
     */
    private static void updateManaConverter(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        boolean equipped = isEquipped(player, ModItems.MANA_CONVERTER.get());
        updateManaArmor(player, equipped);
        // The cooldown counts down by one each tick, even when unequipped. On the tick it goes
        // from 1 to 0 the heal may already fire, so heals are at least 5 ticks apart.
        int cooldown = data.m_128451_(MANA_CONVERTER_COOLDOWN_KEY);
        if (cooldown > 0) {
            data.m_128405_(MANA_CONVERTER_COOLDOWN_KEY, cooldown - 1);
            if (cooldown > 1) {
                return;
            }
        }
        // The check uses >=, so exactly 95 percent (19 of 20) does not trigger a heal.
        if (!equipped || player.m_21223_() >= player.m_21233_() * 0.95F) {
            return;
        }
        MagicData magic = MagicData.getPlayerMagicData(player);
        double manaCost = getManaConverterManaCost(player);
        if (getCurrentMana(player) < manaCost || !consumeMana(player, magic, manaCost)) {
            return;
        }
        player.m_5634_(player.m_21233_() * 0.02F);
        // Armor is recomputed after the heal so the new health ratio applies this tick.
        updateManaArmor(player, true);
        data.m_128405_(MANA_CONVERTER_COOLDOWN_KEY, MANA_CONVERTER_COOLDOWN_TICKS);
    }

    /**
     * Cost = 10 + 1 percent of max mana + the mana that extra regeneration and the Laplace factor
     * would return over one 5-tick cooldown. Max 200 with no extra regen but with Laplace: 10 + 2
     * + 200 × 0.01 × 5 / 6 ≈ 13.67.
     */
    private static double getManaConverterManaCost(ServerPlayer player) {
        double maxMana = getMaxMana(player);
        double extraRegenPerSecond = getExtraManaRegenPerSecond(player, maxMana);
        double extraManaPerCooldown = extraRegenPerSecond * MANA_CONVERTER_COOLDOWN_TICKS / 20.0D;
        if (isEquipped(player, ModItems.LAPLACE_FACTOR.get())) {
            // ラプラスファクターの回復分(6tickごとに最大MANAの1%)をクールダウン分だけ上乗せする。
            extraManaPerCooldown += maxMana * 0.01D * MANA_CONVERTER_COOLDOWN_TICKS / 6.0D;
        }
        return 10.0D + maxMana * 0.01D + extraManaPerCooldown;
    }

    /**
     * With manaunification, regen above 5 counts as extra, floored at 0. Otherwise the amount by
     * which m_22135_ exceeds m_22115_ on MANA_REGEN is read as a percentage of max mana per
     * second: 1.5 over 1.0 with max 200 gives 1 per second. A missing attribute or an m_22115_ of
     * 0 or less gives 0.
     */
    private static double getExtraManaRegenPerSecond(ServerPlayer player, double maxMana) {
        if (ModList.get().isLoaded("manaunification")) {
            try {
                Class<?> api = Class.forName("com.nyfaria.manaunification.api.ManaAPI");
                Method method = api.getMethod("getManaRegen", Player.class);
                double manaRegen = ((Number) method.invoke(null, player)).doubleValue();
                return Math.max(0.0D, manaRegen - 5.0D);
            } catch (ReflectiveOperationException | ClassCastException ignored) {
            }
        }
        AttributeInstance regen = player.m_21051_(AttributeRegistry.MANA_REGEN.get());
        if (regen == null || regen.m_22115_() <= 0.0D) {
            return 0.0D;
        }
        double bonusPercent = Math.max(0.0D, regen.m_22135_() - regen.m_22115_());
        return maxMana * bonusPercent / 100.0D;
    }

    /**
     * Mana armor by health ratio: 0.81 and up gives amplifier 0 and +30 percent armor, 0.61 and up
     * gives amplifier 1 and +20, 0.41 and up gives amplifier 2 and +10. Below that, or when
     * unequipped, both the effect and the modifier go. At 15 of 20 health the ratio is 0.75, so
     * amplifier 1 and +20 percent.
     */
    private static void updateManaArmor(ServerPlayer player, boolean equipped) {
        AttributeInstance armor = player.m_21051_(Attributes.f_22284_);
        if (!equipped) {
            player.m_21195_(ModEffects.MANA_ARMOR.get());
            if (armor != null && armor.m_22111_(MANA_ARMOR_UUID) != null) {
                armor.m_22120_(MANA_ARMOR_UUID);
            }
            return;
        }
        float maxHealth = player.m_21233_();
        double healthRatio = maxHealth <= 0.0F ? 0.0D : player.m_21223_() / maxHealth;
        int amplifier;
        double armorMultiplier;
        if (healthRatio >= 0.81D) {
            amplifier = 0;
            armorMultiplier = 0.30D;
        } else if (healthRatio >= 0.61D) {
            amplifier = 1;
            armorMultiplier = 0.20D;
        } else if (healthRatio >= 0.41D) {
            amplifier = 2;
            armorMultiplier = 0.10D;
        } else {
            player.m_21195_(ModEffects.MANA_ARMOR.get());
            if (armor != null && armor.m_22111_(MANA_ARMOR_UUID) != null) {
                armor.m_22120_(MANA_ARMOR_UUID);
            }
            return;
        }
        MobEffectInstance current = player.m_21124_(ModEffects.MANA_ARMOR.get());
        // On a band change the old effect is passed to m_21195_ before the new level is added.
        if (current != null && current.m_19564_() != amplifier) {
            player.m_21195_(ModEffects.MANA_ARMOR.get());
        }
        // 毎tick再付与されるため、4tickの効果時間で途切れない。
        player.m_7292_(new MobEffectInstance(ModEffects.MANA_ARMOR.get(), 4, amplifier, false, true, true));
        // If armor is null, updateModifier returns early, while the effect above is still applied.
        updateModifier(armor, MANA_ARMOR_UUID, MANA_ARMOR_NAME, armorMultiplier,
                AttributeModifier.Operation.MULTIPLY_TOTAL, true);
    }

    /**
     * With manaunification loaded, succeeds only on a Boolean true result from
     * ManaAPI.consumeMana. Otherwise it returns false with no change when MagicData holds less
     * than the amount, and subtracts it as a float when it holds enough. Callers treat false as
     * failure and end their ability.
     */
    private static boolean consumeMana(ServerPlayer player, MagicData magic, double amount) {
        if (ModList.get().isLoaded("manaunification")) {
            try {
                Class<?> api = Class.forName("com.nyfaria.manaunification.api.ManaAPI");
                Object result = api.getMethod("consumeMana", Player.class, double.class).invoke(null, player, amount);
                return Boolean.TRUE.equals(result);
            } catch (ReflectiveOperationException exception) {
                return false;
            }
        }
        if (magic.getMana() < amount) {
            return false;
        }
        magic.addMana((float) -amount);
        return true;
    }

    /**
     * Keeps at most one modifier under this id. An existing one is removed if it should not exist
     * or differs in amount or operation, and a new one is added only when none remains and
     * shouldExist is true. An unchanged modifier is left alone, so calling this every tick changes
     * nothing once things are steady.
     */
    private static void updateModifier(AttributeInstance attribute, UUID id, String name, double amount,
                                       AttributeModifier.Operation operation, boolean shouldExist) {
        if (attribute == null) {
            return;
        }
        AttributeModifier old = attribute.m_22111_(id);
        if (old != null && (!shouldExist || old.m_22218_() != amount || old.m_22217_() != operation)) {
            attribute.m_22120_(id);
            old = null;
        }
        if (old == null && shouldExist) {
            attribute.m_22118_(new AttributeModifier(id, name, amount, operation));
        }
    }

    /**
     * Checks the item in the player's Curios inventory; a player without one counts as not
     * equipped.
     */
    private static boolean isEquipped(ServerPlayer player, Item item) {
        return CuriosApi.getCuriosInventory(player).map(handler -> handler.isEquipped(item)).orElse(false);
    }

    /**
     * Clears the flag and the effect, then recomputes suppression so regeneration returns unless
     * another source still suppresses it.
     */
    private static void deactivateBattleAura(ServerPlayer player) {
        player.getPersistentData().m_128379_(BATTLE_AURA_ACTIVE_KEY, false);
        player.m_21195_(ModEffects.BATTLE_AURA.get());
        updateManaRegenSuppression(player);
    }
}
