// Stand-in for a Bukkit server: loads the plug-in named by plugin.yml and runs typed commands through it.
package org.bukkit;

import de.slikey.effectlib.util.ParticleEffect;
import java.io.*;
import java.util.*;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final Map<String, Object> description;
	private final JavaPlugin plugin;

	public Server(File pluginsFolder) throws Exception {
		description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.setDataFolder(new File(pluginsFolder, (String) description.get("name")));
		plugin.onEnable();
	}

	public void dispatch(Player player, String line) {
		String[] words = line.substring(1).split(" ");
		Map<String, Map<String, List<String>>> commands = (Map) description.get("commands");
		for (String name : commands.keySet()) {
			// Names and aliases match case-sensitively here, while Bukkit looks commands up in
			// lower case.
			if (name.equals(words[0]) || commands.get(name).get("aliases").contains(words[0])) {
				// The result is dropped, so returning false sends no usage text as Bukkit would,
				// and no permission from plugin.yml is checked first.
				plugin.onCommand(player, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length));
				return;
			}
		}
		player.sendMessage("Unknown command.");
	}

	public void stop() {
		plugin.onDisable();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"));
		Location location = new Location(Bukkit.getWorld("world"), Double.parseDouble(args[0]),
				Double.parseDouble(args[1]), Double.parseDouble(args[2]));
		location.setYaw(Float.parseFloat(args[3]));
		location.setPitch(Float.parseFloat(args[4]));
		Player player = new Player(location, true);
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
		for (String line = ""; line != null && !line.equals("stop"); line = input.readLine()) {
			try {
				if (!line.isEmpty()) {
					server.dispatch(player, line);
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			for (String message : player.messages) {
				System.out.println(message.replaceAll("\u00a7.", ""));
			}
			player.messages.clear();
			player.getWorld().particles.clear();
			Thread.sleep(300);
			System.out.print(picture(player.getWorld(), location.getYaw()));
		}
		server.stop();
	}

	static String picture(World world, float yaw) {
		double cos = Math.cos(Math.toRadians(yaw)), sin = Math.sin(Math.toRadians(yaw)), step = 1e9, top = -1e9, left = 1e9;
		for (List<Double> at : world.particles.keySet()) {
			top = Math.max(top, at.get(1));
			left = Math.min(left, -at.get(0) * cos - at.get(2) * sin);
			for (List<Double> other : world.particles.keySet()) {
				if (at.get(1) - other.get(1) > 1e-6) {
					step = Math.min(step, at.get(1) - other.get(1));
				}
			}
		}
		List<StringBuilder> rows = new ArrayList<>();
		for (Map.Entry<List<Double>, ParticleEffect> particle : world.particles.entrySet()) {
			List<Double> at = particle.getKey();
			int row = (int) Math.round((top - at.get(1)) / step);
			int column = (int) Math.round((-at.get(0) * cos - at.get(2) * sin - left) / step);
			while (rows.size() <= row) {
				rows.add(new StringBuilder());
			}
			rows.get(row).setLength(Math.max(rows.get(row).length(), column + 1));
			rows.get(row).setCharAt(column, particle.getValue().name().charAt(0));
		}
		StringBuilder picture = new StringBuilder();
		for (StringBuilder row : rows) {
			picture.append(row.toString().replace('\0', ' ')).append('\n');
		}
		return picture.toString();
	}
}
