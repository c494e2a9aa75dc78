// Stand-in for Iron's Spells 'n Spellbooks' AbstractSpell: a spell's id and school.
package io.redspace.ironsspellbooks.api.spells;

public record AbstractSpell(String getSpellId, SchoolType getSchoolType) {
}
