// Stand-in for the Bukkit API (not the real thing): a titled row of slots, null where empty, and
// who has it open.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.HumanEntity;

public class Inventory {
    private final InventoryHolder holder;
    private final String name;
    private final ItemStack[] items;
    private final List<HumanEntity> viewers = new ArrayList<>();

    public Inventory(InventoryHolder holder, int size, String name) {
        this.holder = holder;
        this.name = name;
        this.items = new ItemStack[size];
    }

    public String getName() {
        return name;
    }

    public int getSize() {
        return items.length;
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    public List<HumanEntity> getViewers() {
        return viewers;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    // Takes away stacks of the same material, name and lore, up to each given stack's amount.
    public void removeItem(ItemStack... stacks) {
        // Leftovers are dropped silently; Bukkit's removeItem returns them as a map.
        for (ItemStack stack : stacks) {
            int left = stack.getAmount();
            for (int slot = 0; slot < items.length && left > 0; slot++) {
                ItemStack item = items[slot];
                if (item != null && item.isSimilar(stack)) {
                    int taken = Math.min(left, item.getAmount());
                    left -= taken;
                    if (taken == item.getAmount()) {
                        items[slot] = null;
                    } else {
                        item.setAmount(item.getAmount() - taken);
                    }
                }
            }
        }
    }
}
