/*
 * Bukkit plugin that gives players custom names in the tab list. On enable it registers itself as
 * the event listener, writes the default config, copies the bundled players.yml and lang.yml only
 * if they are absent, and loads both. The /cte command stores a name per player under
 * "players.<name>" in players.yml and applies it at once to an online player, removes that entry,
 * or reloads all three files. Every reply text is read from lang.yml and color-translated. On
 * join, a stored name is applied, otherwise the config's defaultPrefix with {PLAYER} replaced.
 * Commands and joins read the players and lang fields, so onEnable must have run first.
 */
package eu.miteren.cte;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{

	public FileConfiguration players;
	public FileConfiguration lang;
	
	public File playersYml = new File(this.getDataFolder(),"players.yml");
	public File langYml = new File(this.getDataFolder(),"lang.yml");
	
	public void onEnable()
	{
		this.getServer().getPluginManager().registerEvents(this, this);
		this.getConfig().options().copyDefaults(true);
		this.saveConfig();
		
		// The existence check keeps edited files; the true flag in saveResource only matters in
		// the reload error paths, where it overwrites the file.
		if(!playersYml.exists())
			this.saveResource("players.yml", true);
		if(!langYml.exists())
			this.saveResource("lang.yml", true);
		
		players = YamlConfiguration.loadConfiguration(playersYml);
		lang = YamlConfiguration.loadConfiguration(langYml);
		
		System.out.println("[CustomTablistNames] Plugin successfully loaded.");
	}
	
	public String transl(String s)
	{
		// A '&' followed by a valid color or format code becomes the section sign, so "&aBob"
		// turns into a green "Bob".
		return ChatColor.translateAlternateColorCodes('&', s);
	}
	
	// /cte reload
	// /cte set [spielername] [Prefix]
	// /cte reset [spielername]
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		if(cmd.getName().equals("cte"))
		{
			if(sender instanceof Player)
			{
				if(sender.hasPermission(this.getConfig().getString("permission")))
				{
					// With more than two arguments only "set" is handled; any other first word
					// gets no reply.
					if(args.length > 2)
					{
						if(args[0].equals("set"))
						{
							String newname = "";
							
							// Each word from the third argument on gets '&' swapped for '§' and a
							// trailing space, which trim then drops; "set Bob &a[VIP] Bob" stores
							// "§a[VIP] Bob".
							for(int i = 2; i < args.length; i++)
								newname += args[i].replace('&','§') + " ";
							
							players.set("players." + args[1], newname.trim());
							
							if(Bukkit.getPlayer(args[1]) != null)
								Bukkit.getPlayer(args[1]).setPlayerListName(transl(newname.trim()));
							
							playersYml = new File(this.getDataFolder(),"players.yml");
							
							try
							{
								players.save(playersYml);
							} catch(IOException e)
							{}
							
							sender.sendMessage(transl(lang.getString("playersTabSetSuccessfully").replace("{PLAYER}", args[1])));
						}
					} else
					{
						if(args.length == 1 && args[0].equals("reload"))
						{
							try
							{
								langYml = new File(this.getDataFolder(),"lang.yml");
								// load re-reads the file into the same object, and save writes it
								// back. On an IOException the bundled copy replaces the file and
								// is loaded fresh.
								lang.load(langYml);
								lang.save(langYml);
								
								sender.sendMessage(transl(lang.getString("langReloadedSucc")));
							} catch(IOException IOe)
							{
								sender.sendMessage(transl(lang.getString("error_IOException_lang")));
								this.saveResource("lang.yml", true);
								lang = YamlConfiguration.loadConfiguration(langYml);
							} catch(InvalidConfigurationException e)
							{
								sender.sendMessage(transl(lang.getString("error_invalidConfig_lang")));
							}
							
							try
							{
								playersYml = new File(this.getDataFolder(),"players.yml");
								players.load(playersYml);
								players.save(playersYml);
								sender.sendMessage(transl(lang.getString("playersReloadedSucc")));
							} catch(IOException IOe)
							{
								sender.sendMessage(transl(lang.getString("error_IOException_players")));
								this.saveResource("players.yml", true);
								players = YamlConfiguration.loadConfiguration(playersYml);
							} catch(InvalidConfigurationException e)
							{
								sender.sendMessage(transl(lang.getString("error_invalidConfig_players")));
							}
							
							// The config reloads after both files, and this branch replies and
							// returns on its own.
							this.reloadConfig();
							this.saveConfig();
							sender.sendMessage(transl(lang.getString("configReloaded")));
							return true;
						} else
						{
							if(args.length == 2 && args[0].equals("reset"))
							{
								// getKeys(true) returns every key in the section, nested ones
								// included, and contains matches the name exactly and
								// case-sensitively.
								if(players.getConfigurationSection("players").getKeys(true).contains(args[1]))
								{
									if(Bukkit.getPlayer(args[1]) != null)
										Bukkit.getPlayer(args[1]).setPlayerListName(transl(this.getConfig().getString("defaultPrefix").replace("{PLAYER}", args[1])));
									
									// Setting a path to null removes that key before the file is
									// saved.
									players.set("players." + args[1], null);
									playersYml = new File(this.getDataFolder(),"players.yml");
									
									try
									{
										players.save(playersYml);
									} catch(IOException e)
									{}
									
									sender.sendMessage(transl(lang.getString("playersTabResettedSuccessfully").replace("{PLAYER}", args[1])));
								} else
									sender.sendMessage(transl(lang.getString("playerNotFound").replace("{PLAYER}", args[1])));									
							} else
								sender.sendMessage(transl(lang.getString("usage")));
						}
					}
				} else
					sender.sendMessage(transl(lang.getString("noPermission")));
			} else
				sender.sendMessage(transl(lang.getString("onlyPlayersCanExecute")));
		}
		
		// Returning true on every path means Bukkit never prints the command's usage line itself.
		return true;
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e)
	{
		// The same exact, case-sensitive name lookup as reset decides between the stored name and
		// the default prefix.
		if(players.getConfigurationSection("players").getKeys(true).contains(e.getPlayer().getName()))
		{
			e.getPlayer().setPlayerListName(transl(players.getString("players." + e.getPlayer().getName())));
		} else
		{
			e.getPlayer().setPlayerListName(transl(this.getConfig().getString("defaultPrefix").replace("{PLAYER}", e.getPlayer().getName())));
		}
	}
	
}
