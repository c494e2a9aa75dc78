/*
 * Accessory whose stacks are kept as spell containers with at least three slots. One helper runs
 * in three places: when a default stack is made in m_7968_, in m_7836_, and on each server-side
 * m_6883_ call. A stack that has no container, or was saved with fewer slots, is brought up to
 * three on its next pass.
 */
package jp.pelveno.coreaccessories.item;

import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.api.spells.ISpellContainerMutable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LaplaceFactorItem extends CoreAccessoryItem {
    public LaplaceFactorItem(Item.Properties properties, String tooltipKey) {
        super(properties, tooltipKey);
    }

    @Override
    public ItemStack m_7968_() {
        return initializeSpellSlots(super.m_7968_());
    }

    @Override
    public void m_7836_(ItemStack stack, Level level, Player player) {
        super.m_7836_(stack, level, player);
        initializeSpellSlots(stack);
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        // Runs only when level.f_46443_ is false, so the container is written on one side only.
        if (!level.f_46443_) {
            initializeSpellSlots(stack);
        }
        super.m_6883_(stack, level, entity, slotId, isSelected);
    }

    /**
     * A stack with no container gets a fresh one from create(3, true, false). An existing
     * container is widened only when its maximum is below 3. For example, a maximum of 1 becomes
     * 3, and mutableCopy keeps its spells, while a container of 5 is left alone. The same stack is
     * returned so it can be used inline.
     */
    private ItemStack initializeSpellSlots(ItemStack stack) {
        if (!ISpellContainer.isSpellContainer(stack)) {
            ISpellContainer.set(stack, ISpellContainer.create(3, true, false));
        } else {
            ISpellContainer current = ISpellContainer.get(stack);
            if (current.getMaxSpellCount() < 3) {
                ISpellContainerMutable expanded = current.mutableCopy();
                expanded.setMaxSpellCount(3);
                ISpellContainer.set(stack, expanded.toImmutable());
            }
        }
        return stack;
    }
}
