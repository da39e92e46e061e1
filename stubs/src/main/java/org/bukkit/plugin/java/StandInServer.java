// Stands in for a Minecraft server: loads the plug-in jars in ./plugins, then runs one player's commands
// from standard input. Arguments: "op", or the player's permissions.
package org.bukkit.plugin.java;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.Yaml;

public class StandInServer
{
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, JavaPlugin> commands = new HashMap<>();

	public JavaPlugin load(ClassLoader loader, File pluginsFolder) throws Exception
	{
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
		plugin.dataFolder = new File(pluginsFolder, (String) description.get("name"));
		for (Object command : ((Map<?, ?>) description.get("commands")).keySet())
		{
			// A later plug-in with the same command replaces the earlier one; Bukkit keeps the
			// first.
			commands.put((String) command, plugin);
		}
		plugins.add(plugin);
		plugin.onEnable();
		return plugin;
	}

	public void chat(Player player, String line)
	{
		String[] words = line.substring(1).split(" ");
		JavaPlugin plugin = commands.get(words[0]);
		if (plugin == null)
		{
			player.sendMessage("Unknown command: /" + words[0]);
		}
		else
		{
			// Bukkit first checks any command permission from plugin.yml and sends usage text on
			// false; here neither happens.
			plugin.onCommand(player, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	public void stop()
	{
		for (JavaPlugin plugin : plugins)
		{
			plugin.onDisable();
		}
	}

	public static void main(String[] args) throws Exception
	{
		StandInServer server = new StandInServer();
		File pluginsFolder = new File("plugins");
		for (File jar : pluginsFolder.listFiles((folder, name) -> name.endsWith(".jar")))
		{
			server.load(new URLClassLoader(new URL[] { jar.toURI().toURL() }), pluginsFolder);
		}
		Player player = args.length > 0 && args[0].equals("op") ? new Player(true) : new Player(false, args);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;)
		{
			int given = player.getInventory().getContents().length;
			if (line.startsWith("/"))
			{
				server.chat(player, line);
			}
			player.getMessages().forEach(System.out::println);
			player.getMessages().clear();
			ItemStack[] contents = player.getInventory().getContents();
			for (int i = given; i < contents.length; i++)
			{
				System.out.println("Given " + contents[i].getAmount() + " " + contents[i].getType());
			}
		}
		server.stop();
	}
}
