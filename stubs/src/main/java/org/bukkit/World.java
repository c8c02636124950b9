// Stand-in for the Bukkit API's World: a name and the particles shown in it, by position.
package org.bukkit;

import de.slikey.effectlib.util.ParticleEffect;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class World {
	public final Map<List<Double>, ParticleEffect> particles = new ConcurrentHashMap<>();
	private final String name;

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
