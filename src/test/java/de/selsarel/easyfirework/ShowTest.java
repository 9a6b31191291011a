/*
 * Exercises the show end to end on a server that already holds point 0 at 0 64 0 and point 1 at 10
 * 70 5. Each test adds config edits or extra commands, then counts launch lines per location to
 * check intervals, auto start and stop, point launches and world time. Counts follow from a
 * 20-tick interval with the first volley at tick 0.
 */
package de.selsarel.easyfirework;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.jupiter.api.Test;

/** The firework show: start, stop, point launch, auto start and stop, auto time, real time, info. */
class ShowTest {

	private static final String AT_0 = "firework in world at 0.0 64.0 0.0: ";
	private static final String AT_1 = "firework in world at 10.0 70.0 5.0: ";

	/** A server with point 0 at 0 64 0 and point 1 at 10 70 5; the join firework is off. */
	private static StandIn twoPoints(String... more) throws Exception {
		StandIn server = new StandIn();
		// A first run creates config.yml, so the join firework can be switched off before the
		// points are set.
		server.run();
		server.edit("config.yml", "Firework:\n    Enabled: true", "Firework:\n    Enabled: false");
		server.run(concat(new String[] { "join Steve", "op Steve", "as Steve ef set", "tp Steve 10 70 5", "as Steve ef set" }, more));
		return server;
	}

	private static String[] concat(String[] a, String[] b) {
		String[] all = java.util.Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, all, a.length, b.length);
		return all;
	}

	@Test
	void startLaunchesEveryIntervalUntilStop() throws Exception {
		// Within 41 ticks, volleys fire at 0, 20 and 40, three per point. The 100 ticks after stop
		// must add none.
		String out = twoPoints().run("ef start", "tick 41", "ef info", "ef stop", "tick 100", "ef info");
		assertTrue(out.matches("(?s).*time in world set to 18000.*Started the firework!.*running: §ayes.*Stopped the firework!.*running: §cno.*"), out);
		assertEquals(3, StandIn.count(out, AT_0), out);
		assertEquals(3, StandIn.count(out, AT_1), out);
	}

	@Test
	void deactivatedPointGetsNoneAndSavedOptionsAreUsed() throws Exception {
		// Steve still stands at 10 70 5, so this set adds point 2 there with saved options. Within
		// 21 ticks it fires twice, and the deactivated point 0 never fires.
		StandIn server = twoPoints("as Steve ef set STAR LIME ORANGE 2 false true", "ef deactivate 0");
		String out = server.run("ef start", "tick 21");
		assertEquals(0, StandIn.count(out, AT_0), out);
		assertEquals(2, StandIn.count(out, AT_1 + "STAR colours [LIME] fade [ORANGE] flicker=false trail=true power=2"), out);
	}

	@Test
	void startAndStopRefuseWhatCannotBe() throws Exception {
		String out = new StandIn().run("ef start", "ef stop");
		assertTrue(out.matches("(?s).*Could not find any firework spawners!.*The firework is not running!.*"), out);
		out = twoPoints().run("ef start", "ef start", "ef stop", "ef stop");
		assertTrue(out.matches("(?s).*Started the firework!.*already running!.*Stopped the firework!.*not running!.*"), out);
	}

	@Test
	void pointLaunchFiresOnceOrSaysWhyNot() throws Exception {
		StandIn server = twoPoints("as Steve ef set BURST PINK RED 1 true true", "ef deactivate 0");
		// Only point 1 fires, once. Point 7 is missing, "x" is no number, 0 is deactivated, and
		// point 2's colour PINK is no Color field.
		String out = server.run("ef start 1", "tick 100", "ef start 7", "ef start x", "ef start 0", "ef start 2");
		assertEquals(1, StandIn.count(out, "firework in"), out);
		assertTrue(out.contains(AT_1) && !out.contains("time in"), out);
		assertTrue(out.matches("(?s).*Launched a firework at §8\\[§e1.*Could not find this point!.*must be a number!.*"
				+ "point is deactivated!.*Could not launch a firework at §8\\[§e2.*"), out);
	}

	@Test
	void autoStartAfterTheDelayAndAutoStopAfterTheMinutes() throws Exception {
		StandIn server = twoPoints();
		// Start after 20 ticks, and stop 60 ticks later from "3s". Info at tick 19 shows no show,
		// at tick 21 a running one, and at tick 81 none.
		server.edit("config.yml", "DelayStart: 10", "DelayStart: 1");
		server.edit("config.yml", "Minutes: 1m", "Minutes: 3s");
		String out = server.run("tick 19", "ef info", "tick 2", "ef info", "tick 60", "ef info", "tick 100");
		assertTrue(out.matches("(?s).*running: §cno.*Started the firework automatically!.*running: §ayes.*running: §cno.*"), out);
		assertEquals(3, StandIn.count(out, AT_0), out);
	}

	@Test
	void autoTimeSetsOnlyTheEnabledWorlds() throws Exception {
		StandIn server = twoPoints();
		server.edit("config.yml", "world_nether: true", "world_nether: false");
		server.edit("config.yml", "Ticks: 18000", "Ticks: 13000");
		// SimpleStart makes the single launch set the time as well, so each enabled world is set
		// twice: once for "ef start 0" and once for "ef start".
		server.edit("config.yml", "SimpleStart: false", "SimpleStart: true");
		String out = server.run("ef start 0", "ef start");
		assertEquals(2, StandIn.count(out, "time in world set to 13000"), out);
		assertEquals(2, StandIn.count(out, "time in world_the_end set to 13000"), out);
		assertFalse(out.contains("world_nether set"), out);
	}

	@Test
	void realTimeStartsTheShowAtTheDate() throws Exception {
		StandIn server = twoPoints();
		// After second 50, the minute could roll over between writing StartDate and the server's
		// check, so the test waits into the next minute.
		if (Calendar.getInstance().get(Calendar.SECOND) > 50) {
			Thread.sleep(11000);
		}
		server.edit("config.yml", "Worlds:\n    world: true", "Worlds:\n    missing: true\n    world: true");
		// StartDate uses the dd-MM-yyyy HH:mm pattern, set to the current minute.
		server.edit("config.yml", "StartDate: 01-01-2017 00:00", "StartDate: " + new SimpleDateFormat("dd-MM-yyyy HH:mm").format(new Date()));
		String out = server.run("join Steve", "tick 20", "ef info");
		assertTrue(out.matches("(?s).*time in world set to 18000.*Started the firework automatically!.*\\[Steve] hears ENTITY_PLAYER_LEVELUP.*"
				+ "\\[broadcast] §8\\[§aFirework§8] §6Easy Firework wish you a happy new year!.*running: §ayes.*"), out);
		assertTrue(out.contains(AT_1), out);
	}

	@Test
	void infoCountsAndConsoleColours() throws Exception {
		StandIn server = twoPoints("ef deactivate 1");
		// Console lines must then carry no colour codes, as the exact lines below show.
		server.edit("config.yml", "ConsoleColours: true", "ConsoleColours: false");
		String out = server.run("ef info");
		assertTrue(out.contains("Points: §a2 §7Active: §a1"), out);
		assertTrue(out.contains("[console] [Firework] Found the configuration file! Load it...\n[console] [Firework] Could not check for updates!\n"
				+ "[console] [Firework] ########################\n[console] [Firework] Plugin enabled!\n"), out);
		assertTrue(out.contains("[console] [Firework] Plugin disabled!\n"), out);
	}
}
