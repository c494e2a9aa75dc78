// Stand-in for Minecraft's Player: every registered attribute, an inventory, and Forge's player tick events.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class Player extends LivingEntity {
    private final List<ItemStack> inventory = new ArrayList<>();

    public Player(Level level) {
        super(level, ForgeRegistries.ATTRIBUTES.getValues());
    }

    public List<ItemStack> getInventory() {
        return inventory;
    }

    @Override
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.tick();
        for (int slot = 0; slot < inventory.size(); slot++) {
            ItemStack stack = inventory.get(slot);
            // Slot 0 always counts as selected here; Minecraft passes true for the player's
            // current hotbar slot.
            stack.getItem().m_6883_(stack, m_9236_(), this, slot, slot == 0);
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
}
