// Stand-in for the Bukkit API (not the real thing): a player with no client; what is sent to it
// is kept to be read.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;

public class Player extends HumanEntity {
    private final List<String> messages = new ArrayList<>();

    public Player(String name, Location location) {
        super(name, location);
    }

    public void sendMessage(String message) {
        messages.add(message);
    }

    public List<String> getMessages() {
        return messages;
    }

    // No client holds a copy of the inventory to bring up to date.
    public void updateInventory() {
    }
}
