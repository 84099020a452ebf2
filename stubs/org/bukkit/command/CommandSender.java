// Bukkit API stand-in.
package org.bukkit.command;

import java.util.List;

public class CommandSender
{
	private final String name;
	private final List<String> permissions;
	
	public CommandSender(String name, List<String> permissions)
	{
		this.name = name;
		this.permissions = permissions;
	}
	
	public String getName()
	{
		return name;
	}
	
	/**
	 * Only listed names count, ignoring plugin.yml permission defaults.
	 */
	public boolean hasPermission(String permission)
	{
		return permissions.contains(permission);
	}
	
	public void sendMessage(String message)
	{
		System.out.println("[to " + name + "] " + message);
	}
}
