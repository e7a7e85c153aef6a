// Stand-in for the Bukkit API (not the real thing): a world is a map of blocks, AIR where nothing
// was set, and the stacks dropped into it.
package org.bukkit;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class World {
    private final String name;
    private final Map<String, Block> blocks = new HashMap<>();
    private final List<Map.Entry<Location, ItemStack>> droppedItems = new ArrayList<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + "," + y + "," + z, key -> new Block(this, x, y, z));
    }

    /**
     * Only records the stack; Bukkit spawns an Item entity and returns it.
     */
    public void dropItem(Location location, ItemStack item) {
        droppedItems.add(new AbstractMap.SimpleEntry<>(location, item));
    }

    public List<Map.Entry<Location, ItemStack>> getDroppedItems() {
        return droppedItems;
    }

    // No client is connected to resend the chunk to.
    public void refreshChunk(int x, int z) {
    }
}
