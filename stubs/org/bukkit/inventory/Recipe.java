// Stand-in for the Bukkit API (not the real thing): a way to craft an item.
package org.bukkit.inventory;

public interface Recipe {
    ItemStack getResult();
}
