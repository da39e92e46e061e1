/*
 * Bukkit plugin that gives players preset bundles of items through chat commands and, on enable,
 * makes sure a packs.txt YAML file exists in its data folder before loading it. onEnable sets the
 * shared static file and configuration fields, then checkForFiles copies the bundled resource if
 * the file is absent, then loadYamls parses it. This order matters because loading and saving both
 * read those static fields, and loading needs the file to exist first. onCommand walks a nested
 * permission chain keyed on the command label and adds items to the sender's inventory.
 */
package me.Altaza.Packs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Packs extends JavaPlugin
{
	/**
	 * Shared server logger under the name "Minecraft"; the enable, disable and file messages below
	 * all go through it.
	 */
	public static final Logger logger = Logger.getLogger("Minecraft");
	/**
	 * Static so the static loadYamls can reach it; it is null until onEnable assigns it.
	 */
	public static File packs;
	/**
	 * Starts as an empty YamlConfiguration in onEnable and is filled by loadYamls from the packs
	 * file.
	 */
	public static FileConfiguration packsFile;
	public void onDisable()
	{
		logger.info("[Packs] Is now disabled!");
	} 
		
	public void onEnable()
	{
		logger.info("[Packs] Is now enabled!");
		// Both fields must be assigned before checkForFiles and loadYamls run, since those methods
		// read them.
		packs = new File(getDataFolder(), "packs.txt");
		packsFile = new YamlConfiguration();
		checkForFiles();
		loadYamls();
	}
	
	/**
	 * Picks one pack by the command label, case-insensitively. For example, a player with only
	 * packs.gold typing /pack-gold passes each earlier check because the label differs from packs,
	 * pack-farmer and so on, reaches the gold check through the permission, and receives the gold
	 * items.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
	{
		// Console and other non-player senders get false and nothing is given, because items go
		// into a player inventory.
		if (!(sender instanceof Player))
		{
			return false;
		}
		Player p = (Player)sender;
		// Each level in this chain uses the same test: op, or the level's permission, or a label
		// that is not this level's command. That test lets unrelated labels fall through to deeper
		// levels and stops only the matching label when permission is missing.
		if ((p.isOp()) || (p.hasPermission("packs.info")) || (!commandLabel.equalsIgnoreCase("packs")))
		{
			if (commandLabel.equalsIgnoreCase("packs"))
			{
		        p.sendMessage(ChatColor.DARK_GRAY + "####Packs####");
		        p.sendMessage(ChatColor.GRAY + "/pack-iron " + ChatColor.BLUE + "- Give you iron pack");
		        p.sendMessage(ChatColor.GRAY + "/pack-gold " + ChatColor.BLUE + "- Give you gold pack");
		        p.sendMessage(ChatColor.GRAY + "/pack-diamond " + ChatColor.BLUE + "- Give you diamond pack");
		        p.sendMessage(ChatColor.DARK_GRAY + "####JobPacks####");
		        p.sendMessage(ChatColor.GRAY + "/pack-farmer " + ChatColor.BLUE + "- Give you farm pack");
		        p.sendMessage(ChatColor.GRAY + "/pack-miner " + ChatColor.BLUE + "- Give you mine pack");
		        p.sendMessage(ChatColor.DARK_GRAY + "####ExtraPacks####");
		        p.sendMessage(ChatColor.GRAY + "/pack-food " + ChatColor.BLUE + "- Give you food pack");
		        p.sendMessage("");
		        // Help text is printed only; no items are given for /packs.
		        p.sendMessage(ChatColor.GREEN + "By " + ChatColor.GOLD + "Jordan Vale");
			}
			else  if ((p.isOp()) || (p.hasPermission("packs.farmer")) || (!commandLabel.equalsIgnoreCase("pack-farmer")))
			{
				if (commandLabel.equalsIgnoreCase("pack-farmer"))
				{
					p.getInventory().addItem(new ItemStack[] { new ItemStack(Material.IRON_HOE) });
					p.getInventory().addItem(new ItemStack[] { new ItemStack(Material.MELON_SEEDS, 15) });
					p.getInventory().addItem(new ItemStack[] { new ItemStack(Material.PUMPKIN_SEEDS, 15) });
					// Each of the three seed stacks here holds 15 items; the hoe is a single item
					// because the one-argument ItemStack has an amount of 1.
					p.getInventory().addItem(new ItemStack[] { new ItemStack(Material.SEEDS, 15) });
					p.sendMessage(ChatColor.DARK_GREEN + "Giving farm pack");
				}
				else if ((p.isOp()) || (p.hasPermission("packs.miner")) || (!commandLabel.equalsIgnoreCase("pack-miner")))
				{
					if (commandLabel.equalsIgnoreCase("pack-miner"))
					{
						p.getInventory().addItem(new ItemStack[] { new ItemStack(Material.DIAMOND_PICKAXE) });
						// Two separate 64-torch stacks give 128 torches in total.
						p.getInventory().addItem(new ItemStack[] { new ItemStack(Material.TORCH, 64) });
						p.getInventory().addItem(new ItemStack[] { new ItemStack(Material.TORCH, 64) });
						p.sendMessage(ChatColor.GRAY + "Giving miner pack");
					}
					else if ((p.isOp()) || (p.hasPermission("packs.food")) || (!commandLabel.equalsIgnoreCase("pack-food")))
					{
						if (commandLabel.equalsIgnoreCase("pack-food"))
						{
							p.getInventory().addItem(new ItemStack[] { new ItemStack(Material.COOKED_BEEF, 64) });
							p.getInventory().addItem(new ItemStack[] { new ItemStack(Material.COOKED_FISH, 64) });
							p.getInventory().addItem(new ItemStack[] { new ItemStack(Material.COOKED_CHICKEN, 64) });
							p.sendMessage(ChatColor.RED + "Giving food pack");
						}
						else if ((p.isOp()) || (p.hasPermission("packs.iron")) || (!commandLabel.equalsIgnoreCase("pack-iron")))
						{
							if (commandLabel.equalsIgnoreCase("pack-iron"))
							{
								p.getInventory().addItem(new ItemStack[] { new ItemStack(Material.IRON_AXE) });
								p.getInventory().addItem(new ItemStack[] { new ItemStack(Material.IRON_PICKAXE) });
								p.getInventory().addItem(new ItemStack[] { new ItemStack(Material.IRON_SWORD) });
								p.getInventory().addItem(new ItemStack[] { new ItemStack(Material.IRON_SPADE) });
								p.getInventory().addItem(new ItemStack[] { new ItemStack(Material.IRON_HELMET) });
								p.getInventory().addItem(new ItemStack[] { new ItemStack(Material.IRON_CHESTPLATE) });
								p.getInventory().addItem(new ItemStack[] { new ItemStack(Material.IRON_LEGGINGS) });
								p.getInventory().addItem(new ItemStack[] { new ItemStack(Material.IRON_BOOTS) });
								p.getInventory().addItem(new ItemStack[] { new ItemStack(Material.IRON_BLOCK, 64) });
							    p.sendMessage(ChatColor.WHITE + "Giving iron pack");
							}
							else if ((p.isOp()) || (p.hasPermission("packs.gold")) || (!commandLabel.equalsIgnoreCase("pack-gold")))
							{
								if (commandLabel.equalsIgnoreCase("pack-gold"))
								{
									p.getInventory().addItem(new ItemStack[] { new ItemStack(Material.GOLD_AXE) });
									p.getInventory().addItem(new ItemStack[] { new ItemStack(Material.GOLD_PICKAXE) });
									p.getInventory().addItem(new ItemStack[] { new ItemStack(Material.GOLD_SWORD) });
									p.getInventory().addItem(new ItemStack[] { new ItemStack(Material.GOLD_SPADE) });
									p.getInventory().addItem(new ItemStack[] { new ItemStack(Material.GOLD_HELMET) });
									p.getInventory().addItem(new ItemStack[] { new ItemStack(Material.GOLD_CHESTPLATE) });
									p.getInventory().addItem(new ItemStack[] { new ItemStack(Material.GOLD_LEGGINGS) });
									p.getInventory().addItem(new ItemStack[] { new ItemStack(Material.GOLD_BOOTS) });
									p.getInventory().addItem(new ItemStack[] { new ItemStack(Material.GOLD_BLOCK, 64) });
								    p.sendMessage(ChatColor.GOLD + "Giving gold pack");
								}
								else if (((p.isOp()) || (p.hasPermission("packs.diamond"))) 
										&& (commandLabel.equalsIgnoreCase("pack-diamond")))
								{
									p.getInventory().addItem(new ItemStack[] { new ItemStack(Material.DIAMOND_AXE) });
									p.getInventory().addItem(new ItemStack[] { new ItemStack(Material.DIAMOND_PICKAXE) });
									p.getInventory().addItem(new ItemStack[] { new ItemStack(Material.DIAMOND_SWORD) });
									p.getInventory().addItem(new ItemStack[] { new ItemStack(Material.DIAMOND_SPADE) });
									p.getInventory().addItem(new ItemStack[] { new ItemStack(Material.DIAMOND_HELMET) });
									p.getInventory().addItem(new ItemStack[] { new ItemStack(Material.DIAMOND_CHESTPLATE) });
									p.getInventory().addItem(new ItemStack[] { new ItemStack(Material.DIAMOND_LEGGINGS) });
									p.getInventory().addItem(new ItemStack[] { new ItemStack(Material.DIAMOND_BOOTS) });
									p.getInventory().addItem(new ItemStack[] { new ItemStack(Material.DIAMOND_BLOCK, 64) });
									p.sendMessage(ChatColor.GOLD + "Giving diamond pack");
								}
							}
						}
					}
				}
			} 
		}
		// Every player-sent command returns true, including a denied permission or an unmatched
		// label, so a refusal gives the player no message.
		return true;
	}
	
   public void checkForFiles()
   {
	   // The copy happens only when the file is absent, so an existing, edited packs.txt is left
	   // as it is.
	   if (!packs.exists())
	   {
		   // Creates the plugin data folder first so the FileOutputStream in copy can open the new
		   // file.
		   packs.getParentFile().mkdirs();
		   copy(getResource("packs.txt"), packs);
		   logger.info("[Packs] packs.txt generated!");
	   }
   }
   
   public void saveYamls()
   {
     try
     {
       // Writes the in-memory configuration back over packs.txt; an IOException is only printed
       // and is not passed to the caller.
       packsFile.save(packs);
       logger.info("[Packs]  packs.txt saved!");
     }
     catch (IOException e)
     {
       e.printStackTrace();
     }
   }

   public static void loadYamls()
   {
     try
     {
       // Catching Exception covers both a read failure and invalid YAML; either is printed and
       // enabling carries on.
       packsFile.load(packs);
       logger.info("[Packs]  packs.txt loaded!");
     }
     catch (Exception e)
     {
       e.printStackTrace();
     }
   }

   public static void copy(InputStream inputStream, File file)
   {
     try
     {
       OutputStream out = new FileOutputStream(file);
       // The data moves in 1024-byte chunks; each write uses len so that a final partial chunk
       // copies only the bytes actually read.
       byte[] buf = new byte[1024];
       int len;
       // read returns -1 at end of stream, which ends the loop through the > 0 test.
       while ((len = inputStream.read(buf)) > 0)
       {
         out.write(buf, 0, len);
       }
       out.close();
       inputStream.close();
     }
     catch (Exception e)
     {
       e.printStackTrace();
     }
   }
}
