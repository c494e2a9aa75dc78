// Stand-in for Minecraft's TamableAnimal: an animal with an owner, allied to it.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;

public class TamableAnimal extends LivingEntity {
    private UUID owner;

    public TamableAnimal(Level level) {
        super(level);
    }

    public void tame(LivingEntity newOwner) {
        owner = newOwner.m_20148_();
    }

    public boolean m_21830_(LivingEntity entity) {
        return entity.m_20148_().equals(owner);
    }

    @Override
    public boolean m_7307_(Entity other) {
        // Unlike Minecraft, the owner's own allies don't count as allies.
        return other instanceof LivingEntity living && m_21830_(living) || super.m_7307_(other);
    }
}
