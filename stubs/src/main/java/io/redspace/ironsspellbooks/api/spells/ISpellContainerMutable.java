// Stand-in for Iron's Spells 'n Spellbooks' ISpellContainerMutable: an editable copy of a spell container.
package io.redspace.ironsspellbooks.api.spells;

public interface ISpellContainerMutable {
    void setMaxSpellCount(int maxSpells);

    ISpellContainer toImmutable();
}
