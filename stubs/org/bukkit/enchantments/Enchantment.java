// Stand-in for the Bukkit API (not the real thing): an enchantment, known by its name.
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

public class Enchantment {
    private static final Map<String, Enchantment> BY_NAME = new HashMap<>();

    /**
     * Only two here, unlike Bukkit's full list.
     */
    public static final Enchantment DAMAGE_ALL = new Enchantment("DAMAGE_ALL");
    public static final Enchantment DURABILITY = new Enchantment("DURABILITY");

    private final String name;

    private Enchantment(String name) {
        this.name = name;
        BY_NAME.put(name, this);
    }

    public String getName() {
        return name;
    }

    // Null for a name that is not known.
    public static Enchantment getByName(String name) {
        return BY_NAME.get(name);
    }
}
