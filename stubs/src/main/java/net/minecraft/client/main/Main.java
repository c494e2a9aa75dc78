// The example host: it plays the game's part, loading the mod through the stand-in loader into a single-player
// world with one player, then carrying out one command a line from standard input.
package net.minecraft.client.main;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import io.redspace.ironsspellbooks.api.events.SpellCooldownAddedEvent;
import io.redspace.ironsspellbooks.api.events.SpellOnCastEvent;
import io.redspace.ironsspellbooks.api.events.SpellTeleportEvent;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.api.spells.SchoolType;
import io.redspace.ironsspellbooks.entity.mobs.IMagicSummon;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import top.theillusivec4.curios.api.CuriosApi;

/**
 * Unlike the game's Main, which parses launch options and opens the client, this class is a
 * text-driven host: it loads the mods through ModLoader, starts one world with one player whose
 * mana begins at the max_mana attribute value, and then runs one command a line. After each
 * command it prints that command's result, then only the status entries that changed (all of them
 * for status), any entries that are gone, and the sounds and particles the level recorded during
 * that command.
 */
public final class Main {
    public final Minecraft minecraft = Minecraft.m_91087_();
    public final ServerPlayer player;
    private final PrintStream out;

    private Main(PrintStream out) {
        this.out = out;
        this.player = minecraft.startWorld();
        MagicData.getPlayerMagicData(player).setMana((float) attribute(AttributeRegistry.MAX_MANA.get()));
    }

    /**
     * Loads the mods (with Mana Unification when --manaunification is given) and starts a world.
     */
    public static Main start(PrintStream out, String... args) {
        ModLoader.load(List.of(args).contains("--manaunification") ? Set.of("manaunification") : Set.of());
        return new Main(out);
    }

