// Stand-in for the Bukkit API (not the real thing): there is no tick loop here, so a task that is
// to run on the next tick runs at once.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private int lastTaskId;

    public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task) {
        task.run();
        return ++lastTaskId;
    }
}
