// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.command.CommandSender;

public class Player extends CommandSender
{
	public Player(String name, List<String> permissions)
	{
		super(name, permissions);
	}
	
	/**
	 * Prints instead of updating clients.
	 */
	public void setPlayerListName(String name)
	{
		System.out.println("[tab list] " + getName() + ": " + name);
	}
}
