/*
 * Mod entry point: on construction it attaches the item, effect and creative-tab deferred
 * registers to the mod event bus, then sets up networking.
 */
package jp.pelveno.coreaccessories;

import jp.pelveno.coreaccessories.network.ModNetwork;
import jp.pelveno.coreaccessories.registry.ModCreativeTabs;
import jp.pelveno.coreaccessories.registry.ModEffects;
import jp.pelveno.coreaccessories.registry.ModItems;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("coreaccessories")
public class CoreAccessories {
    public CoreAccessories() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Deferred registers only fill in when the mod bus fires its registry events, so they must
        // be attached here, during mod construction.
        ModItems.ITEMS.register(modEventBus);
        ModEffects.EFFECTS.register(modEventBus);
        ModCreativeTabs.TABS.register(modEventBus);
        ModNetwork.register();
    }
}
