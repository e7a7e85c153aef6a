/*
 * Runs Main end to end through the server's plugin manager: load starts it from a fresh plugins
 * folder, buildHut right-clicks the ground with Hut Builders, and openPanel and click open the
 * hut's chest and press its slots. Each test then checks blocks, player messages and the records
 * Main keeps in its config. Offsets in at and in Main.getHutData are relative to the chest at
 * 0,64,0, so at(x, y, z) reads world height 64 + y. The helpers go through main, so load must come
 * first.
 */
package com.sybenor.MudHuts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each test loads the plug-in from plugin.yml into the Bukkit stand-in of stubs/, on a flat world
 * of grass at y=63, and plays a player's actions as the events a server raises.
 */
public class MudHutsTest {
    /**
     * Config path of the hut that buildHut raises: split on dots into data, mudhuts and a last key
     * of the world's name and the chest's coordinates, so it matches only a hut whose chest is at
     * 0,64,0 in the world named world.
     */
    private static final String HUT = "data.mudhuts.world,0,64,0";

    @Rule
    public TemporaryFolder plugins = new TemporaryFolder();

    /**
     * Records published to the MudHuts logger; the handler is attached in setUp and detached in
     * noHandlerThrew, which then walks this list.
     */
    private final List<LogRecord> log = new ArrayList<>();
    private final Handler logHandler = new Handler() {
        @Override
        public void publish(LogRecord record) {
            log.add(record);
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };
    private Server server;
    private World world;
    private Player player;
    private Main main;

    @Before
    public void setUp() {
        server = new Server();
        Bukkit.setServer(server);
        world = server.createWorld("world");
        // A 13x13 grass layer at y=63 covers the hut's 5x5 footprint from -2 to 2, the ground at
        // x=3 that deployFloor expects untouched, and the spot under the player.
        for (int x = -6; x <= 6; x++) {
            for (int z = -6; z <= 6; z++) {
                world.getBlockAt(x, 63, z).setType(Material.GRASS);
            }
        }
        // Outside the walls at x=2; the destroy test expects the storage to drop here, at 5,64,0.
        player = new Player("Alex", new Location(world, 5, 64, 0));
        server.addPlayer(player);
        Logger.getLogger("MudHuts").addHandler(logHandler);
    }

    /** A handler that throws is logged by the server, not thrown, so every test checks the log. */
    @After
    public void noHandlerThrew() {
        Logger.getLogger("MudHuts").removeHandler(logHandler);
        for (LogRecord record : log) {
            assertNull(record.getMessage(), record.getThrown());
        }
    }

    private void load() throws Exception {
        // The plug-in's data folder becomes MudHuts/ under this root, where the tests look for
        // config.yml.
        main = (Main) server.getPluginManager().loadPlugin(plugins.getRoot());
    }

    /** Right-clicks the ground at 0,63,0 holding two Hut Builders; the chest goes to 0,64,0. */
    private PlayerInteractEvent buildHut() {
        // Two, so a built hut leaves exactly one in hand and a refused one leaves both, as tests
        // compare with constructHutBuilder(1) and (2).
        player.getInventory().setItemInHand(main.constructHutBuilder(2));
        return rightClick(world.getBlockAt(0, 63, 0));
    }

    private PlayerInteractEvent rightClick(Block block) {
        PlayerInteractEvent event = new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block);
        server.getPluginManager().callEvent(event);
        return event;
    }

    /** The block at this offset from the hut's chest. */
    private Material at(int x, int y, int z) {
        return world.getBlockAt(x, 64 + y, z).getType();
    }

    /** The block at an "x,y,z" offset of Main.getHutData. */
    private Material at(String offset) {
        String[] xyz = offset.split(",");
        return at(Integer.parseInt(xyz[0]), Integer.parseInt(xyz[1]), Integer.parseInt(xyz[2]));
    }

    /** Opens the hut's chest, which shows its panel in place of the chest's own inventory. */
    private Inventory openPanel() {
        // Opening the chest's own inventory is only the trigger; the tests expect the call to give
        // null and the player's view to hold the hut's 36-slot panel on top, which is returned.
        assertNull(player.openInventory(((Chest) world.getBlockAt(0, 64, 0).getState()).getInventory()));
        return player.getOpenInventory().getTopInventory();
    }

    private InventoryClickEvent click(int slot) {
        InventoryClickEvent event = new InventoryClickEvent(player.getOpenInventory(), slot);
        server.getPluginManager().callEvent(event);
        return event;
    }

