// Stand-in for Iron's Spells 'n Spellbooks' school ids.
package io.redspace.ironsspellbooks.api.registry;

import net.minecraft.resources.ResourceLocation;

/**
 * Only three of the mod's school ids exist here.
 */
public final class SchoolRegistry {
    public static final ResourceLocation FIRE_RESOURCE = new ResourceLocation("irons_spellbooks", "fire");
    public static final ResourceLocation ENDER_RESOURCE = new ResourceLocation("irons_spellbooks", "ender");
    public static final ResourceLocation HOLY_RESOURCE = new ResourceLocation("irons_spellbooks", "holy");

    private SchoolRegistry() {
    }
}
