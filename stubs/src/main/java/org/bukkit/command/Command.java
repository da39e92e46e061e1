// Stands in for the Bukkit API.
package org.bukkit.command;

public class Command
{
}
