// Stand-in for Minecraft's Attributes, with the player's base values.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    public static final Attribute f_22276_ = new Attribute("attribute.name.generic.max_health", 20.0D, 1.0D, 1024.0D);
    /**
     * Minecraft's attribute default is 0.7; 0.1 is the player's base.
     */
    public static final Attribute f_22279_ = new Attribute("attribute.name.generic.movement_speed", 0.1D, 0.0D, 1024.0D);
    public static final Attribute f_22281_ = new Attribute("attribute.name.generic.attack_damage", 1.0D, 0.0D, 2048.0D);
    public static final Attribute f_22283_ = new Attribute("attribute.name.generic.attack_speed", 4.0D, 0.0D, 1024.0D);
    public static final Attribute f_22284_ = new Attribute("attribute.name.generic.armor", 0.0D, 0.0D, 30.0D);

    private Attributes() {
    }
}
