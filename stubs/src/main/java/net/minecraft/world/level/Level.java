// Stand-in for Minecraft's Level: its entities, and the sounds and particles played in it, by name and count.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public class Level {
    public final boolean f_46443_;
    public final List<Entity> entities = new ArrayList<>();
    public final Map<String, Integer> sounds = new LinkedHashMap<>();
    public final Map<String, Integer> particles = new LinkedHashMap<>();

    public Level(boolean clientSide) {
        this.f_46443_ = clientSide;
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB area, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && entity.m_20191_().intersects(area) && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    /**
     * Players tick first, then every other entity, as a server level does.
     */
    public void tick() {
        List<Entity> ticking = new ArrayList<>(entities);
        ticking.stream().filter(Player.class::isInstance).forEach(Entity::tick);
        ticking.stream().filter(entity -> !(entity instanceof Player) && entity.m_6084_()).forEach(Entity::tick);
    }
}
