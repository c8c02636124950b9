/*
 * Drives the TextParticle plug-in through a Server built on a fresh temporary plugins folder. It
 * sends typed commands as players and checks chat replies, the lines of TextParticle/saves.yml and
 * the set of particle kinds in the shared world. Particle checks compare kinds only, never
 * positions, and stop() disables the plugin after every test.
 */
package com.zenteto.textparticle;

import static de.slikey.effectlib.util.ParticleEffect.*;
import static java.util.Arrays.asList;
import static java.util.Collections.singleton;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.*;
import java.util.HashSet;
import org.bukkit.*;
import org.bukkit.entity.Player;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class MainTest {
	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();
	/**
	 * Bukkit.getWorld returns one shared World per name, so its particles outlive each test and
	 * server, which is why start() empties it first.
	 */
	World world = Bukkit.getWorld("world");
	Server server;
	Path saves;

	@Before
	public void start() throws Exception {
		world.particles.clear();
		server = new Server(plugins.getRoot());
		saves = new File(plugins.getRoot(), "TextParticle/saves.yml").toPath();
	}

	@After
	public void stop() {
		server.stop();
	}

	Player player(String... permissions) {
		// A non-operator at yaw 0 and pitch 0, which is where the saved 0.5/64.0/0.5/0.0/0.0 comes
		// from.
		Player player = new Player(new Location(world, 0.5, 64, 0.5), false);
		player.permissions.addAll(asList(permissions));
		return player;
	}

	Object shown() throws Exception {
		// Clearing and then waiting 200 ms leaves only particles drawn in the meantime, so an
		// empty set means no effect is still repeating.
		world.particles.clear();
		Thread.sleep(200);
		return new HashSet<>(world.particles.values());
	}

	@Test
	public void createSavesAndShowsUntilDisable() throws Exception {
		Player player = player("textparticle.create", "textparticle.create.heart");
		server.dispatch(player, "/textp create heart 0.2 Hi_you");
		assertTrue(player.messages.get(0).endsWith("writed:§b Hi you"));
		assertEquals(asList("saves:", "- Hi_you/0.2/world/0.5/64.0/0.5/0.0/0.0/heart"), Files.readAllLines(saves));
		assertEquals(singleton(HEART), new HashSet<>(world.particles.values()));
		server.stop();
		assertEquals(new HashSet<>(), shown());
	}

	@Test
	public void reloadAndStartShowWhatSavesHolds() throws Exception {
		Player player = player("textparticle.create", "textparticle.reload");
		server.dispatch(player, "/textp create flame 0.2 Hi");
		// Rewrites the file behind the plug-in's back, so after reload only the smoke entry may
		// show and not the flame one just created.
		Files.write(saves, asList("saves: [H/o/0.2/world/0/64/0/0/0/smoke]"));
		server.dispatch(player, "/textparticle reload");
		assertEquals(singleton(SMOKE), shown());
		server.stop();
		world.particles.clear();
		server = new Server(plugins.getRoot());
		assertEquals(singleton(SMOKE), new HashSet<>(world.particles.values()));
		// The YAML cannot be parsed, and the reload and stop that follow must leave the file
		// exactly as written.
		Files.write(saves, asList("["));
		server.dispatch(player, "/textp reload");
		server.stop();
		assertEquals(asList("["), Files.readAllLines(saves));
	}

	@Test
	public void helpErrorsAndPermissions() throws Exception {
		Player player = player("textparticle.create"), stranger = player();
		server.dispatch(player, "/textp");
		server.dispatch(player, "/textp create");
		assertTrue(player.messages.get(1).endsWith("Use _ to make spaces. "));
		assertTrue(player.messages.get(3).endsWith("<size> <string>"));
		assertThrows(NumberFormatException.class, () -> server.dispatch(player, "/textp create flame big Hi"));
		server.dispatch(player, "/textp create heart 0.2 Hi");
		server.dispatch(stranger, "/textp create flame 0.2 Ho");
		assertEquals(asList("saves:", "- Hi/0.2/world/0.5/64.0/0.5/0.0/0.0/heart"), Files.readAllLines(saves));
		Files.write(saves, asList("saves: []"));
		server.dispatch(stranger, "/textp reload");
		// Saves now holds an empty list, yet a REDSTONE effect still repeats and the stranger gets
		// no message, so the stranger's reload has no effect.
		assertEquals(singleton(REDSTONE), shown());
		assertEquals(asList(), stranger.messages);
	}
}