    private List<String> panelRecords() {
        // One comma-separated string per control-row button, slot last, for example "GLASS,Windows
        // (2),Add Level 2 Windows to Hut,2,8": material, display name, description, amount, slot.
        return main.getConfig().getStringList(HUT + ".contents.controlpanel");
    }

    /** Clicks a button on a fresh hut and checks that it sent this message and left panel and config. */
    private void useButton(int slot, String message) throws Exception {
        load();
        buildHut();
        Inventory panel = openPanel();
        // A pressed button is cancelled so its item never moves, sends exactly one message and
        // leaves the panel and its record, so eight of the nine records remain.
        assertTrue(click(slot).isCancelled());
        assertEquals(Arrays.asList(message), player.getMessages());
        assertNull(panel.getItem(slot));
        assertEquals(8, panelRecords().size());
        for (String record : panelRecords()) {
            assertFalse(record, record.endsWith("," + slot));
        }
    }

    /** How many blocks of the hut's wall at y+1 are open, the doorway aside. */
    private int openWalls() {
        // Starts at -1 because the doorway block at 2,1,0 is air from the moment the hut is built
        // and is counted too; with level 1 windows four blocks are air and 3 is returned.
        int open = -1;
        for (String offset : main.getHutData()) {
            if (offset.split(",")[1].equals("1") && at(offset) == Material.AIR) {
                open++;
            }
        }
        return open;
    }

    private List<Material> innerCorners() {
        // The four corners of the 3x3 room one block above the chest, where flooding is expected
        // to put water.
        return Arrays.asList(at(1, 1, 1), at(1, 1, -1), at(-1, 1, -1), at(-1, 1, 1));
    }

    private List<String> recipeShapes() {
        List<String> shapes = new ArrayList<>();
        for (Iterator<Recipe> it = server.recipeIterator(); it.hasNext();) {
            // Every registered recipe must be the shaped Hut Builder; any other recipe fails the
            // cast or the asserts. Rows are joined by slashes, giving "DTD/DRD/SGS".
            ShapedRecipe recipe = (ShapedRecipe) it.next();
            assertEquals(Material.CHEST, recipe.getResult().getType());
            assertEquals("Hut Builder", recipe.getResult().getItemMeta().getDisplayName());
            shapes.add(String.join("/", recipe.getShape()));
        }
        return shapes;
    }

    @Test
    public void startRegistersTheRecipeAndDisablingTakesItOut() throws Exception {
        load();
        assertTrue(main.isEnabled());
        // Enabling adds exactly one recipe and saves config.yml to disk.
        assertEquals(Arrays.asList("DTD/DRD/SGS"), recipeShapes());
        assertTrue(new File(plugins.getRoot(), "MudHuts/config.yml").exists());
        buildHut();
        assertEquals(Material.CHEST, at(0, 0, 0));

        server.getPluginManager().disablePlugin(main);
        assertFalse(main.isEnabled());
        assertTrue(recipeShapes().isEmpty());
    }

    @Test
    public void startWithAStorageSizeNotAMultipleOfNineDisablesThePlugin() throws Exception {
        File config = new File(plugins.getRoot(), "MudHuts/config.yml");
        config.getParentFile().mkdirs();
        // Written before load so the start reads it: 10 leaves 1 over when divided by 9, so the
        // start refuses the size and disables the plug-in.
        Files.write(config.toPath(), "config:\n  hutinventorysize: 10\n".getBytes("UTF-8"));
        load();
        assertFalse(main.isEnabled());
        assertTrue(recipeShapes().isEmpty());
        buildHut();
        assertEquals(Material.AIR, at(0, 0, 0));
        // The refusal is logged as a message without an exception, so noHandlerThrew still passes.
        assertEquals("Configured Hut Inventory Size Must be a Multiple of 9!", log.get(0).getMessage());
    }

