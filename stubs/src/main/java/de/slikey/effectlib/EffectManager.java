// Stand-in for EffectLib's EffectManager: runs its effects on a timer, one tick every 50 ms.
package de.slikey.effectlib;

import de.slikey.effectlib.effect.TextEffect;
import java.util.Timer;
import java.util.TimerTask;
import org.bukkit.plugin.java.JavaPlugin;

public class EffectManager {
	private final Timer timer = new Timer(true);
	private boolean disposed;

	/**
	 * The plugin argument is ignored here, whereas EffectLib schedules effects through that
	 * plugin's Bukkit scheduler.
	 */
	public EffectManager(JavaPlugin plugin) {
	}

	public synchronized void start(TextEffect effect) {
		effect.onRun();
		if (effect.type != EffectType.REPEATING) {
			return;
		}
		long ticks = 50L * Math.max(effect.period, 1);
		timer.schedule(new TimerTask() {
			int left = effect.iterations;

			public void run() {
				synchronized (EffectManager.this) {
					if (disposed || --left == 0) {
						cancel();
					} else {
						effect.onRun();
					}
				}
			}
		}, ticks, ticks);
	}

	public synchronized void dispose() {
		disposed = true;
		timer.cancel();
	}
}
