/*
 * Runs each scenario in a fresh server process made by StandIn, with the built plugin jar
 * installed. The tests feed console lines such as "join", "op" and "as <player> <command>", then
 * match the whole output with (?s) regexes, whose fragments must appear in the given order. File
 * contents under the plugin folder are read back and checked, and edits between runs simulate a
 * user changing config.yml.
 */
package de.selsarel.easyfirework;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/** config.yml, the help, the permissions and the commands that keep the points. */
class CommandsTest {

	/**
	 * The build must pass pluginVersion; without it the expected version text would be the string
	 * "null".
	 */
	private static final String VERSION = System.getProperty("pluginVersion");

	@Test
	void enableWritesConfigAndAnswersHelpAndInfo() throws Exception {
		StandIn server = new StandIn();
		String out = server.run("join Steve", "op Steve", "as Steve ef", "ef info");
		// In order: the missing config is created, the plugin enables, Steve gets the usage, the
		// console's info shows the version and zero points, and the plugin disables when input
		// ends.
		assertTrue(out.matches("(?s).*Could not find the configuration file.*Plugin enabled!.*\\[Steve] .*Use: §8/§aEasyFirework.*"
				+ "\\[console] .*version §a" + VERSION + ".*Points: §a0.*Plugin disabled!.*"), out);
		// a command that succeeded is not followed by the usage line
		assertFalse(out.contains("Use /"), out);
		String config = server.read("config.yml");
		assertTrue(config.startsWith("# ") && config.contains("Config version: " + VERSION), config);
		// The nether entry comes from the worlds loaded at enable, indented four spaces under its
		// section.
		assertTrue(config.contains("TimeInterval: 20") && config.contains("    world_nether: true"), config);
	}

	@Test
	void configKeepsEditsUntilItsVersionDiffers() throws Exception {
		StandIn server = new StandIn();
		server.run();
		// Each run restarts the server on the same folder, so this edit is seen at the next
		// enable.
		server.edit("config.yml", "TimeInterval: 20", "TimeInterval: 7");
		assertTrue(server.run().contains("Found the configuration file"));
		assertTrue(server.read("config.yml").contains("TimeInterval: 7"));
		// An older config version makes the plugin rewrite the file, so TimeInterval returns to
		// 20.
		server.edit("config.yml", "Config version: " + VERSION, "Config version: 0.0.1");
		assertTrue(server.run().contains("Updating config file"));
		String config = server.read("config.yml");
		assertTrue(config.contains("TimeInterval: 20") && config.contains("Config version: " + VERSION), config);
	}

	@Test
	void permissionsAndPlayerOnlyCommands() throws Exception {
		// Alex is not op, so both of his commands are refused. The three console commands set,
		// menu and gun each need a player.
		String out = new StandIn().run("join Alex", "as Alex ef", "as Alex ef set", "ef set", "ef menu", "ef gun");
		assertTrue(out.matches("(?s).*\\[Alex] .*You don't have the permission.*\\[Alex] .*You don't have the permission.*"), out);
		assertTrue(StandIn.count(out, "[console] §8[§aFirework§8] §cOnly ingame aviable!") == 3, out);
		assertFalse(out.contains("You sucessfully set"), out);
	}

	@Test
	void setSavesPointsWithAndWithoutOptions() throws Exception {
		StandIn server = new StandIn();
		// Only three lines save a point: the plain set at spawn, the plain set in the nether and
		// the full set with options. Power "x", type "3", flicker "yes" and the too-short "set
		// BURST" are each rejected.
		String out = server.run("join Steve", "op Steve", "as Steve ef set", "tp Steve 10 70 5 world_nether", "as Steve ef set",
				"as Steve ef set BURST RED BLUE 1 true false", "as Steve ef set BURST RED BLUE x true false",
				"as Steve ef set 3 RED BLUE 1 true false", "as Steve ef set BURST RED BLUE 1 yes false", "as Steve ef set BURST");
		assertTrue(out.contains("[§e0§8]") && out.contains("[§e1§8]") && out.contains("[§e2§8]") && !out.contains("[§e3§8]"), out);
		assertTrue(out.contains("Power must be a value!") && out.contains("Wrong type option!") && out.contains("Flicker must be a boolean!")
				&& out.contains("§aUse §8/§eEf §aset §8<§eType§8>"), out);
		String points = server.read("Data/Locations.yml");
		// Points without options hold only active, world and coordinates; options follow them in
		// the order type, color, fadecolor, power, flicker, trail.
		assertTrue(points.matches("(?s)'0':\n  active: true\n  world: world\n  x: 0\n  y: 64\n  z: 0\n'1':\n  active: true\n  world: world_nether\n"
				+ "  x: 10\n  y: 70\n  z: 5\n'2':.*  type: BURST\n  color: RED\n  fadecolor: BLUE\n  power: 1\n  flicker: true\n  trail: false\n"), points);
	}

	@Test
	void theTenthPointSuggestsStartingTheShow() throws Exception {
		// Two setup lines plus ten sets save points 0 to 9. The suggestion must follow point 9
		// directly and appear only once.
		String[] lines = new String[12];
		java.util.Arrays.fill(lines, "as Steve ef set");
		lines[0] = "join Steve";
		lines[1] = "op Steve";
		String out = new StandIn().run(lines);
		assertTrue(out.matches("(?s).*§8\\[§e9§8]\n\\[Steve] §8\\[§aFirework§8] §eShould we start the scheduler\\? We already have 10!.*"), out);
		assertEquals(1, StandIn.count(out, "We already have 10!"), out);
	}

	@Test
	void deactivateActivateAndReset() throws Exception {
		StandIn server = new StandIn();
		server.run("join Steve", "op Steve", "as Steve ef set", "as Steve ef set", "ef deactivate 1");
		assertTrue(server.read("Data/Locations.yml").contains("'1':\n  active: false"));
		// Repeating a state change is reported, not applied again. Point 9 does not exist, and "x"
		// is not found either.
		String out = server.run("ef deactivate 1", "ef activate 1", "ef activate 1", "ef deactivate 9", "ef activate x");
		assertTrue(out.matches("(?s).*already deactivated.*You activated §8\\[§71.*already activated.*Could not find this point.*"
				+ "Could not find this point.*"), out);
		assertTrue(server.read("Data/Locations.yml").contains("'1':\n  active: true"));
		// Reset deletes the points file, so info shows zero points and a second reset finds
		// nothing.
		out = server.run("ef reset", "ef info", "ef reset");
		assertTrue(out.matches("(?s).*Removed all firework spawners!.*Points: §a0.*Could not find any spawners!.*"), out);
		assertFalse(Files.exists(server.file("Data/Locations.yml")));
	}

	@Test
	void reloadRereadsTheEditedConfig() throws Exception {
		StandIn server = new StandIn();
		server.run();
		// The server is kept running. Waiting for the info output ensures it has enabled before
		// config.yml is edited underneath it.
		server.start(StandIn.NO_UPDATER).send("ef info").until("Firework running");
		server.edit("config.yml", "Prefix: '&8[&aFirework&8] '", "Prefix: '&7[Show] '");
		String out = server.send("ef reload", "ef info").stop();
		// After the reload, the console prefix is the edited one.
		assertTrue(out.matches("(?s).*Reload it\\.\\.\\..*\\[console] §7\\[Show] §eEasyFirework.*"), out);
	}
}
