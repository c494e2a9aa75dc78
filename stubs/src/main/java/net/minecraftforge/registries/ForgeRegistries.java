// Stand-in for Forge's ForgeRegistries; ALL lists the registries in the order they are filled.
package net.minecraftforge.registries;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;

public final class ForgeRegistries {
    public static final ForgeRegistry<Attribute> ATTRIBUTES = new ForgeRegistry<>(ResourceKey.createRegistryKey(new ResourceLocation("attribute")));
    public static final ForgeRegistry<MobEffect> MOB_EFFECTS = new ForgeRegistry<>(ResourceKey.createRegistryKey(new ResourceLocation("mob_effect")));
    public static final ForgeRegistry<Item> ITEMS = new ForgeRegistry<>(ResourceKey.createRegistryKey(new ResourceLocation("item")));
    public static final ForgeRegistry<CreativeModeTab> CREATIVE_MODE_TABS = new ForgeRegistry<>(Registries.f_279569_);
    public static final List<ForgeRegistry<?>> ALL = List.of(ATTRIBUTES, MOB_EFFECTS, ITEMS, CREATIVE_MODE_TABS);

    private ForgeRegistries() {
    }

    @SuppressWarnings("unchecked")
    static <V> ForgeRegistry<V> get(ResourceKey<?> key) {
        // Any key outside the four listed registries throws NoSuchElementException here, while
        // Forge has many more registries.
        return (ForgeRegistry<V>) ALL.stream().filter(registry -> registry.getRegistryKey().equals(key)).findFirst().orElseThrow();
    }
}
