// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration
{
	Map<String, Object> map = new LinkedHashMap<>();
	public Map<String, Object> defaults;
	
	public FileConfiguration options()
	{
		return this;
	}
	
	public void copyDefaults(boolean copy)
	{
		if(copy)
			defaults.forEach(map::putIfAbsent);
	}
	
	private static FileConfiguration section(Object map)
	{
		FileConfiguration section = new YamlConfiguration();
		section.map = (Map<String, Object>) map;
		return section;
	}
	
	private Object get(String path)
	{
		String[] keys = path.split("\\.", 2);
		Object value = map.get(keys[0]);
		return keys.length < 2 ? value : value instanceof Map ? section(value).get(keys[1]) : null;
	}
	
	public String getString(String path)
	{
		return Objects.toString(get(path), null);
	}
	
	public void set(String path, Object value)
	{
		String[] keys = path.split("\\.", 2);
		
		if(keys.length > 1)
			section(map.computeIfAbsent(keys[0], key -> new LinkedHashMap<>())).set(keys[1], value);
		else
			map.compute(path, (key, old) -> value);
	}
	
	public FileConfiguration getConfigurationSection(String path)
	{
		Object value = get(path);
		return value instanceof Map ? section(value) : null;
	}
	
	/**
	 * Ignores deep and returns only top-level keys, unlike Bukkit.
	 */
	public Set<String> getKeys(boolean deep)
	{
		return map.keySet();
	}
	
	public void load(File file) throws IOException, InvalidConfigurationException
	{
		try
		{
			// An empty file throws here, whereas Bukkit loads it as an empty configuration.
			map = Objects.requireNonNull(new Yaml().load(new String(Files.readAllBytes(file.toPath()), "UTF-8")));
		} catch(RuntimeException e)
		{
			throw new InvalidConfigurationException();
		}
	}
	
	public void save(File file) throws IOException
	{
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), new Yaml().dumpAsMap(map).getBytes("UTF-8"));
	}
}
