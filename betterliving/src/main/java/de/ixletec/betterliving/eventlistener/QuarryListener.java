/*
 * Turns one block break by a player holding a QUARRY tool into a 3x3 break: the eight blocks
 * around the broken one, in the plane facing the player, are removed as well. getBlockFace finds
 * which side of the target the player is looking at, and onBlockBreak picks the plane from it. It
 * then skips banned and container blocks and asks canBreak whether other plugins allow each break.
 * Finally it collects the drops and clears the block. Its static breakingExtra flag and
 * LumberjackListener's flag keep both listeners from reacting to the synthetic break events either
 * one fires.
 */
package de.ixletec.betterliving.eventlistener;

import de.ixletec.betterliving.BetterLiving;
import de.ixletec.betterliving.utils.enchantments.CustomEnchants;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

public class QuarryListener implements Listener {

	FileConfiguration config = BetterLiving.INSTANCE.getConfig();

	/**
	 * True only while canBreak dispatches its own event. LumberjackListener reads it to ignore
	 * that event.
	 */
	static boolean breakingExtra = false;

	/**
	 * Fires a separate break event for the target so protection plugins can cancel it. The flag is
	 * cleared in finally even if a handler throws.
	 */
	private boolean canBreak(Block target, Player player) {
		BlockBreakEvent check = new BlockBreakEvent(target, player);
		breakingExtra = true;
		try {
			Bukkit.getPluginManager().callEvent(check);
		} finally {
			breakingExtra = false;
		}
		return !check.isCancelled();
	}

