// Stand-in for the Bukkit API (not the real thing): a click on a slot of an open view. Raw slots
// count the top inventory first, then the player's own.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.InventoryView;

public class InventoryClickEvent extends InventoryEvent {
    private final int rawSlot;

    public InventoryClickEvent(InventoryView view, int rawSlot) {
        super(view);
        this.rawSlot = rawSlot;
    }

    public int getRawSlot() {
        return rawSlot;
    }

    /**
     * Subtracts top size only; Bukkit also reorders hotbar slots.
     */
    public int getSlot() {
        int topSize = getInventory().getSize();
        return rawSlot < topSize ? rawSlot : rawSlot - topSize;
    }

    public HumanEntity getWhoClicked() {
        return getPlayer();
    }
}
