// Stand-in for Minecraft's Registry type; entries live in the Forge registry stand-ins.
package net.minecraft.core;

/**
 * Declares no methods, unlike the game's Registry.
 */
public interface Registry<T> {
}
