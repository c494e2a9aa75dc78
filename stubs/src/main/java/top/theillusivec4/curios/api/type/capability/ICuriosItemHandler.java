// Stand-in for Curios API's ICuriosItemHandler: what an entity wears.
package top.theillusivec4.curios.api.type.capability;

import net.minecraft.world.item.Item;

public interface ICuriosItemHandler {
    /**
     * Only this method is declared; the Curios interface has many more.
     */
    boolean isEquipped(Item item);
}