    @Test
    public void storageIsSavedToDiskOnCloseAndShownAtTheSameSlot() throws Exception {
        load();
        buildHut();
        // A stack with a data value, a name holding a comma, two lore lines and two enchantments,
        // so the trip through saved storage must keep every part of the item.
        ItemStack andesite = new ItemStack(Material.STONE, 3);
        andesite.setDurability((short) 5);
        ItemMeta meta = andesite.getItemMeta();
        meta.setDisplayName("Andesite, 100%");
        meta.setLore(Arrays.asList("From the river, polished", "Keep"));
        andesite.setItemMeta(meta);
        andesite.addUnsafeEnchantment(Enchantment.DAMAGE_ALL, 3);
        andesite.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
        Inventory panel = openPanel();
        panel.setItem(9, new ItemStack(Material.STONE, 16));
        panel.setItem(10, andesite);
        player.closeInventory();
        try (InputStream in = new FileInputStream(new File(plugins.getRoot(), "MudHuts/config.yml"))) {
            // Reads the file itself rather than main.getConfig(), so this proves closing the panel
            // wrote to disk; the plain stone is the first record, with amount 16 and slot 9.
            assertEquals("STONE,,,16,9,0,", ConfigurationSection.load(in).getStringList(HUT + ".contents.useritems").get(0));
        }
        panel = openPanel();
        assertEquals(new ItemStack(Material.STONE, 16), panel.getItem(9));
        assertEquals(andesite, panel.getItem(10));
    }

    @Test
    public void twoPlayersOnOneHutShareItsPanel() throws Exception {
        load();
        buildHut();
        openPanel().setItem(9, new ItemStack(Material.STONE, 16));
        player.closeInventory();
        Player other = new Player("Sam", new Location(world, 5, 64, 1));
        server.addPlayer(other);
        Inventory chest = ((Chest) world.getBlockAt(0, 64, 0).getState()).getInventory();
        Inventory panel = openPanel();
        other.openInventory(chest);
        // Both players get one and the same inventory object, so a change by either is seen by the
        // other at once.
        assertSame(panel, other.getOpenInventory().getTopInventory());
        panel.setItem(9, null);
        player.closeInventory();
        other.closeInventory();
        // Emptying the shared panel and closing it for both must leave no stored items.
        assertTrue(main.getConfig().getStringList(HUT + ".contents.useritems").isEmpty());
        // Destroyed while both have it open, the hut drops its storage once.
        openPanel().setItem(9, new ItemStack(Material.STONE, 16));
        other.openInventory(chest);
        // click uses the first player's view, so that player presses Destroy while the second
        // still has the panel open; the second player's close must not drop the stack again.
        click(0);
        other.closeInventory();
        assertEquals(1, world.getDroppedItems().size());
    }

    @Test
    public void destroyRemovesTheHutAndDropsItsStorageWhereThePlayerStands() throws Exception {
        load();
        buildHut();
        openPanel().setItem(9, new ItemStack(Material.STONE, 16));
        player.closeInventory();
        openPanel();
        // Destroy is a cancelled click that messages the player, closes the panel, clears every
        // hut block, the chest and its config section, and drops the stored stone once at the
        // player's feet.
        assertTrue(click(0).isCancelled());
        assertEquals("Mud Hut 1 has been destroyed.", player.getMessages().get(0));
        assertNull(player.getOpenInventory());
        for (String offset : main.getHutData()) {
            assertEquals(offset, Material.AIR, at(offset));
        }
        assertEquals(Material.AIR, at(0, 0, 0));
        assertNull(main.getConfig().getConfigurationSection(HUT));
        Map.Entry<Location, ItemStack> drop = world.getDroppedItems().get(0);
        assertEquals(1, world.getDroppedItems().size());
        assertEquals(new ItemStack(Material.STONE, 16), drop.getValue());
        assertEquals(Arrays.asList(5.0, 64.0, 0.0), Arrays.asList(drop.getKey().getX(), drop.getKey().getY(), drop.getKey().getZ()));
    }

    @Test
    public void clickOnAnEmptyControlSlotIsCancelledAndChangesNothing() throws Exception {
        load();
        buildHut();
        Inventory panel = openPanel();
        // This first click presses Seal Hut and empties slot 4; the records are read after it, so
        // the second click on the empty slot must change nothing and send no second message.
        click(4);
        List<String> records = panelRecords();
        assertTrue(click(4).isCancelled());
        assertNull(panel.getItem(4));
        assertEquals(records, panelRecords());
        assertEquals(1, player.getMessages().size());
    }

