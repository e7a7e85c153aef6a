// Stand-in for the Bukkit API (not the real thing): someone with an inventory who can open and
// close another one, firing the events a server fires.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class HumanEntity implements InventoryHolder {
    private final String name;
    private final Location location;
    private final PlayerInventory inventory = new PlayerInventory(this);
    private InventoryView openView;

    public HumanEntity(String name, Location location) {
        this.name = name;
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public Location getLocation() {
        return new Location(location.getWorld(), location.getX(), location.getY(), location.getZ());
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand() {
        return inventory.getItemInHand();
    }

    // Returns the opened view, or null when a handler cancelled the opening.
    public InventoryView openInventory(Inventory top) {
        InventoryView view = new InventoryView(top, this);
        InventoryOpenEvent event = new InventoryOpenEvent(view);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            return null;
        }
        // A view already open is replaced without Bukkit's close event.
        openView = view;
        top.getViewers().add(this);
        return view;
    }

    // As on a server, the closing player is still among the inventory's viewers during the event.
    public void closeInventory() {
        InventoryView view = openView;
        if (view != null) {
            openView = null;
            Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(view));
            view.getTopInventory().getViewers().remove(this);
        }
    }

    /**
     * Null with nothing open; Bukkit gives the player's own view.
     */
    public InventoryView getOpenInventory() {
        return openView;
    }
}
