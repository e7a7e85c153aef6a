/*
 * Keeps track of 5x5 dirt huts in a Bukkit world and changes their blocks, each hut named by an
 * integer ID stored under "data.mudhuts" in the plugin config, keyed by "world,x,y,z" of its
 * origin block. Each action first resolves the ID to that origin with getHutLocationFromId. It
 * then walks a list of "dx,dy,dz" offset strings from the matching get...Data method, adds each
 * offset to a copy of the origin, and sets or tests the block there. destroyHut also deletes the
 * config entry, so later lookups of that ID fail. Ladder data is the exception: it holds absolute
 * coordinates.
 */
package com.sybenor.MudHuts;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.util.Vector;

public class HutModifier {
	/**
	 * Plugin whose config holds every hut record; all lookups read it, and removeHutFromConfig
	 * writes and saves through it.
	 */
	public Main mainPlugin;
	public HutModifier(Main main) {
		mainPlugin = main;
	}
	/**
	 * Rebuilds the stored key from the integer block coordinates, so origin 10,64,-3 in world "w"
	 * gives "data.mudhuts.w,10,64,-3", matching how getHutLocationFromId parsed it.
	 */
	public String getHutConfigRoot(Integer ID) { //Generate the config root path off of the ID
		//Reverse the location absolute coords, grab the location of the original hut of said ID
		Block hutLocation = getHutLocationFromId(ID).getBlock();
		//Reform that, as that's how it's saved.
		String configKey = "data.mudhuts."+hutLocation.getWorld().getName()+","+hutLocation.getX()+","+hutLocation.getY()+","+hutLocation.getZ();
		return configKey;
	}
	
	/**
	 * Offsets for the whole shell, 57 in all: the 16-cell ring of the 5x5 outline at y=0 and again
	 * at y=1, then the full 25-cell layer at y=2. A new list is built on each call.
	 */
	public List<String> getHutData() {
		List<String> hutData = new ArrayList<String>();
		hutData.add("-2,0,0");
		hutData.add("-2,0,1");
		hutData.add("-2,0,2");
		hutData.add("-1,0,2");
		hutData.add("0,0,2");
		hutData.add("1,0,2");
		hutData.add("2,0,2");
		hutData.add("2,0,1");
		hutData.add("2,0,0");
		hutData.add("2,0,-1");
		hutData.add("2,0,-2");
		hutData.add("1,0,-2");
		hutData.add("0,0,-2");
		hutData.add("-1,0,-2");
		hutData.add("-2,0,-2");
		hutData.add("-2,0,-1");
		
		hutData.add("-2,1,0");
		hutData.add("-2,1,1");
		hutData.add("-2,1,2");
		hutData.add("-1,1,2");
		hutData.add("0,1,2");
		hutData.add("1,1,2");
		hutData.add("2,1,2");
		hutData.add("2,1,1");
		hutData.add("2,1,0");
		hutData.add("2,1,-1");
		hutData.add("2,1,-2");
		hutData.add("1,1,-2");
		hutData.add("0,1,-2");
		hutData.add("-1,1,-2");
		hutData.add("-2,1,-2");
		hutData.add("-2,1,-1");
		
		hutData.add("-2,2,0");
		hutData.add("-2,2,1");
		hutData.add("-2,2,2");
		hutData.add("-1,2,2");
		hutData.add("0,2,2");
		hutData.add("1,2,2");
		hutData.add("2,2,2");
		hutData.add("2,2,1");
		hutData.add("2,2,0");
		hutData.add("2,2,-1");
		hutData.add("2,2,-2");
		hutData.add("1,2,-2");
		hutData.add("0,2,-2");
		hutData.add("-1,2,-2");
		hutData.add("-2,2,-2");
		hutData.add("-2,2,-1");
		hutData.add("-1,2,-1");
		hutData.add("-1,2,0");
		hutData.add("-1,2,1");
		hutData.add("0,2,-1");
		hutData.add("0,2,0");
		hutData.add("0,2,1");
		hutData.add("1,2,-1");
		hutData.add("1,2,0");
		hutData.add("1,2,1");
		return hutData;
	}
	
