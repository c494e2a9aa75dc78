// Stand-in for Iron's Spells 'n Spellbooks' UniqueItem marker.
package io.redspace.ironsspellbooks.item;

public interface UniqueItem {
}
