// Stand-in for the Bukkit API's Player: keeps the messages it received; an operator has every permission.
package org.bukkit.entity;

import java.util.*;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	public final List<String> messages = new ArrayList<>();
	public final Set<String> permissions = new HashSet<>();
	private final Location location;
	private final boolean operator;

	public Player(Location location, boolean operator) {
		this.location = location;
		this.operator = operator;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public Location getLocation() {
		return location;
	}

	public void sendMessage(String message) {
		messages.add(message);
	}

	/**
	 * Operators pass every check here; in Bukkit a permission's declared default decides.
	 */
	public boolean hasPermission(String permission) {
		return operator || permissions.contains(permission);
	}
}