    @Test
    public void rightClickWithAHutBuilderRaisesTheHut() throws Exception {
        load();
        // A Hut Builder used on the ground cancels the event and puts dirt on every offset of
        // Main.getHutData except the two-block doorway at x=2, z=0.
        assertTrue(buildHut().isCancelled());
        for (String offset : main.getHutData()) {
            boolean doorway = offset.equals("2,0,0") || offset.equals("2,1,0");
            assertEquals(offset, doorway ? Material.AIR : Material.DIRT, at(offset));
        }
        assertEquals(Material.CHEST, at(0, 0, 0));
        assertEquals(Material.AIR, at(0, 1, 0));
        // The first hut gets id 1, matching the name Mud Hut 1 used in the messages.
        assertEquals(1, main.getConfig().getInt("data.currenthutid"));
        assertEquals(1, main.getConfig().getInt(HUT + ".id"));
        assertEquals(9, panelRecords().size());
        assertEquals(main.constructHutBuilder(1), player.getItemInHand());
    }

    @Test
    public void hutOverAChestIsRefusedAndTheHutBuilderHandedBack() throws Exception {
        load();
        // In a wall, then where the hut's own chest would go.
        for (int[] chest : new int[][] {{2, 64, 1}, {0, 64, 0}}) {
            world.getBlockAt(chest[0], chest[1], chest[2]).setType(Material.CHEST);
            buildHut();
            assertEquals(Arrays.asList("This hut would break containers!"), player.getMessages());
            // The wall block at -2,0,0, across from the doorway, staying air shows no part of the
            // hut was placed.
            assertEquals(Material.AIR, at(-2, 0, 0));
            assertEquals(Material.CHEST, world.getBlockAt(chest[0], chest[1], chest[2]).getType());
            assertNull(main.getConfig().getConfigurationSection("data.mudhuts"));
            assertEquals(main.constructHutBuilder(2), player.getItemInHand());
            world.getBlockAt(chest[0], chest[1], chest[2]).setType(Material.AIR);
            player.getMessages().clear();
        }
    }

    @Test
    public void rightClickOnAUsableBlockOrWithAPlainChestBuildsNothing() throws Exception {
        load();
        for (Material usable : new Material[] {Material.CHEST, Material.FURNACE}) {
            world.getBlockAt(0, 63, 0).setType(usable);
            // Clicking a chest or furnace with a Hut Builder is not cancelled and raises no hut.
            assertFalse(buildHut().isCancelled());
            assertEquals(Material.AIR, at(-2, 0, 0));
        }
        world.getBlockAt(0, 63, 0).setType(Material.GRASS);
        // A plain chest stack without the Hut Builder's meta is ignored and keeps its count of 2.
        player.getInventory().setItemInHand(new ItemStack(Material.CHEST, 2));
        assertFalse(rightClick(world.getBlockAt(0, 63, 0)).isCancelled());
        assertEquals(Material.AIR, at(-2, 0, 0));
        assertEquals(2, player.getItemInHand().getAmount());
    }

    @Test
    public void openingTheHutChestShowsItsPanel() throws Exception {
        load();
        buildHut();
        Inventory panel = openPanel();
        assertEquals("Mud Hut 1", panel.getName());
        // Buttons fill slots 0 to 8; storage starts at slot 9.
        assertEquals(36, panel.getSize());
        String[] buttons = {"Destroy", "Deploy Floor", "Turf Roof", "Remove Roof", "Seal Hut", "Light Hut", "Flood Hut", "Drain Hut", "Windows (1)"};
        for (int slot = 0; slot < 9; slot++) {
            String[] record = panelRecords().get(slot).split(",");
            assertEquals(buttons[slot], record[1]);
            assertEquals(Material.getMaterial(record[0]), panel.getItem(slot).getType());
            assertEquals(buttons[slot], panel.getItem(slot).getItemMeta().getDisplayName());
        }
    }

