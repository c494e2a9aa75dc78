// Stand-in for Minecraft's DamageSource: who caused the damage and what hit.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public record DamageSource(Entity m_7639_, Entity m_7640_) {
}
