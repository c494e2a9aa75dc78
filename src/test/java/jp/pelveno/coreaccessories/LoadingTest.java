/*
 * Checks what loading the mod adds to the host: the item and effect counts, and the creative tab's
 * contents and order. It also checks each item's tooltip and stack size, a spell container, the
 * key mapping and the HUD overlay.
 */
package jp.pelveno.coreaccessories;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import io.redspace.ironsspellbooks.api.spells.ISpellContainer;

import jp.pelveno.coreaccessories.registry.ModCreativeTabs;
import jp.pelveno.coreaccessories.registry.ModItems;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class LoadingTest extends HostTest {
    @Test
    void modLoadsItsItemsEffectsTabKeyAndOverlay() {
        // The whole item registry is counted, and the tab below lists 14 mod items, so the host
        // adds none of its own.
        assertEquals(14, ForgeRegistries.ITEMS.getValues().size());
        // Effects are filtered by the coreaccessories namespace, so effects from the host or
        // libraries are left out.
        assertEquals(18, ForgeRegistries.MOB_EFFECTS.getValues().stream()
                .filter(effect -> ForgeRegistries.MOB_EFFECTS.getKey(effect).getNamespace().equals("coreaccessories")).count());
        List<ItemStack> tab = ModCreativeTabs.CORE_ACCESSORIES.get().buildContents();
        assertEquals(List.of("sword_principle_ring", "battle_core", "life_balance", "laplace_factor", "mana_refinery_core",
                "mana_converter", "blood_offering_cup", "miasma_eater", "dimension_walker_ring", "tri_phase_processor",
                "kindling", "cold_arousal", "stigmata_jewel", "wolf_blessing"),
                tab.stream().map(stack -> ForgeRegistries.ITEMS.getKey(stack.getItem()).getPath()).toList());
        for (ItemStack stack : tab) {
            List<Component> lines = stack.getTooltipLines();
            assertEquals(ChatFormatting.DARK_PURPLE, ((MutableComponent) lines.get(0)).getStyle());
            // An untranslated key would show as its raw text, so this shows the description line
            // was translated.
            assertTrue(!lines.get(1).getString().startsWith("tooltip."), lines.get(1).getString());
            assertEquals(1, stack.getItem().getMaxStackSize());
        }
        assertEquals("Battle Core", tab.get(1).getHoverName().getString());
        assertEquals(3, ISpellContainer.get(ModItems.LAPLACE_FACTOR.get().m_7968_()).getMaxSpellCount());
        // The one mapping from ClientKeys must be the only one registered.
        assertEquals(List.of(ClientKeys.BATTLE_AURA), host.minecraft.keyMappings);
        assertTrue(host.minecraft.overlays.containsKey("sword_qi"));
    }
}