    @Test
    public void deployFloor() throws Exception {
        useButton(1, "Mud Hut 1 has deployed a floor.");
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                assertEquals(Material.DIRT, at(x, -1, z));
            }
        }
        // The floor covers the 5x5 at y=63 and stops at the wall line, so x=3 keeps its grass.
        assertEquals(Material.GRASS, at(3, -1, 0));
    }

    @Test
    public void turfRoof() throws Exception {
        useButton(2, "Mud Hut 1 has had its roof turfed.");
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                assertEquals(Material.GRASS, at(x, 2, z));
            }
        }
        // Turfing lays grass on the whole roof layer, wall tops included, and leaves the walls
        // below as dirt.
        assertEquals(Material.DIRT, at(-2, 1, 0));
    }

    @Test
    public void removeRoof() throws Exception {
        useButton(3, "Mud Hut 1 has had its roof removed.");
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                assertEquals(Material.AIR, at(x, 2, z));
            }
        }
        // Only the inner 3x3 of the roof is cleared; the ring over the walls, here above the
        // doorway, stays.
        assertEquals(Material.DIRT, at(2, 2, 0));
    }

    @Test
    public void sealHut() throws Exception {
        useButton(4, "Mud Hut 1 has been sealed.");
        assertEquals(Material.DIRT, at(2, 0, 0));
        assertEquals(Material.DIRT, at(2, 1, 0));
    }

    @Test
    public void lightHut() throws Exception {
        useButton(5, "Mud Hut 1 has been lit.");
        assertEquals(Material.TORCH, at(-1, 1, 0));
        assertEquals(Material.DIRT, at(-2, 1, 0));
    }

    @Test
    public void floodThenDrainHut() throws Exception {
        useButton(6, "Mud Hut 1 has been flooded.");
        assertEquals(Arrays.asList(Material.WATER, Material.WATER, Material.WATER, Material.WATER), innerCorners());
        // A pressed button leaves the panel open, so Drain is clicked without reopening; after
        // both, seven records remain.
        click(7);
        assertEquals(Arrays.asList(Material.AIR, Material.AIR, Material.AIR, Material.AIR), innerCorners());
        assertEquals("Mud Hut 1 has been drained.", player.getMessages().get(1));
        assertEquals(7, panelRecords().size());
    }

    @Test
    public void windowsOpenByLevelUntilTheButtonIsGone() throws Exception {
        load();
        buildHut();
        Inventory panel = openPanel();
        // Wall blocks open besides the doorway after each level, counted over all levels so far.
        int[] open = {3, 9, 11};
        for (int level = 1; level <= 3; level++) {
            click(8);
            assertEquals("Mud Hut 1 has gained Level " + level + " Windows.", player.getMessages().get(level - 1));
            assertEquals(open[level - 1], openWalls());
            if (level < 3) {
                // Until level 3 the button stays, and its amount, name and record advance to the
                // next level.
                assertEquals(level + 1, panel.getItem(8).getAmount());
                assertEquals("Windows (" + (level + 1) + ")", panel.getItem(8).getItemMeta().getDisplayName());
                assertEquals("GLASS,Windows (" + (level + 1) + "),Add Level " + (level + 1) + " Windows to Hut," + (level + 1) + ",8", panelRecords().get(8));
            }
        }
        assertNull(panel.getItem(8));
        assertEquals(8, panelRecords().size());
    }

    @Test
    public void aButtonThatWouldBreakAContainerChangesNothingAndStays() throws Exception {
        load();
        buildHut();
        // An inner corner, the middle of the roof and the first window's place in the wall.
        world.getBlockAt(1, 65, 1).setType(Material.CHEST);
        world.getBlockAt(0, 66, 0).setType(Material.CHEST);
        world.getBlockAt(-2, 65, 0).setType(Material.CHEST);
        // Slots 6, 2 and 8 are Flood, Turf Roof and Windows, each blocked by one of the three
        // chests.
        int[] slots = {6, 2, 8};
        for (int slot : slots) {
            openPanel();
            click(slot);
            // A refused button closes the panel, so it is reopened on every pass.
            assertNull(player.getOpenInventory());
        }
        assertEquals(Arrays.asList("Flooding Mud Hut 1 would break containers!", "Turfing Mud Hut 1's roof would break containers!",
                "Opening Mud Hut 1's windows would break containers!"), player.getMessages());
        assertEquals(Arrays.asList(Material.CHEST, Material.CHEST, Material.CHEST), Arrays.asList(at(1, 1, 1), at(0, 2, 0), at(-2, 1, 0)));
        // Nothing was partly done: the other corners stay air, the roof stays dirt and walls away
        // from the blocking chest stay closed.
        assertEquals(Material.AIR, at(-1, 1, -1));
        assertEquals(Material.DIRT, at(1, 2, 1));
        assertEquals(Material.DIRT, at(0, 1, 2));
        // All nine buttons are kept, in the records as in the panel.
        assertEquals(9, panelRecords().size());
        Inventory panel = openPanel();
        for (int slot : slots) {
            assertEquals(Material.getMaterial(panelRecords().get(slot).split(",")[0]), panel.getItem(slot).getType());
        }
    }
}
