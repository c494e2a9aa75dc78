// Stand-in for Minecraft's ItemStack: an item with its tag; the name line leads the tooltip.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;

public class ItemStack {
    private final Item item;
    private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this.item = item.m_5456_();
    }

    public Item getItem() {
        return item;
    }

    public CompoundTag getTag() {
        return tag;
    }

    public CompoundTag getOrCreateTag() {
        if (tag == null) {
            tag = new CompoundTag();
        }
        return tag;
    }

    public Component getHoverName() {
        return item.m_7626_(this);
    }

    public List<Component> getTooltipLines() {
        List<Component> lines = new ArrayList<>(List.of(getHoverName()));
        // The flag is always null here; Minecraft always passes a TooltipFlag.
        item.m_7373_(this, null, lines, null);
        return lines;
    }
}
