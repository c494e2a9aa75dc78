/*
 * Defines one creative tab under the coreaccessories namespace through a deferred register, which
 * must be attached to the mod event bus for the tab to exist. The tab's title comes from a
 * translation key and its icon is a default stack of MANA_CONVERTER. Its contents are fourteen
 * items from ModItems, added in a fixed order.
 */
package jp.pelveno.coreaccessories.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.f_279569_, "coreaccessories");

    public static final RegistryObject<CreativeModeTab> CORE_ACCESSORIES = TABS.register("core_accessories",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.coreaccessories"))
                    .m_257737_(() -> ModItems.MANA_CONVERTER.get().m_7968_())
                    .m_257501_((parameters, output) -> {
                        // Items show in the tab in this order. The list is written by hand, so an
                        // item added to ModItems appears here only if it is also added here.
                        output.m_246326_(ModItems.SWORD_PRINCIPLE_RING.get());
                        output.m_246326_(ModItems.BATTLE_CORE.get());
                        output.m_246326_(ModItems.LIFE_BALANCE.get());
                        output.m_246326_(ModItems.LAPLACE_FACTOR.get());
                        output.m_246326_(ModItems.MANA_REFINERY_CORE.get());
                        output.m_246326_(ModItems.MANA_CONVERTER.get());
                        output.m_246326_(ModItems.BLOOD_OFFERING_CUP.get());
                        output.m_246326_(ModItems.MIASMA_EATER.get());
                        output.m_246326_(ModItems.DIMENSION_WALKER_RING.get());
                        output.m_246326_(ModItems.TRI_PHASE_PROCESSOR.get());
                        output.m_246326_(ModItems.KINDLING.get());
                        output.m_246326_(ModItems.COLD_AROUSAL.get());
                        output.m_246326_(ModItems.STIGMATA_JEWEL.get());
                        output.m_246326_(ModItems.WOLF_BLESSING.get());
                    })
                    .m_257652_());

    private ModCreativeTabs() {}
}