	public BlockFace getBlockFace(Player player){
		
		// A null transparent set means only air is seen through, and 100 is the maximum distance
		// in blocks. The list holds the last block before the target, then the target.
		List<Block> lastTwoTargetBlocks = player.getLastTwoTargetBlocks(null, 100);
		
		// Returns null when the two-block list is not found or the target does not occlude.
		// onBlockBreak then breaks only the original block.
		if (lastTwoTargetBlocks.size() != 2 || !lastTwoTargetBlocks.get(1).getType().isOccluding()) { return null; }
		
		Block targetBlock = lastTwoTargetBlocks.get(1);
		Block adjacentBlock = lastTwoTargetBlocks.get(0);
		
		// Gives the side of the target that borders the block in front of it, which is the side
		// the player is looking at.
		return targetBlock.getFace(adjacentBlock);
		
	}
	
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onBlockBreak(BlockBreakEvent event){
		
		if (breakingExtra || LumberjackListener.breakingExtra) {
			return;
		}
		
		if (config.getBoolean("DisableEnchantments.disableQuarry")) {
			return;
		}
		
		// Both sets are rebuilt on each event. The quarry never breaks blocks in either set, so
		// containers and the listed special blocks stay in place.
		final Set<Material> containerTypes = EnumSet.of(
                Material.CHEST, Material.DROPPER, Material.HOPPER, Material.DISPENSER, Material.TRAPPED_CHEST,
                Material.BREWING_STAND, Material.FURNACE, Material.LEGACY_BURNING_FURNACE, Material.ENDER_CHEST,
                Material.SHULKER_BOX, Material.BLACK_SHULKER_BOX, Material.BLUE_SHULKER_BOX, Material.BROWN_SHULKER_BOX,
                Material.CYAN_SHULKER_BOX, Material.GRAY_SHULKER_BOX, Material.GREEN_SHULKER_BOX,
                Material.LIGHT_BLUE_SHULKER_BOX, Material.LIME_SHULKER_BOX, Material.LIGHT_GRAY_SHULKER_BOX,
                Material.RED_SHULKER_BOX, Material.MAGENTA_SHULKER_BOX, Material.ORANGE_SHULKER_BOX,
                Material.PINK_SHULKER_BOX, Material.WHITE_SHULKER_BOX, Material.YELLOW_SHULKER_BOX);
		
		final Set<Material> bannedTypes = EnumSet.of(
				Material.LAVA, Material.WATER, Material.COMMAND_BLOCK, Material.COMMAND_BLOCK_MINECART, 
				Material.CHAIN_COMMAND_BLOCK, Material.REPEATING_COMMAND_BLOCK, Material.BEDROCK, 
				Material.FIRE, Material.END_PORTAL_FRAME, Material.END_PORTAL, Material.NETHER_PORTAL, 
				Material.DRAGON_EGG);
		
		Player player = event.getPlayer();
		Block block = event.getBlock();
		
		// The tool must be a non-book item whose meta carries QUARRY. Creative and spectator
		// players are skipped.
		if (event.getPlayer().getInventory().getItemInMainHand() == null) { return; }
		if (event.getPlayer().getItemInHand().getType() == Material.ENCHANTED_BOOK) { return; }
		if (!event.getPlayer().getInventory().getItemInMainHand().hasItemMeta()) { return; }
		if (!event.getPlayer().getInventory().getItemInMainHand().getItemMeta().hasEnchant(CustomEnchants.QUARRY)) { return; }
		if (event.getPlayer().getGameMode() == GameMode.CREATIVE || event.getPlayer().getGameMode() == GameMode.SPECTATOR) { return; }
		
		int x = block.getX();
        int y = block.getY();
        int z = block.getZ();
        World w = block.getWorld();
        
        // All eight locations start at the broken block itself. They stay there if the face
        // matches none of the three branches.
        Location loc_1 = new Location(w,x,y,z);
        Location loc_2 = new Location(w,x,y,z);
        Location loc_3 = new Location(w,x,y,z);
        Location loc_4 = new Location(w,x,y,z);
        Location loc_5 = new Location(w,x,y,z);
        Location loc_6 = new Location(w,x,y,z);
        Location loc_7 = new Location(w,x,y,z);
        Location loc_8 = new Location(w,x,y,z);
        
        // The 3x3 plane around the broken block depends on which face the player is looking at
        BlockFace face = getBlockFace(player);
        // No face is found: there is no plane to break
        if (face == null) { return; }
        
        // Looking at the top or bottom gives a horizontal plane. For example, breaking (10,64,10)
        // also clears x 9..11 and z 9..11 at y 64.
        if (face == BlockFace.UP || face == BlockFace.DOWN){
        	
        	 loc_1 = new Location(w,x+1,y,z+1);
             loc_2 = new Location(w,x,y,z+1);
             loc_3 = new Location(w,x-1,y,z+1);
             loc_4 = new Location(w,x+1,y,z);
             loc_5 = new Location(w,x-1,y,z);
             loc_6 = new Location(w,x+1,y,z-1);
             loc_7 = new Location(w,x,y,z-1);
             loc_8 = new Location(w,x-1,y,z-1);
        }else if (face == BlockFace.SOUTH || face == BlockFace.NORTH){
        	
        	 loc_1 = new Location(w,x+1,y+1,z);
             loc_2 = new Location(w,x,y+1,z);
             loc_3 = new Location(w,x-1,y+1,z);
             loc_4 = new Location(w,x+1,y,z);
             loc_5 = new Location(w,x-1,y,z);
             loc_6 = new Location(w,x+1,y-1,z);
             loc_7 = new Location(w,x,y-1,z);
             loc_8 = new Location(w,x-1,y-1,z);
        }else if (face == BlockFace.EAST || face == BlockFace.WEST){
        	
        	 loc_1 = new Location(w,x,y+1,z+1);
             loc_2 = new Location(w,x,y+1,z);
             loc_3 = new Location(w,x,y+1,z-1);
             loc_4 = new Location(w,x,y, z+1);
             loc_5 = new Location(w,x,y, z-1);
             loc_6 = new Location(w,x,y-1,z+1);
             loc_7 = new Location(w,x,y-1,z);
             loc_8 = new Location(w,x,y-1,z-1);
        }
        
        List<Block> blocks = new ArrayList<>();
        	blocks.add(w.getBlockAt(loc_1));
        	blocks.add(w.getBlockAt(loc_2));
        	blocks.add(w.getBlockAt(loc_3));
        	blocks.add(w.getBlockAt(loc_4));
        	blocks.add(w.getBlockAt(loc_5));
        	blocks.add(w.getBlockAt(loc_6));
        	blocks.add(w.getBlockAt(loc_7));
        	blocks.add(w.getBlockAt(loc_8));
        	
        	// Each neighbour is broken only if it is neither banned nor a container and no
        	// listener cancels the synthetic break.
        	for (int i=0; i<blocks.size();i++) {
        		if (!bannedTypes.contains(blocks.get(i).getType())
        				&& !containerTypes.contains(blocks.get(i).getType())
        				&& canBreak(blocks.get(i), player)){
        			
        			// Drops are computed with the held tool before the block is cleared, because
        			// getDrops reads the block's current type.
        			Collection<ItemStack> drops = blocks.get(i)
							.getDrops(player.getInventory().getItemInMainHand());
        			if (!drops.isEmpty() 
        					&& event.getPlayer().getInventory().getItemInMainHand().getItemMeta().hasEnchant(CustomEnchants.TELEPATHY)) {
        				// With TELEPATHY every drop goes to the inventory. Any leftovers fall at
        				// the originally broken block, not at the neighbour.
        				player.getInventory().addItem(drops.toArray(new ItemStack[0])).values().forEach(drop -> w.dropItem(block.getLocation(), drop));
        			}else if (!drops.isEmpty()){
        				// Without TELEPATHY the drops are also gathered at the centre block's
        				// location.
        				drops.forEach(drop -> w.dropItem(block.getLocation(), drop));
        			}
        			// setType removes the block without firing another break event, so
        			// onBlockBreak is not entered again.
        			blocks.get(i).setType(Material.AIR);
        		}
        	}
	}
}
