// Stand-in for the Bukkit API (not the real thing): the materials of the 1.12 era that the
// plug-in names.
package org.bukkit;

public enum Material {
    AIR, BED, BEDROCK, BURNING_FURNACE, CAULDRON, CHEST, DIRT, FEATHER, FENCE_GATE, FIRE, FURNACE,
    GLASS, GRASS, IRON_DOOR, SPONGE, STONE, STRING, SULPHUR, TORCH, TRAPPED_CHEST, WATER, WOOD_DOOR,
    WORKBENCH;

    /**
     * Names not listed give null, even ones Bukkit knows.
     */
    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
