package com.sybenor.MudHuts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

public class Main extends JavaPlugin implements Listener {
    Integer invSize;
    // The panel each hut last opened; players who open a hut while it is shown share it.
    Map<Integer,Inventory> openPanels=new HashMap<>();
    public HutPanelClickHandler clickHandler;
    public String joinList(List<String> list, String conjunction) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (String item : list)
        {
            if (first)
                first = false;
            else
                sb.append(conjunction);
            sb.append(item);
        }
        return sb.toString();
    }
    // In a stored item's name and lore a comma is written as %2C, and % as %25, so the fields stay
    // apart.
    public String escapeField(String field){
        return field.replace("%","%25").replace(",","%2C");
    }
    public String unescapeField(String field){
        return field.replace("%2C",",").replace("%25","%");
    }
    public ItemStack constructHutBuilder(Integer quantity){
        ItemStack hutBuilder=new ItemStack(Material.CHEST,quantity);
        ItemMeta hutBuilderMeta=hutBuilder.getItemMeta();
        hutBuilderMeta.setDisplayName("Hut Builder");
        List<String> loreList = new ArrayList<>();
        loreList.add("Build a Mud Hut Instantly!");
        hutBuilderMeta.setLore(loreList);
        hutBuilder.setItemMeta(hutBuilderMeta);
        return hutBuilder;
    }
    public ShapedRecipe hutBuilderRecipe(){
        ShapedRecipe hutBuilder=new ShapedRecipe(constructHutBuilder(1));
        hutBuilder.shape("DTD","DRD","SGS");
        hutBuilder.setIngredient('D',Material.DIRT);
        hutBuilder.setIngredient('T',Material.TORCH);
        hutBuilder.setIngredient('R',Material.STRING);
        hutBuilder.setIngredient('G',Material.SULPHUR);
        hutBuilder.setIngredient('S',Material.STONE);
        return hutBuilder;
    }
    public List<String> getHutData(){
        // Offsets are "x,y,z" from the chest block: a 5x5 ring of walls three blocks high (y 0 to
        // 2), then the inner 3x3 at y 2 closes the roof. Placement order does not matter.
        List<String> hutData=new ArrayList<>();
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
     * Refuses the build if any block the shell or the hut's chest would replace is a container, so
     * no container contents get overwritten.
     */
    public boolean isHutChestSafe(Location point) {
        boolean buildable=true;
        for (String locData : getHutData()) {
            String[] locSplit = locData.split(",");
            Integer x = Integer.parseInt(locSplit[0]);
            Integer y = Integer.parseInt(locSplit[1]);
            Integer z = Integer.parseInt(locSplit[2]);
            Location cuLoc = new Location(point.getWorld(), point.getX(), point.getY(), point.getZ());
            cuLoc.add(new Vector(x,y,z));
            if(cuLoc.getBlock().getState() instanceof InventoryHolder){
                buildable=false;
            }
        }
        // The hut's own chest replaces the block at the point itself.
        if(point.getBlock().getState() instanceof InventoryHolder){
            buildable=false;
        }
        return buildable;
    }
    public boolean isHutBuildable(Player by, Location point) {
        boolean buildable = true; // No checks yet; every location is buildable.

        return buildable;
    }
    public String getHutConfigRoot(Integer ID) {
        Block hutLocation = getHutLocationFromId(ID).getBlock();
        String configKey = "data.mudhuts." + hutLocation.getWorld().getName() + "," + hutLocation.getX() + "," + hutLocation.getY() + "," + hutLocation.getZ();
        return configKey;
    }
    public void createBasicHutAt(Location point){
        for (String locData : getHutData()) {
            String[] locSplit = locData.split(",");
            Integer x = Integer.parseInt(locSplit[0]);
            Integer y = Integer.parseInt(locSplit[1]);
            Integer z = Integer.parseInt(locSplit[2]);
            Location cuLoc = new Location(point.getWorld(), point.getX(), point.getY(), point.getZ());
            cuLoc.add(new Vector(x,y,z));
            cuLoc.getBlock().setType(Material.DIRT);
        }
    }
    public void finishHutAt(Location point) {
        // First, we're going to prepare both door blocks.
        Location doorpoint1 = new Location(point.getWorld(), point.getX(), point.getY(), point.getZ());
        // The doorway is two blocks tall on the +x wall, at the chest's own level and one above
        // it.
        doorpoint1.add(2.0, 1.0, 0.0);
        Location doorpoint2 = new Location(point.getWorld(), point.getX(), point.getY(), point.getZ());
        doorpoint2.add(2.0, 0.0, 0.0);
        // Then, we're going to air out the dirt doorway.
        doorpoint1.getBlock().setType(Material.AIR);
        doorpoint2.getBlock().setType(Material.AIR);
        // Need to construct a chest.
        point.getBlock().setType(Material.CHEST);
        Block pointb=point.getBlock();
        // Set the chest's facing data value in a scheduled task.
        Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
            @Override
            public void run() {
                pointb.setData((byte) 5);
            }
        });
        pointb.getState().update();
        // Set Hut ID.
        Integer newHutId=getConfig().getInt("data.currenthutid")+1;
        getConfig().set("data.currenthutid",newHutId);
        String locationString=pointb.getWorld().getName()+","+pointb.getX()+","+pointb.getY()+","+pointb.getZ();
        String configKey="data.mudhuts."+locationString;
        getConfig().set(configKey+".id",newHutId);
        getConfig().set(configKey+".location",locationString);
        // Create contents list
        List<String> contents=new ArrayList<>();
        // Each entry is "Material,DisplayName,Lore,Quantity,Slot" as read by
        // getHutInventoryFromId; commas inside a field would shift every later part, and slots 0
        // to 8 are the control row.
        contents.add(Material.FIRE.toString()+",Destroy,Destroy this Hut,1,0");
        contents.add(Material.DIRT.toString()+",Deploy Floor,Make a Floor out of Dirt,1,1");
        contents.add(Material.GRASS.toString()+",Turf Roof,Replace Roof with Grass,1,2");
        contents.add(Material.FEATHER.toString()+",Remove Roof,Replace Roof with Air,1,3");
        contents.add(Material.BEDROCK.toString()+",Seal Hut,Replace Door with Dirt,1,4");
        contents.add(Material.TORCH.toString()+",Light Hut,Add a Torch to Hut,1,5");
        contents.add(Material.WATER.toString()+",Flood Hut,Fill Hut with Water,1,6");
        contents.add(Material.SPONGE.toString()+",Drain Hut,Empty Hut of Water,1,7");
        contents.add(Material.GLASS.toString()+",Windows (1),Add Level 1 Windows to Hut,1,8");
        // The control panel is written fresh for each hut, so every new hut starts with the same
        // nine buttons.
        getConfig().set(configKey+".contents.controlpanel",contents);
        saveConfig();
    }
    public boolean isInventoryFromHut(Inventory inv){
        if(inv.getHolder() instanceof Chest){
            Chest chest=(Chest)inv.getHolder();
            Block point=chest.getBlock();
            String configKey="data.mudhuts."+point.getWorld().getName()+","+point.getX()+","+point.getY()+","+point.getZ()+".id";
            // A missing id reads as 0, so only chests registered by finishHutAt count as huts.
            if(getConfig().getInt(configKey)>0){
                return true;
            }
        }
        return false;
    }
    public Integer getHutIdFromInventoryName(Inventory inv){
        // The panel title is always "Mud Hut " plus the id, so the id starts at index 8; any
        // inventory whose title contains "Mud Hut" but has no number after it throws here.
        return Integer.parseInt(inv.getName().substring(8));
    }
    public Integer getHutIdFromChestInventory(Inventory inv){
        Chest chest=(Chest)inv.getHolder();
        Block point=chest.getBlock();
        String configKey="data.mudhuts."+point.getWorld().getName()+","+point.getX()+","+point.getY()+","+point.getZ()+".id";
        return getConfig().getInt(configKey);
    }
    public Location getHutLocationFromId(Integer ID){
        // Each hut is a section keyed "world,x,y,z" under data.mudhuts, so the key holds the
        // location and the id sits inside the section.
        Map<String,Object> allHuts=getConfig().getConfigurationSection("data.mudhuts").getValues(false);
        String locString="";
        for(Map.Entry<String,Object> hut:allHuts.entrySet()){
            ConfigurationSection thisHut=(ConfigurationSection)hut.getValue();
            Integer thisID=thisHut.getInt("id");
            // A later match overwrites an earlier one, so with duplicate ids the last section in
            // iteration order wins.
            if(thisID.equals(ID)){
                locString=hut.getKey();
            }
        }
        // If no hut has this id, locString stays empty and parsing locSplit[1] fails, so callers
        // must know the id exists.
        String[] locSplit = locString.split(",");
        Integer x = Integer.parseInt(locSplit[1]);
        Integer y = Integer.parseInt(locSplit[2]);
        Integer z = Integer.parseInt(locSplit[3]);
        Location target=new Location(Bukkit.getServer().getWorld(locSplit[0]),x,y,z);
        return target;
    }
    public Inventory getHutInventoryFromId(Integer ID){
        Inventory inv=Bukkit.createInventory(null,invSize,"Mud Hut "+ID);
        String panelConfigKey=getHutConfigRoot(ID)+".contents.controlpanel";
        List<String> panelcontents=getConfig().getStringList(panelConfigKey);
        for(String content:panelcontents){
            String[] parts=content.split(","); // Parts has 5 pieces.
            /**
             * Assignments, in order...
             * Name is Material Name.
             * DisplayName is the Item DisplayName. Can be empty.
             * Lore is a Colon-Seperated List of Item Lore Text. Can be empty.
             * Quantity is the item amount.
             * Slot is the Inventory Slot.
             */
            String name=parts[0];
            String displayName=parts[1];
            String lore=parts[2];
            Integer quantity=Integer.parseInt(parts[3]);
            Integer slot=Integer.parseInt(parts[4]);
            ItemStack toAdd=new ItemStack(Material.getMaterial(name),quantity);
            ItemMeta toAddIM=toAdd.getItemMeta();
            // An empty field means the default name or no lore; lore lines are split on ':', so a
            // colon inside a lore line becomes a line break after a round trip.
            if(!displayName.equals("")){
                toAddIM.setDisplayName(displayName);
            }
            if(!lore.equals("")){
                List<String> loreList= Arrays.asList(lore.split(":"));
                toAddIM.setLore(loreList);
            }
            toAdd.setItemMeta(toAddIM);
            // User items are placed after the panel, so a stored user item at a slot below 9 would
            // replace a panel button.
            inv.setItem(slot,toAdd);
        }
        String userConfigKey=getHutConfigRoot(ID)+".contents.useritems";
        List<String> usercontents=getConfig().getStringList(userConfigKey);
        for(String content:usercontents){
            String[] parts=content.split(","); // Parts has 5 to 7 pieces.
            /**
             * Assignments, in order...
             * Name is Material Name.
             * DisplayName is the Item DisplayName, with %2C for a comma and %25 for %. Can be empty.
             * Lore is a Colon-Seperated List of Item Lore Text, escaped the same way. Can be empty.
             * Quantity is the item amount.
             * Slot is the Inventory Slot.
             * Durability is the damage or data value. Absent in records saved without it.
             * Enchantments are Colon-Seperated Name=Level pairs. Can be empty or absent.
             */
            String name=parts[0];
            String displayName=unescapeField(parts[1]);
            String lore=unescapeField(parts[2]);
            Integer quantity=Integer.parseInt(parts[3]);
            Integer slot=Integer.parseInt(parts[4]);
            ItemStack toAdd=new ItemStack(Material.getMaterial(name),quantity);
            ItemMeta toAddIM=toAdd.getItemMeta();
            if(!displayName.equals("")){
                toAddIM.setDisplayName(displayName);
            }
            if(!lore.equals("")){
                List<String> loreList= Arrays.asList(lore.split(":"));
                toAddIM.setLore(loreList);
            }
            toAdd.setItemMeta(toAddIM);
            if(parts.length>5){
                toAdd.setDurability(Short.parseShort(parts[5]));
            }
            if(parts.length>6){
                for(String enchant:parts[6].split(":")){
                    String[] enchantParts=enchant.split("=");
                    toAdd.addUnsafeEnchantment(Enchantment.getByName(enchantParts[0]),Integer.parseInt(enchantParts[1]));
                }
            }
            inv.setItem(slot,toAdd);
        }
        return inv;
    }
    public boolean doesHutExist(Integer ID){
        Map<String,Object> allHuts=getConfig().getConfigurationSection("data.mudhuts").getValues(false);
        for(Map.Entry<String,Object> hut:allHuts.entrySet()){
            ConfigurationSection thisHut=(ConfigurationSection)hut.getValue();
            Integer thisID=thisHut.getInt("id");
            if(thisID.equals(ID)){
                return true;
            }
        }
        return false;
    }
    @EventHandler
    public void onInventoryClick(InventoryClickEvent e){
        if(e.getInventory().getName().matches("Mud Hut [0-9]+")){
            // Raw slot equal to slot means the click landed in the top (hut) inventory, not the
            // player's own; only the first row of 9 is the control panel.
            if(e.getRawSlot() == e.getSlot()) {
                if(e.getSlot() < 9) {
                    Integer thisID=getHutIdFromInventoryName(e.getInventory());
                    if(e.getInventory().getSize() >= e.getSlot()) {
                        ItemStack chosenStack = e.getInventory().getItem(e.getSlot());
                        // The click is cancelled before dispatch so panel items can never be taken
                        // out, nor anything put into the control row.
                        e.setCancelled(true);
                        // An empty panel slot (a button already used) gives a null stack here, so
                        // clicks on empty slots in the first row are otherwise not handled.
                        if(chosenStack == null){
                            return;
                        }
                        Material chosenType = chosenStack.getType();
                        Player clicker = Bukkit.getPlayer(e.getWhoClicked().getName());
                        clickHandler.handle(clicker, e.getSlot(), thisID, chosenStack, chosenType, chosenStack.getAmount(), e.getView());
                    }
                }
            }
        }
    }
    public void saveHutUserItems(Integer id,Map<Integer,ItemStack> items){
        List<String> itemsString=new ArrayList<String>();
        for(Map.Entry<Integer,ItemStack> item:items.entrySet()){
            ItemStack itemIS=item.getValue();
            String itemName;
            if(itemIS.getItemMeta().hasDisplayName()){
                itemName=itemIS.getItemMeta().getDisplayName();
            }else{
                itemName="";
            }
            String loreString;
            if(itemIS.getItemMeta().hasLore()){
                loreString=joinList(itemIS.getItemMeta().getLore(),":");
            }else{
                loreString="";
            }
            List<String> enchantList=new ArrayList<String>();
            for(Map.Entry<Enchantment,Integer> enchant:itemIS.getEnchantments().entrySet()){
                enchantList.add(enchant.getKey().getName()+"="+enchant.getValue());
            }
            // Serialised in the comma format the loader reads, with the damage and the enchantments
            // after the slot, and the name and lore escaped by escapeField.
            String itemString=itemIS.getType().toString()+","+escapeField(itemName)+","+escapeField(loreString)+","+itemIS.getAmount()+","+item.getKey()+","+itemIS.getDurability()+","+joinList(enchantList,":");
            itemsString.add(itemString);
        }
        String configKey=getHutConfigRoot(id)+".contents.useritems";
        getConfig().set(configKey,itemsString);
        saveConfig();
    }
    @EventHandler
    public void onInventoryClose(InventoryCloseEvent e) {
        // Only do this if this is a mud hut.
        if(e.getInventory().getName().matches("Mud Hut [0-9]+")){
            Integer thisInvHutId=getHutIdFromInventoryName(e.getInventory());
            Map<Integer,ItemStack> itemsAdded=new HashMap<>();
            // Only slots from 9 on are user storage; the control row is rebuilt from config each
            // time it opens.
            for(int i=9;i<e.getInventory().getSize();i++){
                if(e.getInventory().getItem(i)!=null){
                    itemsAdded.put(i,e.getInventory().getItem(i));
                }
            }
            if(doesHutExist(thisInvHutId)){
                // Refresh the Chunk.
                Chunk chunk=getHutLocationFromId(thisInvHutId).getChunk();
                chunk.getWorld().refreshChunk(chunk.getX(),chunk.getZ());
                saveHutUserItems(thisInvHutId,itemsAdded);
            }else{
                // If the hut no longer exists, the items are dropped instead of saved, where the
                // player who closed the panel stands, and taken out of the shared panel.
                for(Map.Entry<Integer,ItemStack> item:itemsAdded.entrySet()){
                    e.getPlayer().getWorld().dropItem(e.getPlayer().getLocation(),item.getValue());
                    e.getInventory().setItem(item.getKey(),null);
                }
            }
        }
    }
    @EventHandler
    public void onInventoryOpen(InventoryOpenEvent e) {
        if(isInventoryFromHut(e.getInventory())){
            // The real chest inventory is never shown; a generated panel with the stored contents
            // opens in its place, or the one already shown to another player.
            e.setCancelled(true);
            Integer thisHutId=getHutIdFromChestInventory(e.getInventory());
            Chest chest=(Chest)e.getInventory().getHolder();
            chest.update();
            Inventory inv=openPanels.get(thisHutId);
            if(inv==null||inv.getViewers().isEmpty()){
                inv=getHutInventoryFromId(thisHutId);
                openPanels.put(thisHutId,inv);
            }
            e.getPlayer().openInventory(inv);
        }
    }
    @EventHandler(priority= EventPriority.HIGHEST)
    public void onPlayerInteract(PlayerInteractEvent event){
        // Right-clicking these blocks keeps their normal use even while holding a Hut Builder.
        Material[] usables = {
                Material.BED,
                Material.BURNING_FURNACE,
                Material.FURNACE,
                Material.CAULDRON,
                Material.CHEST,
                Material.TRAPPED_CHEST,
                Material.WOOD_DOOR,
                Material.IRON_DOOR,
                Material.FENCE_GATE,
                Material.WORKBENCH
        };
        // Equality against a freshly built stack with the same amount matches only the exact Hut
        // Builder name, lore and material.
        if((!event.isCancelled())&&(event.getAction()==Action.RIGHT_CLICK_BLOCK)&&(event.getPlayer().getItemInHand().equals(constructHutBuilder(event.getPlayer().getItemInHand().getAmount())))){
            // We don't want it to cancel if the block is a usable.
            if(!Arrays.asList(usables).contains(event.getClickedBlock().getType())){
                // Stop default operation.
                event.setCancelled(true);
                // Decrease item in hand by 1.
                if(event.getPlayer().getInventory().getItemInHand().getAmount()>1){
                    event.getPlayer().getInventory().getItemInHand().setAmount(event.getPlayer().getInventory().getItemInHand().getAmount()-1);
                }else{
                    event.getPlayer().getInventory().removeItem(event.getPlayer().getInventory().getItemInHand());
                }
                // The hut is centred one block above the clicked block, so the floor ring sits on
                // top of the clicked surface.
                if(isHutBuildable(event.getPlayer(),event.getClickedBlock().getLocation().add(0,1,0))){
                    if(isHutChestSafe(event.getClickedBlock().getLocation().add(0,1,0))){
                        // Create the actual Hut.
                        createBasicHutAt(event.getClickedBlock().getLocation().add(0,1,0));
                        // The Following finishes it off.
                        finishHutAt(event.getClickedBlock().getLocation().add(0,1,0));
                    }else{
                        event.getPlayer().sendMessage("This hut would break containers!");
                        event.getPlayer().getInventory().setItemInHand(constructHutBuilder(event.getPlayer().getItemInHand().getAmount()+1));
                    }
                }else{
                    event.getPlayer().sendMessage("You can't build a hut here.");
                    event.getPlayer().getInventory().setItemInHand(constructHutBuilder(event.getPlayer().getItemInHand().getAmount()+1));
                }
                event.getPlayer().updateInventory();
            }
        }
    }
    @Override
    public void onEnable(){
        // The first 9 slots are the control panel row, so the configured size is the user area and
        // must itself be a multiple of 9; for example, 27 gives a 36-slot inventory.
        invSize=getConfig().getInt("config.hutinventorysize")+9;
        if((invSize%9) != 0){
            getLogger().info("Configured Hut Inventory Size Must be a Multiple of 9!");
            Bukkit.getPluginManager().disablePlugin(this);
        }else{
            getLogger().info("Ready to create MudHuts!");
            Bukkit.getServer().getPluginManager().registerEvents(this,this);
            saveDefaultConfig();
            /**
             * Recipes
             */
            getServer().addRecipe(hutBuilderRecipe());
            /**
             * Other Handlers etc.
             */
            clickHandler=new HutPanelClickHandler(this);
        }
    }
  // custom method to remove a recipe
  public void removeRecipe(ShapedRecipe inputRecipe){
      Iterator<Recipe> it=getServer().recipeIterator();
      search:
      while(it.hasNext()){
          Recipe itRecipe=it.next();
          if(itRecipe instanceof ShapedRecipe){
              ShapedRecipe itShaped=(ShapedRecipe)itRecipe;
              Map<Character,ItemStack> m=itShaped.getIngredientMap();
              Map<Character,ItemStack> n=inputRecipe.getIngredientMap();
              // First, we're going to see if all of n's values are contained in m.
              if(m.values().containsAll(n.values())){
                  // All n values are in m, so this recipe is probably one of those we're looking for.
                  // Next we're going to test ingredient positions.
                  // Create strings of the shape.
                  String[] list=itShaped.getShape();
                  // Assumes both shapes have exactly three rows of equal width, which holds for
                  // the 3x3 builder recipe.
                  String listString=list[0]+list[1]+list[2];
                  String[] list2=inputRecipe.getShape();
                  String listString2=list2[0]+list2[1]+list2[2];
                  // Test string compatibility
                  for(int i=0;i<listString.length();i++){
                      if(m.get(listString.charAt(i)).equals(n.get(listString2.charAt(i)))){
                          // Compatible, move on to the next char...
                      }else{
                          // Not compatible, characters don't match up.
                          getLogger().fine("Recipe not found.");
                          // A mismatch moves on to the next recipe, so a matching recipe later in
                          // the iterator is still removed.
                          continue search;
                      }
                  }
                  // If we're still here, we've found our recipe. All that's left to do is destroy it.
                  it.remove();
                  getLogger().fine("Recipe removed!");
              }
          }
      }
  }
  public void onDisable(){
        // The recipe added in onEnable is taken out again, so a reload does not register it twice.
        removeRecipe(hutBuilderRecipe());
  }
}
