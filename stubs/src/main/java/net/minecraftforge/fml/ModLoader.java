// Stand-in for Forge's mod loader: finds mods by META-INF/mods.toml, constructs them, wires their subscribers and fills the registries.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.nyfaria.manaunification.api.ManaAPI;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import top.theillusivec4.curios.api.CuriosApi;

public final class ModLoader {
    private static final List<Path> ROOTS = new ArrayList<>();
    private static final Gson GSON = new Gson();
    private static boolean loaded;

    private ModLoader() {
    }

    /**
     * Loads the game's stand-in mods, the optional ones named, and every mod on the class path; once per run.
     */
    public static synchronized void load(Set<String> optionalMods) {
        if (loaded) {
            return;
        }
        loaded = true;
        List.of("minecraft", "forge", "curios", "irons_spellbooks").forEach(ModList.get()::add);
        IEventBus gameBus = new EventBus();
        ForgeMod.ATTRIBUTES.register(gameBus);
        AttributeRegistry.ATTRIBUTES.register(gameBus);
        MinecraftForge.EVENT_BUS.register(MagicData.class);
        if (optionalMods.contains("manaunification")) {
            ModList.get().add("manaunification");
            ManaAPI.ATTRIBUTES.register(gameBus);
        }
        List<IEventBus> modBuses = new ArrayList<>(List.of(gameBus));
        try {
            for (URL modsToml : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/mods.toml"))) {
                modBuses.add(loadMod(modsToml));
            }
        } catch (IOException | URISyntaxException exception) {
            throw new IllegalStateException("Cannot read the mods", exception);
        }
        ForgeRegistries.ATTRIBUTES.register(new ResourceLocation("generic.max_health"), Attributes.f_22276_);
        ForgeRegistries.ATTRIBUTES.register(new ResourceLocation("generic.movement_speed"), Attributes.f_22279_);
        ForgeRegistries.ATTRIBUTES.register(new ResourceLocation("generic.attack_damage"), Attributes.f_22281_);
        ForgeRegistries.ATTRIBUTES.register(new ResourceLocation("generic.attack_speed"), Attributes.f_22283_);
        ForgeRegistries.ATTRIBUTES.register(new ResourceLocation("generic.armor"), Attributes.f_22284_);
        ForgeRegistries.MOB_EFFECTS.register(new ResourceLocation("poison"), MobEffects.f_19614_);
        ForgeRegistries.ALL.forEach(registry -> modBuses.forEach(bus -> bus.post(new RegisterEvent(registry))));
        Minecraft minecraft = Minecraft.m_91087_();
        modBuses.forEach(bus -> bus.post(new RegisterKeyMappingsEvent(minecraft.keyMappings)));
        modBuses.forEach(bus -> bus.post(new RegisterGuiOverlaysEvent(minecraft.overlays)));
        ROOTS.forEach(ModLoader::loadLanguages);
        CuriosApi.loadData();
    }

    private static IEventBus loadMod(URL modsToml) throws IOException, URISyntaxException {
        URI uri = modsToml.toURI();
        Path root = "jar".equals(uri.getScheme())
                ? FileSystems.newFileSystem(uri, Map.of()).getPath("/")
                : Path.of(uri).getParent().getParent();
        ROOTS.add(root);
        Config toml = new TomlParser().parse(modsToml);
        for (Config mod : toml.<List<Config>>get("mods")) {
            ModList.get().add(mod.get("modId"));
        }
        IEventBus modBus = new EventBus();
        // Every @Mod class under this root shares this one bus, whereas Forge gives each mod
        // container its own mod event bus.
        List<Class<?>> modClasses = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "");
                // Each class file under the root is loaded by name without initialising it; Forge
                // reads the annotations from its scan data instead of loading every class.
                Class<?> type = Class.forName(name, false, ModLoader.class.getClassLoader());
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                // The annotation's modid is not read here; Forge uses it to choose which mod's bus
                // a subscriber joins.
                if (subscriber != null && List.of(subscriber.value()).contains(FMLEnvironment.dist)) {
                    (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
                }
                if (type.isAnnotationPresent(Mod.class)) {
                    modClasses.add(type);
                }
            }
        } catch (ClassNotFoundException exception) {
            throw new IllegalStateException(exception);
        }
        FMLJavaModLoadingContext.begin(modBus);
        for (Class<?> modClass : modClasses) {
            try {
                modClass.getConstructor().newInstance();
            } catch (ReflectiveOperationException exception) {
                throw new IllegalStateException("Cannot construct mod " + modClass.getName(), exception);
            }
        }
        return modBus;
    }

    private static void loadLanguages(Path root) {
        for (Path namespace : list(root.resolve("assets"))) {
            // Only en_us is read, whereas Minecraft's client loads the selected language on top of
            // en_us.
            Path lang = namespace.resolve("lang/en_us.json");
            if (Files.exists(lang)) {
                try (Reader reader = Files.newBufferedReader(lang)) {
                    Language.getInstance().putAll(GSON.fromJson(reader, new TypeToken<Map<String, String>>() { }.getType()));
                } catch (IOException exception) {
                    throw new UncheckedIOException(exception);
                }
            }
        }
    }

    /**
     * Every data/<namespace>/<folder>/<name>.json of the loaded mods, keyed namespace:name.
     */
    public static Map<ResourceLocation, JsonObject> dataFiles(String folder) {
        Map<ResourceLocation, JsonObject> files = new HashMap<>();
        for (Path root : ROOTS) {
            for (Path namespace : list(root.resolve("data"))) {
                for (Path file : list(namespace.resolve(folder))) {
                    try (Reader reader = Files.newBufferedReader(file)) {
                        String name = file.getFileName().toString().replace(".json", "");
                        files.put(new ResourceLocation(namespace.getFileName().toString().replace("/", ""), name), GSON.fromJson(reader, JsonObject.class));
                    } catch (IOException exception) {
                        throw new UncheckedIOException(exception);
                    }
                }
            }
        }
        return files;
    }

    private static List<Path> list(Path folder) {
        if (!Files.isDirectory(folder)) {
            return List.of();
        }
        try (Stream<Path> entries = Files.list(folder)) {
            return entries.toList();
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }
}
