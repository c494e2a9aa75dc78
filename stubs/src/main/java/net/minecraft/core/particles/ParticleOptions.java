// Stand-in for Minecraft's ParticleOptions: a particle known by its type name.
package net.minecraft.core.particles;

public interface ParticleOptions {
    String name();
}
