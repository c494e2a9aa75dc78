// Stand-in for Minecraft's Entity: position, tick count, persistent data and team.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class Entity {
    public int f_19797_;
    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    private final CompoundTag persistentData = new CompoundTag();
    private double x;
    private double y;
    private double z;
    private String team;

    public Entity(Level level) {
        this.level = level;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public AABB m_20191_() {
        // Every entity gets a fixed 0.6 by 1.8 box here; Minecraft sizes it by entity type.
        return new AABB(x - 0.3D, y, z - 0.3D, x + 0.3D, y + 1.8D, z + 0.3D);
    }

    public UUID m_20148_() {
        return uuid;
    }

    /**
     * Always true here; Minecraft's is false once the entity is removed.
     */
    public boolean m_6084_() {
        return true;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public boolean m_7307_(Entity other) {
        return team != null && team.equals(other.team);
    }

    public Level m_9236_() {
        return level;
    }

    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        level.sounds.merge(sound.name(), 1, Integer::sum);
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public void tick() {
        f_19797_++;
    }
}
