// Stand-in for the Bukkit API (not the real thing): a player's 36 slots; the hand is slot 0.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {
    public PlayerInventory(InventoryHolder owner) {
        super(owner, 36, "Inventory");
    }

    // The stack itself, so a change to its amount counts; an empty hand holds AIR of amount 0.
    public ItemStack getItemInHand() {
        ItemStack hand = getItem(0);
        return hand == null ? new ItemStack(Material.AIR, 0) : hand;
    }

    public void setItemInHand(ItemStack item) {
        setItem(0, item);
    }
}
