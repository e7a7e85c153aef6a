// Example (not part of the plug-in, and left out of its jar): plays the server's part with the
// Bukkit stand-in in stubs/. It loads MudHuts from plugin.yml, has a player build a hut, clicks the
// control-row slots given as arguments (default 1 8), stores a stack in slot 9, closes the panel
// and prints the player's messages, the hut layer by layer and the saved config.yml.
package example;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Chest;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

import com.sybenor.MudHuts.Main;

public class HutExample {
    public static void main(String[] args) throws Exception {
        Server server = new Server();
        Bukkit.setServer(server);
        World world = server.createWorld("world");
        for (int x = -8; x <= 8; x++) {
            for (int z = -8; z <= 8; z++) {
                world.getBlockAt(x, 63, z).setType(Material.GRASS);
            }
        }
        File plugins = Files.createTempDirectory("plugins").toFile();
        Main main = (Main) server.getPluginManager().loadPlugin(plugins);
        Player player = new Player("Alex", new Location(world, 5, 64, 0));
        server.addPlayer(player);
        player.getInventory().setItemInHand(main.constructHutBuilder(2));

        server.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, world.getBlockAt(0, 63, 0)));
        player.openInventory(((Chest) world.getBlockAt(0, 64, 0).getState()).getInventory());
        for (String slot : args.length > 0 ? args : new String[] {"1", "8"}) {
            if (player.getOpenInventory() == null) {
                System.out.println("The panel is closed: slot " + slot + " is not clicked.");
            } else {
                server.getPluginManager().callEvent(new InventoryClickEvent(player.getOpenInventory(), Integer.parseInt(slot)));
            }
        }
        if (player.getOpenInventory() != null) {
            player.getOpenInventory().getTopInventory().setItem(9, new ItemStack(Material.STONE, 16));
            player.closeInventory();
        }

        System.out.println("Messages to " + player.getName() + ":");
        for (String message : player.getMessages()) {
            System.out.println("  " + message);
        }
        Map<Material, Character> letters = new TreeMap<>();
        letters.put(Material.AIR, '.');
        for (int y = 63; y <= 66; y++) {
            System.out.println("Layer y=" + y + " (chest at y=64), x -3 to 3 across, z -3 to 3 down:");
            for (int z = -3; z <= 3; z++) {
                StringBuilder row = new StringBuilder("  ");
                for (int x = -3; x <= 3; x++) {
                    Material type = world.getBlockAt(x, y, z).getType();
                    letters.computeIfAbsent(type, m -> letterFor(m, letters));
                    row.append(letters.get(type));
                }
                System.out.println(row);
            }
        }
        System.out.println("Legend: " + letters);
        System.out.println("Saved " + new File(main.getDataFolder(), "config.yml") + ":");
        Files.readAllLines(new File(main.getDataFolder(), "config.yml").toPath()).forEach(System.out::println);
    }

    // The first letter of the material's name that no other material has taken.
    private static char letterFor(Material material, Map<Material, Character> taken) {
        for (char letter : material.name().replace("_", "").toCharArray()) {
            if (!taken.containsValue(letter)) {
                return letter;
            }
        }
        return '?';
    }
}
