// Stand-in for Curios API: player slots granted by data files; an item goes only into a slot whose tag lists it.
package top.theillusivec4.curios.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public final class CuriosApi {
    private static final Map<String, Integer> PLAYER_SLOTS = new LinkedHashMap<>();
    private static final Map<String, Set<ResourceLocation>> SLOT_ITEMS = new HashMap<>();
    private static final Map<UUID, Inventory> INVENTORIES = new HashMap<>();

    private CuriosApi() {
    }

    /**
     * Reads data/<ns>/curios/entities, data/<ns>/curios/slots and data/curios/tags/items.
     */
    public static void loadData() {
        Map<ResourceLocation, JsonObject> slots = ModLoader.dataFiles("curios/slots");
        Map<ResourceLocation, JsonObject> tags = ModLoader.dataFiles("tags/items");
        for (JsonObject grant : ModLoader.dataFiles("curios/entities").values()) {
            if (!grant.getAsJsonArray("entities").contains(new JsonPrimitive("player"))) {
                continue;
            }
            for (JsonElement slot : grant.getAsJsonArray("slots")) {
                String id = slot.getAsString();
                slots.forEach((key, json) -> {
                    if (key.getPath().equals(id)) {
                        // A slot file without size throws here, where Curios falls back to one
                        // slot.
                        PLAYER_SLOTS.put(id, json.get("size").getAsInt());
                    }
                });
                Set<ResourceLocation> items = SLOT_ITEMS.computeIfAbsent(id, key -> new HashSet<>());
                // Only the curios:<slot> item tag is read; Curios also lets items tagged
                // curios:curio into any slot.
                JsonObject tag = tags.get(new ResourceLocation("curios", id));
                if (tag != null) {
                    tag.getAsJsonArray("values").forEach(value -> items.add(new ResourceLocation(value.getAsString())));
                }
            }
        }
    }

    public static LazyOptional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        // Only players get an inventory here; Curios also serves other living entities granted
        // slots by entity data.
        return entity instanceof Player
                ? LazyOptional.of(() -> INVENTORIES.computeIfAbsent(entity.m_20148_(), id -> new Inventory()))
                : LazyOptional.empty();
    }

    public static final class Inventory implements ICuriosItemHandler {
        private final Map<String, List<ItemStack>> worn = new LinkedHashMap<>();

        /**
         * Returns null when the stack is worn, else why it was refused.
         */
        public String equip(ItemStack stack) {
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.getItem());
            String refusal = "no slot accepts " + id;
            for (Map.Entry<String, Integer> slot : PLAYER_SLOTS.entrySet()) {
                if (SLOT_ITEMS.get(slot.getKey()).contains(id)) {
                    List<ItemStack> stacks = worn.computeIfAbsent(slot.getKey(), key -> new ArrayList<>());
                    if (stacks.size() < slot.getValue()) {
                        stacks.add(stack);
                        return null;
                    }
                    refusal = "the " + slot.getKey() + " slots are full";
                }
            }
            return refusal;
        }

        public boolean unequip(Item item) {
            return worn.values().stream().anyMatch(stacks -> stacks.removeIf(stack -> stack.getItem() == item));
        }

        public Map<String, List<ItemStack>> getWorn() {
            return worn;
        }

        @Override
        public boolean isEquipped(Item item) {
            return worn.values().stream().flatMap(List::stream).anyMatch(stack -> stack.getItem() == item);
        }
    }
}
