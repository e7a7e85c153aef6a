/*
 * Handles clicks on a hut's control-panel inventory, where the clicked item's material picks the
 * modification to apply to the hut with the given id. Most branches first check the modification's
 * block offsets for containers, then remove the clicked stack from the open view and from the
 * hut's saved list in the plugin config, and only then ask the HutModifier to change the world.
 * The config stores each panel stack as one comma-joined string, so adding and removing depend on
 * both building that string the same way. Glass clicks also swap in the next windows level.
 */
package com.sybenor.MudHuts;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.util.Vector;

public class HutPanelClickHandler {
	public HutModifier hutModder;
	public Main mainPlugin;

	public HutPanelClickHandler(Main main) {
		this.mainPlugin = main;
		hutModder       = new HutModifier(mainPlugin);
	}

	/**
	 * Puts the conjunction only between items, so ["a","b"] with ":" gives "a:b" and a one-item
	 * list gives just that item.
	 */
	public String joinList(List<String> list, String conjunction) {
		StringBuilder sb = new StringBuilder();
		boolean first = true;
		for (String item : list) {
			if (first)
				first = false;
			else
				sb.append(conjunction);
			sb.append(item);
		}
		return sb.toString();
	}

	/**
	 * Removal works only if the rebuilt string equals the stored one exactly, so this format must
	 * match addStackToHutInventory; List.remove drops just the first equal entry, and a string
	 * with no match leaves the list unchanged.
	 */
	public void removeStackFromHutInventory(Integer ID, ItemStack stack, Integer slot){
		String configKey = new StringBuilder(mainPlugin.getHutConfigRoot(ID)).append(".contents.controlpanel").toString();
		List<String> contents    = mainPlugin.getConfig().getStringList(configKey);
		String toRemoveString    = new StringBuilder(stack.getType().toString()).append(",").append(stack.getItemMeta().getDisplayName()).append(",").append(joinList(stack.getItemMeta().getLore(),":")).append(",").append(stack.getAmount()).append(",").append(slot).toString();
		contents.remove(toRemoveString);
		// The key is cleared and then written again with the edited list before the config is
		// saved.
		mainPlugin.getConfig().set(configKey, null);
		mainPlugin.getConfig().set(configKey, contents);
		mainPlugin.saveConfig();
	}

	public void addStackToHutInventory(Integer ID, ItemStack stack, Integer slot){
		String configKey =new StringBuilder(mainPlugin.getHutConfigRoot(ID)).append(".contents.controlpanel").toString();
		// For example, a GLASS stack of 2 named "Windows (2)" with lore "Add Level 2 Windows to
		// Hut" in slot 4 is stored as "GLASS,Windows (2),Add Level 2 Windows to Hut,2,4"; several
		// lore lines are joined with ":".
		String stackString  =new StringBuilder( stack.getType().toString()).append( "," ).append( stack.getItemMeta().getDisplayName()).append( "," ).append( joinList(stack.getItemMeta().getLore(),":")).append( "," ).append( stack.getAmount()).append( "," ).append( slot).toString();
		List<String> toReplace =  mainPlugin.getConfig().getStringList(configKey);
		toReplace.add(stackString);
		mainPlugin.getConfig().set(configKey, null);
		mainPlugin.getConfig().set(configKey, toReplace);
		mainPlugin.saveConfig();
	}

	/**
	 * Scans every hut under data.mudhuts for a matching "id" and parses that hut's key into a
	 * block location; if several match, the last one scanned wins.
	 */
	public Location getHutLocationFromId(Integer ID){
		Map<String, Object> allHuts =  mainPlugin.getConfig().getConfigurationSection("data.mudhuts").getValues(false);
		String locString ="";
		for (Map.Entry<String, Object> hut : allHuts.entrySet()) {
			// Each hut entry is expected to be a section, as the cast requires.
			ConfigurationSection thisHut = (ConfigurationSection) hut.getValue();
			Integer thisID = thisHut.getInt("id");
			if(thisID.equals(ID)){
				locString = hut.getKey();
			}
		}
		// the hut's key holds its location as world,x,y,z
		String[] locSplit = locString.split(",");
		Integer x = Integer.parseInt(locSplit[1]);
		Integer y = Integer.parseInt(locSplit[2]);
		Integer z = Integer.parseInt(locSplit[3]);
		Location target = new Location(Bukkit.getServer().getWorld(locSplit[0]),x,y,z);
		return target;
	}

