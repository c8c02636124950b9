// Stand-in for EffectLib's TextEffect: a particle per lit pixel of its text, across its location's yaw.
package de.slikey.effectlib.effect;

import de.slikey.effectlib.EffectManager;
import de.slikey.effectlib.EffectType;
import de.slikey.effectlib.util.ParticleEffect;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import org.bukkit.Location;

public class TextEffect {
	public String text;
	public float size;
	public int period, iterations = 1;
	public EffectType type;
	public ParticleEffect particle = ParticleEffect.REDSTONE;
	private final EffectManager manager;
	private final List<Location> points = new ArrayList<>();
	private Location location;

	public TextEffect(EffectManager manager) {
		this.manager = manager;
	}

	public void infinite() {
		iterations = -1;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	/**
	 * Pixels become points once, so later changes to text, size or location go unseen here.
	 */
	public void start() {
		BufferedImage image = new BufferedImage(text.length() * 12 + 1, 14, BufferedImage.TYPE_INT_RGB);
		image.getGraphics().drawString(text, 0, 11);
		double yaw = Math.toRadians(location.getYaw());
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				if ((image.getRGB(x, y) & 0xFFFFFF) != 0) {
					points.add(new Location(location.getWorld(), location.getX() - Math.cos(yaw) * x * size,
							location.getY() + (image.getHeight() - y) * size, location.getZ() - Math.sin(yaw) * x * size));
				}
			}
		}
		manager.start(this);
	}

	public void onRun() {
		for (Location point : points) {
			particle.display(point);
		}
	}
}
