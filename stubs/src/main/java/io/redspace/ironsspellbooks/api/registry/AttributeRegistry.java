// Stand-in for Iron's Spells 'n Spellbooks' attributes: mana, regeneration, spell power and its schools.
package io.redspace.ironsspellbooks.api.registry;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class AttributeRegistry {
    public static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(ForgeRegistries.ATTRIBUTES, "irons_spellbooks");
    public static final RegistryObject<Attribute> MAX_MANA = register("max_mana", 100.0D);
    public static final RegistryObject<Attribute> MANA_REGEN = register("mana_regen", 1.0D);
    public static final RegistryObject<Attribute> SPELL_POWER = register("spell_power", 1.0D);
    public static final RegistryObject<Attribute> CAST_TIME_REDUCTION = register("cast_time_reduction", 1.0D);
    public static final RegistryObject<Attribute> COOLDOWN_REDUCTION = register("cooldown_reduction", 1.0D);
    public static final RegistryObject<Attribute> BLOOD_SPELL_POWER = register("blood_spell_power", 1.0D);
    public static final RegistryObject<Attribute> NATURE_SPELL_POWER = register("nature_spell_power", 1.0D);
    public static final RegistryObject<Attribute> ENDER_SPELL_POWER = register("ender_spell_power", 1.0D);
    public static final RegistryObject<Attribute> LIGHTNING_SPELL_POWER = register("lightning_spell_power", 1.0D);
    public static final RegistryObject<Attribute> FIRE_SPELL_POWER = register("fire_spell_power", 1.0D);
    public static final RegistryObject<Attribute> ICE_SPELL_POWER = register("ice_spell_power", 1.0D);
    public static final RegistryObject<Attribute> HOLY_SPELL_POWER = register("holy_spell_power", 1.0D);
    public static final RegistryObject<Attribute> EVOCATION_SPELL_POWER = register("evocation_spell_power", 1.0D);
    public static final RegistryObject<Attribute> ELDRITCH_SPELL_POWER = register("eldritch_spell_power", 1.0D);

    private AttributeRegistry() {
    }

    private static RegistryObject<Attribute> register(String name, double base) {
        return ATTRIBUTES.register(name, () -> new Attribute("attribute.irons_spellbooks." + name, base, 0.0D, 1000000.0D));
    }
}
