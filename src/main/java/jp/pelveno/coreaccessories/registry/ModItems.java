/*
 * Declares the mod's fourteen accessory items in one deferred register under the coreaccessories
 * namespace. Each entry pairs a registry name with a tooltip key following the pattern
 * tooltip.coreaccessories.<name>. Twelve entries use the plain CoreAccessoryItem, LAPLACE_FACTOR
 * uses LaplaceFactorItem and SWORD_PRINCIPLE_RING uses SwordPrincipleRingItem. Every entry starts
 * from fresh default Item.Properties, which the CoreAccessoryItem constructor then adjusts.
 * ModCreativeTabs lists these same entries by hand.
 */
package jp.pelveno.coreaccessories.registry;

import jp.pelveno.coreaccessories.item.CoreAccessoryItem;
import jp.pelveno.coreaccessories.item.LaplaceFactorItem;
import jp.pelveno.coreaccessories.item.SwordPrincipleRingItem;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    /**
     * Shares the coreaccessories namespace with the effect and tab registers, so item ids read
     * coreaccessories:<name>.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "coreaccessories");

    /**
     * The supplier keeps construction lazy. The item is created when the register fires, and
     * calling get() before that fails.
     */
    public static final RegistryObject<Item> BATTLE_CORE = ITEMS.register("battle_core",
            () -> new CoreAccessoryItem(new Item.Properties(), "tooltip.coreaccessories.battle_core"));
    /**
     * Only LaplaceFactorItem adds the three-slot spell container to its stacks. Its tooltip key
     * still follows the shared pattern.
     */
    public static final RegistryObject<Item> LAPLACE_FACTOR = ITEMS.register("laplace_factor",
            () -> new LaplaceFactorItem(new Item.Properties(), "tooltip.coreaccessories.laplace_factor"));
    public static final RegistryObject<Item> MANA_REFINERY_CORE = ITEMS.register("mana_refinery_core",
            () -> new CoreAccessoryItem(new Item.Properties(), "tooltip.coreaccessories.mana_refinery_core"));
    public static final RegistryObject<Item> MANA_CONVERTER = ITEMS.register("mana_converter",
            () -> new CoreAccessoryItem(new Item.Properties(), "tooltip.coreaccessories.mana_converter"));
    public static final RegistryObject<Item> BLOOD_OFFERING_CUP = ITEMS.register("blood_offering_cup",
            () -> new CoreAccessoryItem(new Item.Properties(), "tooltip.coreaccessories.blood_offering_cup"));
    public static final RegistryObject<Item> MIASMA_EATER = ITEMS.register("miasma_eater",
            () -> new CoreAccessoryItem(new Item.Properties(), "tooltip.coreaccessories.miasma_eater"));
    public static final RegistryObject<Item> DIMENSION_WALKER_RING = ITEMS.register("dimension_walker_ring",
            () -> new CoreAccessoryItem(new Item.Properties(), "tooltip.coreaccessories.dimension_walker_ring"));
    public static final RegistryObject<Item> TRI_PHASE_PROCESSOR = ITEMS.register("tri_phase_processor",
            () -> new CoreAccessoryItem(new Item.Properties(), "tooltip.coreaccessories.tri_phase_processor"));
    public static final RegistryObject<Item> KINDLING = ITEMS.register("kindling",
            () -> new CoreAccessoryItem(new Item.Properties(), "tooltip.coreaccessories.kindling"));
    public static final RegistryObject<Item> COLD_AROUSAL = ITEMS.register("cold_arousal",
            () -> new CoreAccessoryItem(new Item.Properties(), "tooltip.coreaccessories.cold_arousal"));
    public static final RegistryObject<Item> STIGMATA_JEWEL = ITEMS.register("stigmata_jewel",
            () -> new CoreAccessoryItem(new Item.Properties(), "tooltip.coreaccessories.stigmata_jewel"));
    public static final RegistryObject<Item> WOLF_BLESSING = ITEMS.register("wolf_blessing",
            () -> new CoreAccessoryItem(new Item.Properties(), "tooltip.coreaccessories.wolf_blessing"));
    /**
     * Declared last among the plain accessories, though ModCreativeTabs shows it third.
     */
    public static final RegistryObject<Item> LIFE_BALANCE = ITEMS.register("life_balance",
            () -> new CoreAccessoryItem(new Item.Properties(), "tooltip.coreaccessories.life_balance"));
    /**
     * SwordPrincipleRingItem differs from the base only by implementing UniqueItem.
     */
    public static final RegistryObject<Item> SWORD_PRINCIPLE_RING = ITEMS.register("sword_principle_ring",
            () -> new SwordPrincipleRingItem(new Item.Properties(), "tooltip.coreaccessories.sword_principle_ring"));

    private ModItems() {}
}