	/**
	 * Finds the config entry whose "id" equals ID and turns its key back into a Location. The ID
	 * must be present; with no match locString stays empty and indexing the split parts throws.
	 */
	public Location getHutLocationFromId(Integer ID) {
		//Grab the mudhut data
		Map<String, Object> allHuts = mainPlugin.getConfig().getConfigurationSection("data.mudhuts").getValues(false);
		String locString = ""; //Create a blank location string
		// The loop does not stop at a match, so if two huts share an ID the last one iterated
		// wins.
		for (Map.Entry<String, Object> hut : allHuts.entrySet()) { //For each hut...
			//Grab the location and ID data
			ConfigurationSection thisHut = (ConfigurationSection) hut.getValue();
			Integer thisID = thisHut.getInt("id");
			if (thisID.equals(ID)) { //If the ID's the one we want...
				//Set the location key.
				locString = hut.getKey();
			}
		}
		//Format the location data.
		String[] locSplit = locString.split(",");
		Integer x = Integer.parseInt(locSplit[1]);
		Integer y = Integer.parseInt(locSplit[2]);
		Integer z = Integer.parseInt(locSplit[3]);
		//Return the proper location.
		Location target = new Location(Bukkit.getServer().getWorld(locSplit[0]), x, y, z);
		return target;
	}
	
	/**
	 * The key is derived by looking the ID up, so this must run while the hut's entry still
	 * exists; setting null removes the key and saveConfig writes the file.
	 */
	public void removeHutFromConfig(Integer ID) {
		String configKey = getHutConfigRoot(ID);
		mainPlugin.getConfig().set(configKey, null);
		mainPlugin.saveConfig();
	}
	
	/**
	 * Clears all 57 shell cells and the origin block to air, then drops the config entry. The
	 * config removal must come last, because every lookup before it needs the entry to resolve the
	 * ID.
	 */
	public void destroyHut(Integer ID) {
		Location point = getHutLocationFromId(ID);
		for (String locData: getHutData()) {
			String[] locSplit = locData.split(",");
			Integer x = Integer.parseInt(locSplit[0]);
			Integer y = Integer.parseInt(locSplit[1]);
			Integer z = Integer.parseInt(locSplit[2]);
			// A fresh copy of the origin is made each pass because Location.add changes the
			// location in place; adding to point directly would pile up the offsets.
			Location cuLoc = new Location(point.getWorld(), point.getX(), point.getY(), point.getZ());
			cuLoc.add(new Vector(x, y, z));
			cuLoc.getBlock().setType(Material.AIR);
		}
		//Destroy whatever the mudhut is made of.
		point.getBlock().setType(Material.AIR);
		removeHutFromConfig(ID);
	}
	
	/**
	 * Offsets for the top layer at y=2, the same 25 cells as the last layer of getHutData: the
	 * outer ring plus the inner 3x3.
	 */
	public List<String> getHutTurfData() {
		List<String> turfData = new ArrayList<String>();
		turfData.add("-2,2,0");
		turfData.add("-2,2,1");
		turfData.add("-2,2,2");
		turfData.add("-1,2,2");
		turfData.add("0,2,2");
		turfData.add("1,2,2");
		turfData.add("2,2,2");
		turfData.add("2,2,1");
		turfData.add("2,2,0");
		turfData.add("2,2,-1");
		turfData.add("2,2,-2");
		turfData.add("1,2,-2");
		turfData.add("0,2,-2");
		turfData.add("-1,2,-2");
		turfData.add("-2,2,-2");
		turfData.add("-2,2,-1");
		//Roof centre
		turfData.add("-1,2,-1");
		turfData.add("-1,2,0");
		turfData.add("-1,2,1");
		turfData.add("0,2,-1");
		turfData.add("0,2,0");
		turfData.add("0,2,1");
		turfData.add("1,2,-1");
		turfData.add("1,2,0");
		turfData.add("1,2,1");
		return turfData;
	}
	
