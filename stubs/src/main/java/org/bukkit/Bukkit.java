// Stand-in for the Bukkit API's Bukkit: the stand-in server has every world asked for.
package org.bukkit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Bukkit {
	private static final Map<String, World> worlds = new ConcurrentHashMap<>();

	public static World getWorld(String name) {
		return worlds.computeIfAbsent(name, World::new);
	}
}
