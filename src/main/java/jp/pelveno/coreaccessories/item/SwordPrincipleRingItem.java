/*
 * Accessory that adds nothing to the base item except implementing UniqueItem from Iron's
 * Spellbooks.
 */
package jp.pelveno.coreaccessories.item;

import io.redspace.ironsspellbooks.item.UniqueItem;

import net.minecraft.world.item.Item;

public class SwordPrincipleRingItem extends CoreAccessoryItem implements UniqueItem {
    public SwordPrincipleRingItem(Item.Properties properties, String tooltipKey) {
        super(properties, tooltipKey);
    }
}
