// Stand-in for the Bukkit API (not the real thing): one block of a world, its material and data.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
    private final World world;
    private final int x;
    private final int y;
    private final int z;
    private Material type = Material.AIR;
    private byte data;
    private Chest chest;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
        chest = null;
    }

    public void setData(byte data) {
        this.data = data;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public World getWorld() {
        return world;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    // A chest keeps its state, and so its inventory, until the block's type is set again.
    public BlockState getState() {
        if (type != Material.CHEST && type != Material.TRAPPED_CHEST) {
            return new BlockState(this);
        }
        if (chest == null) {
            chest = new Chest(this);
        }
        return chest;
    }
}