	/**
	 * Only cells that are currently dirt become grass; any other block in the roof layer is left
	 * as it is.
	 */
	public void turfHutRoof(Integer ID) {
		Location point = getHutLocationFromId(ID);
		for (String locData: getHutTurfData()) {
			String[] locSplit = locData.split(",");
			Integer x = Integer.parseInt(locSplit[0]);
			Integer y = Integer.parseInt(locSplit[1]);
			Integer z = Integer.parseInt(locSplit[2]);
			Location cuLoc = new Location(point.getWorld(), point.getX(), point.getY(), point.getZ());
			cuLoc.add(new Vector(x, y, z));
			if (cuLoc.getBlock().getType().equals(Material.DIRT)) {
				cuLoc.getBlock().setType(Material.GRASS);
			}
		}
	}
	
	/**
	 * Wall openings at y=1 on the walls other than the +x wall. Level 1 gives 3, level 2 gives 9,
	 * and level 3 or more gives 11; any level of 1 or below gets the base 3.
	 */
	public List<String> getHutWindowData(Integer level) {
		List<String> windowData = new ArrayList<String>();
		windowData.add("-2,1,0"); //First window.
		windowData.add("0,1,2"); //Second window.
		windowData.add("0,1,-2"); //Third Window.
		if (level > 1) {
			windowData.add("-2,1,1"); //Fourth window.
			windowData.add("-2,1,-1"); //Fifth window.
			windowData.add("1,1,-2"); //Sixth window.
			windowData.add("-1,1,-2"); //Seventh window.
			windowData.add("1,1,2"); //Eighth window.
			windowData.add("-1,1,2"); //Ninth window.
			if (level > 2) {
				windowData.add("-2,1,-2"); //Tenth window.
				windowData.add("-2,1,2"); //Eleventh window.
			}
		}
		return windowData;
	}
	
	/**
	 * Opens the windows for the given level by setting each listed wall cell to air.
	 */
	public void windowHut(Integer ID, Integer level) {
		Location point = getHutLocationFromId(ID);
		for (String locData: getHutWindowData(level)) {
			String[] locSplit = locData.split(",");
			Integer x = Integer.parseInt(locSplit[0]);
			Integer y = Integer.parseInt(locSplit[1]);
			Integer z = Integer.parseInt(locSplit[2]);
			Location cuLoc = new Location(point.getWorld(), point.getX(), point.getY(), point.getZ());
			cuLoc.add(new Vector(x, y, z));
			cuLoc.getBlock().setType(Material.AIR);
		}
	}
	
	/**
	 * Inner 3x3 of the y=2 layer, leaving the 16-cell rim of the roof in place.
	 */
	public List<String> getHutRoofData() {
		List<String> roofData = new ArrayList<String>();
		roofData.add("-1,2,-1");
		roofData.add("-1,2,0");
		roofData.add("-1,2,1");
		roofData.add("0,2,-1");
		roofData.add("0,2,0");
		roofData.add("0,2,1");
		roofData.add("1,2,-1");
		roofData.add("1,2,0");
		roofData.add("1,2,1");
		return roofData;
	}
	
	/**
	 * Clears the inner roof to air, opening the hut from above while the rim stays.
	 */
	public void removeHutRoof(Integer ID) {
		Location point = getHutLocationFromId(ID);
		for (String locData: getHutRoofData()) {
			String[] locSplit = locData.split(",");
			Integer x = Integer.parseInt(locSplit[0]);
			Integer y = Integer.parseInt(locSplit[1]);
			Integer z = Integer.parseInt(locSplit[2]);
			Location cuLoc = new Location(point.getWorld(), point.getX(), point.getY(), point.getZ());
			cuLoc.add(new Vector(x, y, z));
			cuLoc.getBlock().setType(Material.AIR);
		}
	}
	
	/**
	 * The two stacked cells at the centre of the +x wall, at y=0 and y=1.
	 */
	public List<String> getHutSealData() {
		List<String> sealData = new ArrayList<String>();
		sealData.add("2,1,0");
		sealData.add("2,0,0");
		return sealData;
	}
	
	/**
	 * Fills those two +x wall cells with dirt.
	 */
	public void sealHut(Integer ID) {
		Location point = getHutLocationFromId(ID);
		for (String locData: getHutSealData()) {
			String[] locSplit = locData.split(",");
			Integer x = Integer.parseInt(locSplit[0]);
			Integer y = Integer.parseInt(locSplit[1]);
			Integer z = Integer.parseInt(locSplit[2]);
			Location cuLoc = new Location(point.getWorld(), point.getX(), point.getY(), point.getZ());
			cuLoc.add(new Vector(x, y, z));
			cuLoc.getBlock().setType(Material.DIRT);
		}
	}
	
