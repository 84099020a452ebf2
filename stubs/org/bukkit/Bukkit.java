// Bukkit API stand-in.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Bukkit
{
	public static String name;
	public static List<Listener> listeners;
	private static Map<String, Player> players;
	
	public static Player getPlayer(String name)
	{
		return players.get(name);
	}
	
	/**
	 * Unlike Bukkit, this reads stdin lines as events: "join" adds a player, any other first word
	 * sends a command.
	 */
	public static void main(String[] args) throws Exception
	{
		Map<String, String> pluginYml = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
		name = pluginYml.get("name");
		listeners = new ArrayList<>();
		players = new HashMap<>();
		JavaPlugin plugin = (JavaPlugin) Class.forName(pluginYml.get("main")).newInstance();
		plugin.onEnable();
		
		Scanner in = new Scanner(System.in);
		while(in.hasNextLine())
		{
			List<String> words = new ArrayList<>(Arrays.asList(in.nextLine().trim().split(" +")));
			String first = words.remove(0);
			
			if(first.equals("join") && !words.isEmpty())
			{
				Player player = new Player(words.remove(0), words);
				players.put(player.getName(), player);
				
				for(Listener listener : listeners)
					for(Method method : listener.getClass().getMethods())
						if(method.isAnnotationPresent(EventHandler.class))
							method.invoke(listener, (PlayerJoinEvent) () -> player);
			} else
			{
				CommandSender sender = first.equals("console") ? new CommandSender("console", words) : getPlayer(first);
				
				if(sender != null && !words.isEmpty())
				{
					String command = words.remove(0);
					plugin.onCommand(sender, () -> command, command, words.toArray(new String[0]));
				}
			}
		}
	}
}
