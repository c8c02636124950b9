// Stand-in for the EffectLib plug-in.
package de.slikey.effectlib;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Hands out one shared instance, created when the class first loads.
 */
public class EffectLib extends JavaPlugin {
	private static final EffectLib instance = new EffectLib();

	public static EffectLib instance() {
		return instance;
	}
}