	/**
	 * The four inner corner cells at y=1, one block above the origin level inside the walls.
	 */
	public List<String> getHutFloodData() {
		List<String> floodData = new ArrayList<String>();
		floodData.add("1,1,1");
		floodData.add("1,1,-1");
		floodData.add("-1,1,-1");
		floodData.add("-1,1,1");
		return floodData;
	}
	
	/**
	 * Places water in the four inner corner cells.
	 */
	public void floodHut(Integer ID) {
		Location point = getHutLocationFromId(ID);
		for (String locData: getHutFloodData()) {
			String[] locSplit = locData.split(",");
			Integer x = Integer.parseInt(locSplit[0]);
			Integer y = Integer.parseInt(locSplit[1]);
			Integer z = Integer.parseInt(locSplit[2]);
			Location cuLoc = new Location(point.getWorld(), point.getX(), point.getY(), point.getZ());
			cuLoc.add(new Vector(x, y, z));
			cuLoc.getBlock().setType(Material.WATER);
		}
	}
	
	/**
	 * Returns true if at least one of the four corner cells is water; every cell is checked even
	 * after a hit, but the result is the same.
	 */
	public boolean isHutFlooded(Integer ID) {
		boolean toRet = false;
		Location point = getHutLocationFromId(ID);
		for (String locData: getHutFloodData()) {
			String[] locSplit = locData.split(",");
			Integer x = Integer.parseInt(locSplit[0]);
			Integer y = Integer.parseInt(locSplit[1]);
			Integer z = Integer.parseInt(locSplit[2]);
			Location cuLoc = new Location(point.getWorld(), point.getX(), point.getY(), point.getZ());
			cuLoc.add(new Vector(x, y, z));
			if (cuLoc.getBlock().getType().equals(Material.WATER)) {
				toRet = true;
			}
		}
		return toRet;
	}

	/**
	 * Sets the four corner cells to air whatever they currently hold.
	 */
	public void drainHut(Integer ID) {
		Location point = getHutLocationFromId(ID);
		for (String locData: getHutFloodData()) {
			String[] locSplit = locData.split(",");
			Integer x = Integer.parseInt(locSplit[0]);
			Integer y = Integer.parseInt(locSplit[1]);
			Integer z = Integer.parseInt(locSplit[2]);
			Location cuLoc = new Location(point.getWorld(), point.getX(), point.getY(), point.getZ());
			cuLoc.add(new Vector(x, y, z));
			cuLoc.getBlock().setType(Material.AIR);
		}
	}
	
	/**
	 * Full 5x5 layer of 25 cells at y=-1, one block below the origin level.
	 */
	public List<String> getHutFloorData() {
		List<String> floorData = new ArrayList<String>();
		floorData.add("-2,-1,0");
		floorData.add("-2,-1,1");
		floorData.add("-2,-1,2");
		floorData.add("-1,-1,2");
		floorData.add("0,-1,2");
		floorData.add("1,-1,2");
		floorData.add("2,-1,2");
		floorData.add("2,-1,1");
		floorData.add("2,-1,0");
		floorData.add("2,-1,-1");
		floorData.add("2,-1,-2");
		floorData.add("1,-1,-2");
		floorData.add("0,-1,-2");
		floorData.add("-1,-1,-2");
		floorData.add("-2,-1,-2");
		floorData.add("-2,-1,-1");
		floorData.add("-1,-1,-1");
		floorData.add("-1,-1,0");
		floorData.add("-1,-1,1");
		floorData.add("0,-1,-1");
		floorData.add("0,-1,0");
		floorData.add("0,-1,1");
		floorData.add("1,-1,-1");
		floorData.add("1,-1,0");
		floorData.add("1,-1,1");
		return floorData;
	}
	
