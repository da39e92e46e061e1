// Stands in for the Bukkit API.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender
{
	private final boolean op;
	private final List<String> permissions;
	private final List<String> messages = new ArrayList<>();
	private final PlayerInventory inventory = new PlayerInventory();

	public Player(boolean op, String... permissions)
	{
		this.op = op;
		this.permissions = Arrays.asList(permissions);
	}

	public boolean isOp()
	{
		return op;
	}

	/**
	 * Unlike Bukkit, where ops also hold undefined permissions, this checks only the given list.
	 */
	public boolean hasPermission(String name)
	{
		return permissions.contains(name);
	}

	public void sendMessage(String message)
	{
		messages.add(message);
	}

	public List<String> getMessages()
	{
		return messages;
	}

	public PlayerInventory getInventory()
	{
		return inventory;
	}
}
