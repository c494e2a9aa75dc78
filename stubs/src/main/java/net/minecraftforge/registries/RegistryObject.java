// Stand-in for Forge's RegistryObject: the registered object behind a name, once its registry is filled.
package net.minecraftforge.registries;

import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceKey<? extends Registry<? super T>> registryKey;
    private final ResourceLocation id;

    RegistryObject(ResourceKey<? extends Registry<? super T>> registryKey, ResourceLocation id) {
        this.registryKey = registryKey;
        this.id = id;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        Object value = ForgeRegistries.get(registryKey).getValue(id);
        return (T) Objects.requireNonNull(value, () -> "Registry Object not present: " + id);
    }
}
