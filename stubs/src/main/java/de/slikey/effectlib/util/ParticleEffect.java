// Stand-in for EffectLib's ParticleEffect: displaying one puts it into its location's world.
package de.slikey.effectlib.util;

import java.util.Arrays;
import org.bukkit.Location;

public enum ParticleEffect {
	FLAME, HEART, SMOKE, REDSTONE;

	public void display(Location location) {
		location.getWorld().particles.put(Arrays.asList(location.getX(), location.getY(), location.getZ()), this);
	}
}
