/*
 * Base item for the mod's accessories. Each instance holds a translation key and adds it as an
 * extra tooltip line. Its displayed name is restyled in dark purple, and it implements ICurioItem
 * from the Curios API.
 */
package jp.pelveno.coreaccessories.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import top.theillusivec4.curios.api.type.capability.ICurioItem;

public class CoreAccessoryItem extends Item implements ICurioItem {
    private final String tooltipKey;

    public CoreAccessoryItem(Item.Properties properties, String tooltipKey) {
        // The properties are adjusted with m_41487_(1) before they reach the superclass, so every
        // subclass built through this constructor gets that same setting.
        super(properties.m_41487_(1));
        this.tooltipKey = tooltipKey;
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        return super.m_7626_(stack).m_6881_().m_130940_(ChatFormatting.DARK_PURPLE);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        // The key line is added before the superclass call, so it comes ahead of anything the
        // superclass appends.
        tooltip.add(Component.m_237115_(tooltipKey));
        super.m_7373_(stack, level, tooltip, flag);
    }
}
