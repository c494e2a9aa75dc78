// Stand-in for Iron's Spells 'n Spellbooks' SpellContainer: the slot count and flags of a container.
package io.redspace.ironsspellbooks.api.spells;

/**
 * Holds no spell slots here, only their count.
 */
final class SpellContainer implements ISpellContainer, ISpellContainerMutable {
    private int maxSpells;
    final boolean spellWheel;
    final boolean mustEquip;

    SpellContainer(int maxSpells, boolean spellWheel, boolean mustEquip) {
        this.maxSpells = maxSpells;
        this.spellWheel = spellWheel;
        this.mustEquip = mustEquip;
    }

    @Override
    public int getMaxSpellCount() {
        return maxSpells;
    }

    @Override
    public ISpellContainerMutable mutableCopy() {
        return new SpellContainer(maxSpells, spellWheel, mustEquip);
    }

    @Override
    public void setMaxSpellCount(int maxSpells) {
        this.maxSpells = maxSpells;
    }

    @Override
    public ISpellContainer toImmutable() {
        return new SpellContainer(maxSpells, spellWheel, mustEquip);
    }
}
