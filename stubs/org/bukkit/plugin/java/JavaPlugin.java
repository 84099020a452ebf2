// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.*;
import org.bukkit.configuration.file.*;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin
{
	private FileConfiguration config;
	
	public File getDataFolder()
	{
		return new File("plugins", Bukkit.name);
	}
	
	public Server getServer()
	{
		// Registration ignores the plugin argument.
		return () -> (listener, plugin) -> Bukkit.listeners.add(listener);
	}
	
	public FileConfiguration getConfig()
	{
		if(config == null)
			reloadConfig();
		
		return config;
	}
	
	public void reloadConfig()
	{
		config = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
		config.defaults = new Yaml().load(getClass().getResourceAsStream("/config.yml"));
	}
	
	public void saveConfig()
	{
		try
		{
			getConfig().save(new File(getDataFolder(), "config.yml"));
		} catch(IOException e)
		{}
	}
	
	public void saveResource(String path, boolean replace)
	{
		File file = new File(getDataFolder(), path);
		
		if(replace)
			file.delete();
		
		try
		{
			// Unlike Bukkit, creates no parent folder, so copying fails silently when the data
			// folder is missing.
			Files.copy(getClass().getResourceAsStream("/" + path), file.toPath());
		} catch(IOException e)
		{}
	}
	
	public abstract void onEnable();
	
	public abstract boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);
}
