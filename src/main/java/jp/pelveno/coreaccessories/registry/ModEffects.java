/*
 * Declares the mod's status effects in one deferred register under the coreaccessories namespace.
 * Each RegistryObject is a handle that resolves to its effect only after registration has run, so
 * callers should call get() during play rather than while classes load. Most effects are built by
 * their own class's no-argument constructor. The three refinement tiers share ManaRefineryEffect
 * and differ only in their constructor arguments. The names passed to register become the ids
 * coreaccessories:<name>, so renaming an entry changes its id.
 */
package jp.pelveno.coreaccessories.registry;

import jp.pelveno.coreaccessories.effect.BattleAuraEffect;
import jp.pelveno.coreaccessories.effect.BloodiedEffect;
import jp.pelveno.coreaccessories.effect.DivineWrathEffect;
import jp.pelveno.coreaccessories.effect.FaithEffect;
import jp.pelveno.coreaccessories.effect.InternalArmorEffect;
import jp.pelveno.coreaccessories.effect.ManaArmorEffect;
import jp.pelveno.coreaccessories.effect.ManaRefineryEffect;
import jp.pelveno.coreaccessories.effect.MasterServantResonanceEffect;
import jp.pelveno.coreaccessories.effect.MiasmaDevourEffect;
import jp.pelveno.coreaccessories.effect.OverdriveEffect;
import jp.pelveno.coreaccessories.effect.StillnessEffect;
import jp.pelveno.coreaccessories.effect.SwordAbsoluteEffect;
import jp.pelveno.coreaccessories.effect.SwordAbsorptionEffect;
import jp.pelveno.coreaccessories.effect.SwordReleaseEffect;
import jp.pelveno.coreaccessories.effect.VoidResonanceEffect;
import jp.pelveno.coreaccessories.effect.WildfireEffect;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEffects {
    /**
     * Nothing is registered until this register is attached to the mod event bus.
     */
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "coreaccessories");

    /**
     * A method reference defers construction, so each effect object is created when the register
     * fires, not when ModEffects loads.
     */
    public static final RegistryObject<MobEffect> BATTLE_AURA = EFFECTS.register("battle_aura", BattleAuraEffect::new);
    public static final RegistryObject<MobEffect> BLOODIED = EFFECTS.register("bloodied", BloodiedEffect::new);
    public static final RegistryObject<MobEffect> MIASMA_DEVOUR = EFFECTS.register("miasma_devour", MiasmaDevourEffect::new);
    public static final RegistryObject<MobEffect> VOID_RESONANCE = EFFECTS.register("void_resonance", VoidResonanceEffect::new);
    public static final RegistryObject<MobEffect> OVERDRIVE = EFFECTS.register("overdrive", OverdriveEffect::new);
    public static final RegistryObject<MobEffect> WILDFIRE = EFFECTS.register("wildfire", WildfireEffect::new);
    public static final RegistryObject<MobEffect> STILLNESS = EFFECTS.register("stillness", StillnessEffect::new);
    public static final RegistryObject<MobEffect> DIVINE_WRATH = EFFECTS.register("divine_wrath", DivineWrathEffect::new);
    public static final RegistryObject<MobEffect> FAITH = EFFECTS.register("faith", FaithEffect::new);
    public static final RegistryObject<MobEffect> MASTER_SERVANT_RESONANCE = EFFECTS.register("master_servant_resonance", MasterServantResonanceEffect::new);
    public static final RegistryObject<MobEffect> INTERNAL_ARMOR = EFFECTS.register("internal_armor", InternalArmorEffect::new);
    public static final RegistryObject<MobEffect> SWORD_ABSORPTION = EFFECTS.register("sword_absorption", SwordAbsorptionEffect::new);
    public static final RegistryObject<MobEffect> SWORD_RELEASE = EFFECTS.register("sword_release", SwordReleaseEffect::new);
    public static final RegistryObject<MobEffect> SWORD_ABSOLUTE = EFFECTS.register("sword_absolute", SwordAbsoluteEffect::new);

    /**
     * Each tier passes an int, a constant string of its own and a factor. The factor rises in
     * steps of 0.25, from 0.25 here to 0.50 and then 0.75.
     */
    public static final RegistryObject<MobEffect> REFINEMENT_DORMANT = EFFECTS.register("refinement_dormant", () -> new ManaRefineryEffect(0x65E8EE, "8c9cab87-2eeb-43df-8f76-a73a09d6af04", 0.25));
    public static final RegistryObject<MobEffect> REFINEMENT_HIGH = EFFECTS.register("refinement_high", () -> new ManaRefineryEffect(0x267AFF, "b0207b5e-7e94-4fe3-8272-1f077cd95cd0", 0.50));
    /**
     * The highest tier takes the largest factor, 0.75, three times the dormant tier's 0.25.
     */
    public static final RegistryObject<MobEffect> REFINEMENT_EXTREME = EFFECTS.register("refinement_extreme", () -> new ManaRefineryEffect(0x15234F, "bcf09b17-9894-4569-a809-55ad59e9fcdb", 0.75));

    /**
     * Mana armor is a single effect built by its own class, unlike the tiered refinement entries
     * above.
     */
    public static final RegistryObject<MobEffect> MANA_ARMOR = EFFECTS.register("mana_armor", ManaArmorEffect::new);

    private ModEffects() {}
}