    /**
     * The game's main starts the client instead; this one reads standard input until it ends,
     * skips blank lines, and posts a logout event for the player once input runs out.
     */
    public static void main(String[] args) throws IOException {
        Main host = start(System.out, args);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            if (!line.isBlank()) {
                host.command(line);
            }
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(host.player));
    }

    public void command(String line) {
        String[] words = line.trim().split("\\s+");
        ServerLevel level = player.m_284548_();
        level.sounds.clear();
        level.particles.clear();
        Map<String, String> before = status();
        out.println("> " + line.trim());
        try {
            run(words);
        } catch (ArrayIndexOutOfBoundsException exception) {
            out.println("missing argument");
        } catch (IllegalArgumentException exception) {
            out.println("cannot: " + exception.getMessage());
        }
        Map<String, String> after = status();
        after.forEach((key, value) -> {
            if (words[0].equals("status") || !value.equals(before.get(key))) {
                out.println("  " + key + ": " + (words[0].equals("status") || before.get(key) == null ? "" : before.get(key) + " -> ") + value);
            }
        });
        before.keySet().stream().filter(key -> !after.containsKey(key)).forEach(key -> out.println("  " + key + ": gone"));
        level.sounds.forEach((sound, count) -> out.println("  sound " + sound + " x" + count));
        level.particles.forEach((particle, count) -> out.println("  particle " + particle + " x" + count));
    }

    private void run(String[] words) {
        CuriosApi.Inventory curios = (CuriosApi.Inventory) CuriosApi.getCuriosInventory(player).orElse(null);
        switch (words[0]) {
            case "equip" -> {
                String refusal = curios.equip(new ItemStack(item(words[1])));
                out.println(refusal == null ? "equipped " + words[1] : "refused: " + refusal);
            }
            case "unequip" -> out.println(curios.unequip(item(words[1])) ? "unequipped " + words[1] : "not worn: " + words[1]);
            case "give" -> player.getInventory().add(new ItemStack(item(words[1])));
            case "mana" -> MagicData.getPlayerMagicData(player).setMana(Float.parseFloat(words[1]));
            case "health" -> player.m_21153_(Float.parseFloat(words[1]));
            case "armor" -> player.m_21051_(Attributes.f_22284_).setBaseValue(Double.parseDouble(words[1]));
            case "key" -> holdKey(Integer.parseInt(words[1]));
            case "tick" -> tick(Integer.parseInt(words[1]));
            case "hit" -> hit();
            case "spawn" -> spawn(words[1], words.length > 2 && words[2].equals("poisoned"));
            case "move" -> player.setPos(player.m_20185_() + Double.parseDouble(words[1]),
                    player.m_20186_() + Double.parseDouble(words[2]), player.m_20189_() + Double.parseDouble(words[3]));
            case "cast" -> cast(words[1], words[2], Integer.parseInt(words[3]));
            case "teleport" -> teleport(words[1]);
            case "tab" -> tab();
            case "hud" -> hud(words[1]);
            case "status" -> { }
            default -> throw new IllegalArgumentException("unknown command " + words[0]);
        }
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            minecraft.runTick();
        }
    }

    /**
     * Holds the core-accessory key for the given client ticks, then releases it for one more.
     */
    private void holdKey(int ticks) {
        if (minecraft.keyMappings.isEmpty()) {
            throw new IllegalArgumentException("no key mapping is registered");
        }
        KeyMapping key = minecraft.keyMappings.get(0);
        key.setDown(true);
        tick(ticks);
        key.setDown(false);
        tick(1);
    }

    private void hit() {
        LivingEntity target = (LivingEntity) player.m_9236_().entities.stream()
                .filter(entity -> entity != player && entity.m_6084_()).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no mob to hit"));
        float damage = (float) attribute(Attributes.f_22281_);
        out.println(target.hurt(new DamageSource(player, player), damage) ? "hit " + name(target) + " for " + damage : "the hit was cancelled");
    }

    private void spawn(String kind, boolean poisoned) {
        LivingEntity mob = switch (kind) {
            case "zombie" -> new LivingEntity(player.m_9236_());
            case "wolf" -> new TamableAnimal(player.m_9236_());
            case "summon" -> new Summon(player);
            default -> throw new IllegalArgumentException("unknown mob " + kind);
        };
        if (mob instanceof TamableAnimal wolf) {
            wolf.tame(player);
        }
        if (poisoned) {
            mob.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 1200, 0, false, true, true));
        }
        mob.setPos(player.m_20185_() + 2.0D, player.m_20186_(), player.m_20189_());
        player.m_9236_().entities.add(mob);
        out.println("spawned " + name(mob) + (poisoned ? " (poisoned)" : ""));
    }

    private void cast(String school, String spellId, int cooldown) {
        SchoolType schoolType = new SchoolType(new ResourceLocation("irons_spellbooks", school));
        MinecraftForge.EVENT_BUS.post(new SpellOnCastEvent(player, spellId, schoolType));
        SpellCooldownAddedEvent.Pre event = new SpellCooldownAddedEvent.Pre(player, new AbstractSpell(spellId, schoolType), cooldown);
        MinecraftForge.EVENT_BUS.post(event);
        out.println("cast " + spellId + ", cooldown " + event.getEffectiveCooldown() + " ticks");
    }

    private void teleport(String school) {
        AbstractSpell spell = new AbstractSpell("teleport", new SchoolType(new ResourceLocation("irons_spellbooks", school)));
        if (MinecraftForge.EVENT_BUS.post(new SpellTeleportEvent(spell, player))) {
            out.println("the teleport was cancelled");
        } else {
            player.setPos(player.m_20185_() + 8.0D, player.m_20186_(), player.m_20189_());
            out.println("teleported 8 blocks");
        }
    }

    private void tab() {
        CreativeModeTab tab = ForgeRegistries.CREATIVE_MODE_TABS.getValues().iterator().next();
        out.println("tab " + tab.getDisplayName().getString() + " (icon " + name(tab.getIconItem()) + ")");
        for (ItemStack stack : tab.buildContents()) {
            List<Component> lines = stack.getTooltipLines();
            MutableComponent title = (MutableComponent) lines.get(0);
            out.println("  " + title.getString() + " [" + title.getStyle() + ", stacks to " + stack.getItem().getMaxStackSize() + "]");
            lines.subList(1, lines.size()).forEach(tooltip -> out.println("    " + tooltip.getString()));
        }
    }

    private void hud(String file) {
        BufferedImage screen = new BufferedImage(427, 240, BufferedImage.TYPE_INT_ARGB);
        List<String> drawn = minecraft.renderGui(screen).drawnText;
        try {
            ImageIO.write(screen, "png", new File(file));
        } catch (IOException exception) {
            throw new IllegalArgumentException("cannot write " + file + ": " + exception.getMessage());
        }
        out.println("wrote " + file + (drawn.isEmpty() ? " (nothing drawn)" : " showing " + drawn));
    }

    /**
     * Everything `status` prints; after other commands only the lines that changed are printed.
     */
    public Map<String, String> status() {
        Map<String, String> status = new LinkedHashMap<>();
        status.put("mana", String.format("%.2f / %.2f", MagicData.getPlayerMagicData(player).getMana(), attribute(AttributeRegistry.MAX_MANA.get())));
        status.put("health", String.format("%.2f / %.2f", player.m_21223_(), player.m_21233_()));
        for (MobEffectInstance effect : player.getActiveEffects()) {
            status.put("effect " + ForgeRegistries.MOB_EFFECTS.getKey(effect.getEffect()),
                    "level " + (effect.m_19564_() + 1) + ", " + effect.m_19557_() + " ticks");
        }
        status.put("attack damage", format(attribute(Attributes.f_22281_)));
        status.put("armor", format(attribute(Attributes.f_22284_)));
        status.put("attack speed", format(attribute(Attributes.f_22283_)));
        status.put("movement speed", format(attribute(Attributes.f_22279_)));
        status.put("step height", format(attribute(ForgeMod.STEP_HEIGHT_ADDITION.get())));
        for (Attribute attribute : ForgeRegistries.ATTRIBUTES.getValues()) {
            String id = ForgeRegistries.ATTRIBUTES.getKey(attribute).toString();
            if (id.endsWith("regen") || id.contains("spell_power")) {
                status.put(id, format(attribute(attribute)));
            }
        }
        status.put("sword stance", player.getPersistentData().m_128461_("CoreAccessoriesSwordRingStance"));
        status.put("sword ki", String.valueOf(player.getPersistentData().m_128451_("CoreAccessoriesSwordRingKi")));
        List<String> hud = minecraft.renderGui(new BufferedImage(427, 240, BufferedImage.TYPE_INT_ARGB)).drawnText;
        status.put("hud", hud.isEmpty() ? "hidden" : String.join(" ", hud));
        ((CuriosApi.Inventory) CuriosApi.getCuriosInventory(player).orElse(null)).getWorn().forEach((slot, stacks) ->
                status.put(Component.m_237115_("curios.identifier." + slot).getString() + " slots",
                        stacks.stream().map(Main::name).toList().toString()));
        status.put("inventory", player.getInventory().stream().map(stack -> name(stack) + (ISpellContainer.isSpellContainer(stack)
                ? " (" + ISpellContainer.get(stack).getMaxSpellCount() + " spell slots)" : "")).toList().toString());
        player.m_9236_().entities.stream().filter(entity -> entity != player).forEach(entity -> {
            LivingEntity mob = (LivingEntity) entity;
            status.put(name(mob) + " " + Integer.toHexString(mob.m_20148_().hashCode()), String.format("%.2f health", mob.m_21223_())
                    + mob.getActiveEffects().stream().map(effect -> ", " + ForgeRegistries.MOB_EFFECTS.getKey(effect.getEffect())
                    + " level " + (effect.m_19564_() + 1)).reduce("", String::concat));
        });
        return status;
    }

    private double attribute(Attribute attribute) {
        AttributeInstance instance = player.m_21051_(attribute);
        return instance == null ? 0.0D : instance.m_22135_();
    }

    private static String format(double value) {
        return String.format("%.3f", value);
    }

    private static Item item(String name) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation("coreaccessories", name));
        if (item == null) {
            throw new IllegalArgumentException("unknown item " + name);
        }
        return item;
    }

    private static String name(ItemStack stack) {
        return ForgeRegistries.ITEMS.getKey(stack.getItem()).getPath();
    }

    private static String name(Entity entity) {
        return entity instanceof Summon ? "summon" : entity instanceof TamableAnimal ? "wolf" : "zombie";
    }

    /**
     * A creature summoned by the player's spell.
     */
    private static final class Summon extends LivingEntity implements IMagicSummon {
        private final Player summoner;

        Summon(Player summoner) {
            super(summoner.m_9236_());
            this.summoner = summoner;
        }

        @Override
        public LivingEntity getSummoner() {
            return summoner;
        }
    }
}
