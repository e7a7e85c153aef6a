// Stand-in for the Bukkit API (not the real thing): something that happened, which a handler may
// cancel where the server heeds it.
package org.bukkit.event;

public class Event {
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
