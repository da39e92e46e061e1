/*
 * Tests the Packs plug-in by loading it into a StandInServer with a fresh temporary plugins
 * folder, sending slash commands as stub Players and checking the messages and stacks each player
 * receives. It also checks the packs.txt the plug-in writes and the lines it logs on enable and
 * disable. JUnit builds a new instance for each test, so each test gets its own server and folder.
 */
package me.Altaza.Packs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;
import java.util.logging.StreamHandler;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.StandInServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.Yaml;

public class PacksTest
{
	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();
	private final StandInServer server = new StandInServer();

	private Packs start() throws Exception
	{
		// plugin.yml on the test classpath chooses the main class and the data folder name, so the
		// cast and the expected "Packs" folder both rely on it.
		return (Packs) server.load(getClass().getClassLoader(), plugins.getRoot());
	}

	/**
	 * Returns the player's messages and stacks as two list strings, e.g. "[msg] [1 IRON_HOE, 15
	 * SEEDS]". A Player keeps everything it has received, so callers pass a fresh one; "[] []"
	 * then means the command produced nothing.
	 */
	private String run(String line, Player player)
	{
		server.chat(player, line);
		List<String> given = new ArrayList<>();
		for (ItemStack stack : player.getInventory().getContents())
		{
			given.add(stack.getAmount() + " " + stack.getType());
		}
		return player.getMessages() + " " + given;
	}

	@Test
	public void startWritesTheBundledPacksTxtAndStopLogs() throws Exception
	{
		List<String> logs = new ArrayList<>();
		// publish is overridden so each record's raw message is collected instead of being written
		// out.
		Logger.getLogger("Minecraft").addHandler(new StreamHandler()
		{
			public void publish(java.util.logging.LogRecord record)
			{
				logs.add(record.getMessage());
			}
		});
		start();
		server.stop();
		Path bundled = Paths.get("src/main/resources/packs.txt");
		// Compared line by line with the bundled resource, which is read relative to the working
		// directory, so tests must run from the project root.
		assertEquals(Files.readAllLines(bundled), Files.readAllLines(plugins.getRoot().toPath().resolve("Packs/packs.txt")));
		assertEquals(Arrays.asList("[Packs] Is now enabled!", "[Packs] packs.txt generated!", "[Packs]  packs.txt loaded!", "[Packs] Is now disabled!"), logs);
	}

	@Test
	public void anExistingPacksTxtIsLoadedAndSavedBack() throws Exception
	{
		// An existing file must be loaded rather than replaced by the bundled one.
		Path packsTxt = plugins.newFolder("Packs").toPath().resolve("packs.txt");
		Files.write(packsTxt, "pack: iron\n".getBytes());
		start().saveYamls();
		// Compared as parsed YAML, so only the content has to survive the save, not its layout.
		assertEquals(Collections.singletonMap("pack", "iron"), new Yaml().load(new String(Files.readAllBytes(packsTxt))));
	}

	@Test
	public void packsListsThePacksToOpsAndHoldersOfPacksInfo() throws Exception
	{
		start();
		String list = run("/packs", new Player(true));
		assertEquals(list, run("/packs", new Player(false, "packs.info")));
		// List.toString joins messages with ", ", so 11 pieces means 11 messages when none
		// contains that separator; the first piece keeps the list's opening bracket.
		assertEquals(11, list.split(", ").length);
		assertEquals("[" + ChatColor.DARK_GRAY + "####Packs####", list.split(", ")[0]);
	}

	@Test
	public void eachPackGivesItsStacksAndMessage() throws Exception
	{
		start();
		assertEquals("[" + ChatColor.DARK_GREEN + "Giving farm pack] [1 IRON_HOE, 15 MELON_SEEDS, 15 PUMPKIN_SEEDS, 15 SEEDS]", run("/pack-farmer", new Player(true)));
		assertEquals("[" + ChatColor.GRAY + "Giving miner pack] [1 DIAMOND_PICKAXE, 64 TORCH, 64 TORCH]", run("/pack-miner", new Player(true)));
		assertEquals("[" + ChatColor.RED + "Giving food pack] [64 COOKED_BEEF, 64 COOKED_FISH, 64 COOKED_CHICKEN]", run("/pack-food", new Player(true)));
		String[][] metals = { { "iron", "" + ChatColor.WHITE }, { "gold", "" + ChatColor.GOLD }, { "diamond", "" + ChatColor.GOLD } };
		for (String[] metal : metals)
		{
			String items = "1 %_AXE, 1 %_PICKAXE, 1 %_SWORD, 1 %_SPADE, 1 %_HELMET, 1 %_CHESTPLATE, 1 %_LEGGINGS, 1 %_BOOTS, 64 %_BLOCK";
			// "%" becomes the upper-case metal, e.g. iron gives IRON_AXE through 64 IRON_BLOCK.
			assertEquals("[" + metal[1] + "Giving " + metal[0] + " pack] [" + items.replace("%", metal[0].toUpperCase()) + "]", run("/pack-" + metal[0], new Player(true)));
		}
	}

	@Test
	public void eachCommandNeedsAPlayerWithItsOwnPermission() throws Exception
	{
		Packs packs = start();
		String all = "packs.info packs.farmer packs.miner packs.food packs.iron packs.gold packs.diamond";
		for (String pack : "farmer miner food iron gold diamond".split(" "))
		{
			assertNotEquals("[] []", run("/pack-" + pack, new Player(false, "packs." + pack)));
			// Blanking the pack's own permission leaves every other permission and an empty entry
			// that matches none.
			assertEquals("[] []", run("/pack-" + pack, new Player(false, all.replace("packs." + pack, "").split(" "))));
		}
		assertEquals("[] []", run("/packs", new Player(false, all.replace("packs.info", "").split(" "))));
		// A sender that is not a Player makes onCommand return false.
		assertFalse(packs.onCommand(new CommandSender() {}, new Command(), "packs", new String[0]));
	}
}
