// Stand-in for the Bukkit API (not the real thing): marks a class whose @EventHandler methods are
// registered.
package org.bukkit.event;

public interface Listener {
}