	/**
	 * Each modData entry is a "dx,dy,dz" offset from the hut's location, and the result is false
	 * as soon as any offset block holds an inventory; an empty list gives true. For example, a hut
	 * at 100,64,200 with entry "1,2,-1" checks the block at 101,66,199.
	 */
	public boolean isModDataChestSafe(List<String> modData, Integer ID) {
		Location point = getHutLocationFromId(ID);
		boolean buildable = true;
		for (String locData : modData) {
			String[] locSplit = locData.split(",");
			Integer x = Integer.parseInt(locSplit[0]);
			Integer y = Integer.parseInt(locSplit[1]);
			Integer z = Integer.parseInt(locSplit[2]);
			// A fresh copy is needed per entry because Location.add changes the location in place,
			// and adding to point itself would pile the offsets up.
			Location cuLoc = new Location(point.getWorld(),point.getX(),point.getY(),point.getZ());
			cuLoc.add(new Vector(x,y,z));
			if(cuLoc.getBlock().getState() instanceof InventoryHolder) {
				buildable = false;
			}
		}
		return buildable;
	}

	/**
	 * Dispatches on the clicked material; quantity is the stack size, read as the windows level in
	 * the glass branch, and any other material does nothing.
	 */
	public void handle(Player presser, Integer slotID, Integer hutID, ItemStack stack, Material type, Integer quantity,
			InventoryView view) {
		// Destroying is the one branch done without a container check or removing the clicked
		// stack.
		if (type.equals(Material.FIRE)) {
			presser.sendMessage(new StringBuilder("Mud Hut ").append( hutID).append( " has been destroyed.").toString());
			hutModder.destroyHut(hutID);
			view.close();
		} 
		else if (type.equals(Material.GRASS)) {
			// On a failed check the view closes and the item stays both in the panel and in the
			// config.
			if(isModDataChestSafe(hutModder.getHutTurfData(),hutID)) {
				view.getTopInventory().removeItem(stack);
				removeStackFromHutInventory(hutID, stack, slotID);
				presser.sendMessage(new StringBuilder("Mud Hut ").append( hutID).append( " has had its roof turfed.").toString());
				hutModder.turfHutRoof(hutID);
			}
			else {
				view.close();
				presser.sendMessage(new StringBuilder("Turfing Mud Hut ").append( hutID).append( "'s roof would break containers!").toString());
			}
		} 
		else if (type.equals(Material.FEATHER)) {
			if(isModDataChestSafe(hutModder.getHutRoofData(),hutID)) {
				view.getTopInventory().removeItem(stack);
				removeStackFromHutInventory(hutID, stack, slotID);
				hutModder.removeHutRoof(hutID);
				presser.sendMessage(new StringBuilder("Mud Hut ").append( hutID).append( " has had its roof removed.").toString());
			}
			else {
				view.close();
				presser.sendMessage(new StringBuilder("Removing Mud Hut ").append( hutID).append( "'s roof would break containers!").toString());
			}
		} 
		else if (type.equals(Material.BEDROCK)) {
			if(isModDataChestSafe(hutModder.getHutSealData(),hutID)) {
				view.getTopInventory().removeItem(stack);
				removeStackFromHutInventory(hutID, stack, slotID);
				hutModder.sealHut(hutID);
				presser.sendMessage(new StringBuilder("Mud Hut ").append( hutID).append( " has been sealed.").toString());
			}
			else {
				view.close();
				presser.sendMessage(new StringBuilder("Sealing Mud Hut ").append( hutID).append( "' would break containers!").toString());
			}
		} 
		else if (type.equals(Material.WATER)) {
			if(isModDataChestSafe(hutModder.getHutFloodData(),hutID)) {
				view.getTopInventory().removeItem(stack);
				removeStackFromHutInventory(hutID, stack, slotID);
				hutModder.floodHut(hutID);
				presser.sendMessage(new StringBuilder("Mud Hut ").append( hutID).append( " has been flooded.").toString());
			}
			else {
				view.close();
				presser.sendMessage(new StringBuilder("Flooding Mud Hut ").append( hutID).append( " would break containers!").toString());
			}
		} 
		else if (type.equals(Material.SPONGE)) {
			// Draining checks the same flood offsets as flooding, because it works on the blocks
			// flooding fills.
			if(isModDataChestSafe(hutModder.getHutFloodData(),hutID)) {
				view.getTopInventory().removeItem(stack);
				removeStackFromHutInventory(hutID, stack, slotID);
				hutModder.drainHut(hutID);
				presser.sendMessage(new StringBuilder("Mud Hut ").append( hutID).append( " has been drained.").toString());
			}
			else {
				view.close();
				presser.sendMessage(new StringBuilder("Draining Mud Hut ").append( hutID).append( " would break containers!").toString());
			}
		}
		else if (type.equals(Material.DIRT)) {
			if(isModDataChestSafe(hutModder.getHutFloorData(),hutID)) {
				view.getTopInventory().removeItem(stack);
				removeStackFromHutInventory(hutID, stack, slotID);
				hutModder.deployHutFloor(hutID);
				presser.sendMessage(new StringBuilder("Mud Hut ").append( hutID).append( " has deployed a floor.").toString());
			}
			else {
				view.close();
				presser.sendMessage(new StringBuilder("Deploying Mud Hut ").append( hutID).append( "'s floor would break containers!").toString());
			}
		}
		else if (type.equals(Material.TORCH)) {
			if(isModDataChestSafe(hutModder.getHutTorchData(),hutID)) {
				view.getTopInventory().removeItem(stack);
				removeStackFromHutInventory(hutID, stack, slotID);
				hutModder.lightHut(hutID);
				presser.sendMessage(new StringBuilder("Mud Hut ").append( hutID).append( " has been lit.").toString());
			}
			else {
				view.close();
				presser.sendMessage(new StringBuilder("Deploying Mud Hut ").append( hutID).append( "'s torch would break containers!").toString());
			}
		}
		else if (type.equals(Material.GLASS)) {
			// The window offsets depend on the level being added, so the check uses quantity.
			if(!isModDataChestSafe(hutModder.getHutWindowData(quantity),hutID)) {
				view.close();
				presser.sendMessage(new StringBuilder("Opening Mud Hut ").append( hutID).append( "'s windows would break containers!").toString());
				return;
			}
			view.getTopInventory().removeItem(stack);
			removeStackFromHutInventory(hutID, stack, slotID);
			presser.sendMessage(new StringBuilder("Mud Hut ").append( hutID).append( " has gained Level ").append(quantity).append(" Windows.").toString());
			hutModder.windowHut(hutID, quantity);
			// Below level 3 the button is replaced by the next level: quantity 2 gives a GLASS
			// stack of 3 named "Windows (3)", saved to the config and shown at the same slot.
			if(quantity<3) {
				ItemStack is = new ItemStack(Material.GLASS, quantity + 1);
				ItemMeta im = is.getItemMeta();
				im.setDisplayName(new StringBuilder("Windows (").append(quantity+1).append(")").toString());
				String[] lore = { new StringBuilder("Add Level ").append(quantity +1).append(" Windows to Hut").toString() };
				im.setLore(Arrays.asList(lore));
				is.setItemMeta(im);
				view.getTopInventory().removeItem(stack);
				removeStackFromHutInventory(hutID, stack,slotID);
				addStackToHutInventory(hutID, is, slotID);
				// Putting it at slotID keeps the panel slot in line with the slot written in the
				// config string.
				view.getTopInventory().setItem(slotID, is);
			}
			else {
				removeStackFromHutInventory(hutID, stack,slotID);
				view.getTopInventory().removeItem(stack);
			}
		} //end of modification processing by button press
	} 
}
