// Stand-in for the Bukkit API (not the real thing): a chest block's state and its 27 slots.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class Chest extends BlockState implements InventoryHolder {
    /**
     * Never a double chest's 54 slots.
     */
    private final Inventory inventory = new Inventory(this, 27, "Chest");

    public Chest(Block block) {
        super(block);
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }
}
