// Stand-in for Iron's Spells 'n Spellbooks' ISpellContainer: spell slots kept in an ItemStack's tag.
package io.redspace.ironsspellbooks.api.spells;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public interface ISpellContainer {
    String SPELL_DATA = "ISB_Spells";

    int getMaxSpellCount();

    ISpellContainerMutable mutableCopy();

    static ISpellContainer create(int maxSpells, boolean addsToSpellWheel, boolean mustEquip) {
        return new SpellContainer(maxSpells, addsToSpellWheel, mustEquip);
    }

    static boolean isSpellContainer(ItemStack stack) {
        return stack.getTag() != null && stack.getTag().m_128441_(SPELL_DATA);
    }

    static ISpellContainer get(ItemStack stack) {
        CompoundTag data = stack.getOrCreateTag().m_128469_(SPELL_DATA);
        // Only the slot count and the two flags are read back, while the mod also stores and
        // restores the spells in the slots.
        return new SpellContainer(data.m_128451_("maxSpells"), data.m_128471_("spellWheel"), data.m_128471_("mustEquip"));
    }

    static void set(ItemStack stack, ISpellContainer container) {
        SpellContainer spells = (SpellContainer) container;
        CompoundTag data = new CompoundTag();
        data.m_128405_("maxSpells", spells.getMaxSpellCount());
        data.m_128379_("spellWheel", spells.spellWheel);
        data.m_128379_("mustEquip", spells.mustEquip);
        stack.getOrCreateTag().m_128365_(SPELL_DATA, data);
    }
}