	/**
	 * Lays dirt into every floor cell.
	 */
	public void deployHutFloor(Integer ID) {
		Location point = getHutLocationFromId(ID);
		for (String locData: getHutFloorData()) {
			String[] locSplit = locData.split(",");
			Integer x = Integer.parseInt(locSplit[0]);
			Integer y = Integer.parseInt(locSplit[1]);
			Integer z = Integer.parseInt(locSplit[2]);
			Location cuLoc = new Location(point.getWorld(), point.getX(), point.getY(), point.getZ());
			cuLoc.add(new Vector(x, y, z));
			cuLoc.getBlock().setType(Material.DIRT);
		}
	}
	
	/**
	 * The first entry is the first window cell; the second is the interior cell just inside it.
	 */
	public List<String> getHutTorchData() {
		List<String> torchData = new ArrayList<String>();
		torchData.add("-2,1,0");
		torchData.add("-1,1,0");
		return torchData;
	}
	
	public void lightHut(Integer ID) {
		Location point = getHutLocationFromId(ID);
		for (String locData: getHutTorchData()) {
			String[] locSplit = locData.split(",");
			Integer x = Integer.parseInt(locSplit[0]);
			Integer y = Integer.parseInt(locSplit[1]);
			Integer z = Integer.parseInt(locSplit[2]);
			Location cuLoc = new Location(point.getWorld(), point.getX(), point.getY(), point.getZ());
			cuLoc.add(new Vector(x, y, z));
			// The x offset picks the block: at -2 the window cell is filled with dirt, and the
			// interior cell at -1 gets the torch.
			if (x.equals(-2)) {
				cuLoc.getBlock().setType(Material.DIRT);
			} else {
				cuLoc.getBlock().setType(Material.TORCH);
			}
		}
	}
	
	/**
	 * Counts air blocks straight down from the column just outside the +x wall, starting one below
	 * the origin. For example, if y-1 and y-2 there are air and y-3 is stone, the result is 2. The
	 * start point is a new Location from the lookup, so moving it does not affect other callers.
	 */
	public Integer getDistanceToFloor(Integer ID) {
		boolean floorReached = false;
		Integer distToFloor = 0;
		Location startpoint = getHutLocationFromId(ID);
		startpoint.add(3,-1,0);
		//Count air blocks downwards until something solid is hit
		while (!floorReached) {
			if (startpoint.getBlock().getType().equals(Material.AIR)) {
				distToFloor++;
				startpoint.add(0,-1,0);
			} else {
				floorReached = true;
			}
		}
		return distToFloor;
	}
	
	/**
	 * Builds absolute coordinates, two per level counted by getDistanceToFloor: one at the
	 * origin's x and one at x+1, going down from the origin's y. With origin 10,64,5 and a
	 * distance of 2 this gives 10,64,5 then 11,64,5 then 10,63,5 then 11,63,5.
	 */
	public List<String> getHutLadderData(Integer ID) {
		List<String> toRet = new ArrayList<String>();
		Location point = getHutLocationFromId(ID);
		// getDistanceToFloor runs again on every check of the loop condition; no blocks change
		// here, so the bound stays the same.
		for (Integer done = 0; done < getDistanceToFloor(ID); done++) {
			String toAdd = point.getBlockX()+","+(point.getBlockY()-done)+","+point.getBlockZ();
			toRet.add(toAdd);
			String toAddLadder = (point.getBlockX()+1)+","+(point.getBlockY()-done)+","+point.getBlockZ();
			toRet.add(toAddLadder);
		}
		return toRet;
	}
	
	public void deployHutLadder(Integer ID) {
		Location point = getHutLocationFromId(ID);
		// The whole ladder list is built before the first block is placed, so the dirt set below
		// cannot change the measured distance partway through.
		for (String locData: getHutLadderData(ID)) {
			String[] locSplit = locData.split(",");
			Integer x = Integer.parseInt(locSplit[0]);
			Integer y = Integer.parseInt(locSplit[1]);
			Integer z = Integer.parseInt(locSplit[2]);
			// The ladder data holds absolute coordinates, not offsets from the origin.
			Location cuLoc = new Location(point.getWorld(), x, y, z);
			cuLoc.getBlock().setType(Material.DIRT);
		}
	}
}
