/*
 * Covers the join firework, the BungeeCord toggle and messages, and the update check. The update
 * check runs against a local HTTP server whose base address is handed to the plugin through the
 * StandIn start argument. Config edits between runs switch the join firework from random to
 * configured to off.
 */
package de.selsarel.easyfirework;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

/** The join firework, BungeeCord toggling and receiving, and the update check. */
class ProxyJoinUpdaterTest {

	/**
	 * Output prefix of a join firework for Alex; the effect details follow after the colon.
	 */
	private static final String ABOVE_ALEX = "firework in world at 0.0 66.5 0.0: ";

	@Test
	void joinFireworkRandomConfiguredOrNone() throws Exception {
		StandIn server = new StandIn();
		// The join firework comes 30 ticks after joining: at tick 29 info prints first, and the
		// firework follows one tick later.
		String out = server.run("join Alex", "tick 29", "ef info", "tick 1");
		assertTrue(out.matches("(?s).*Firework running.*" + ABOVE_ALEX + ".*"), out);
		server.edit("config.yml", "Random: true", "Random: false");
		server.edit("config.yml", "Type: BURST", "Type: STAR");
		server.edit("config.yml", "Power: 0.75", "Power: 2");
		out = server.run("join Alex", "tick 30");
		// The join firework sets no fade, flicker or trail, so those show empty or false, and
		// power 2 stays 2.
		assertTrue(out.contains(ABOVE_ALEX + "STAR colours [BLUE] fade [] flicker=false trail=false power=2"), out);
		server.edit("config.yml", "Firework:\n    Enabled: true", "Firework:\n    Enabled: false");
		assertFalse(server.run("join Alex", "tick 30").contains("firework in"));
	}

	@Test
	void toggleSendsToTheProxyAndSwitchesTheShow() throws Exception {
		String out = new StandIn().run("join Steve", "op Steve", "join Alex", "tp Steve 10 70 5", "as Steve ef set",
				"as Steve ef start toggle", "tick 1", "ef info", "as Steve ef start toggle", "tick 40", "ef info", "ef start toggle");
		assertTrue(out.matches("(?s).*\\[Steve] sends on BungeeCord: Forward ALL easyfirework.false.*You activated the firework!.*"
				+ "running: §ayes.*sends on BungeeCord: Forward ALL easyfirework.true.*You deactivated the firework!.*running: §cno.*"
				+ "\\[console] .*Only ingame aviable!.*"), out);
		assertEquals(1, StandIn.count(out, "firework in world at 10.0 70.0 5.0"), out);
	}

	@Test
	void proxyMessagesStartAndStopTheShowAlsoWithoutAutoStop() throws Exception {
		StandIn server = new StandIn();
		server.run("join Steve", "op Steve", "tp Steve 10 70 5", "as Steve ef set");
		// With auto-stop off, only the proxy message can end the show. The added world "missing"
		// is not loaded and must simply be skipped.
		server.edit("config.yml", "AutoStop:\n    Enabled: true", "AutoStop:\n    Enabled: false");
		server.edit("config.yml", "Worlds:\n    world: true", "Worlds:\n    missing: true\n    world: true");
		// Within 21 ticks the show fires at ticks 0 and 20, which gives the two volleys counted
		// below.
		String out = server.run("join Steve", "proxy easyfirework.false", "tick 21", "ef info", "proxy easyfirework.true", "tick 40", "ef info");
		assertTrue(out.matches("(?s).*time in world set to 18000.*running: §ayes.*running: §cno.*"), out);
		assertEquals(2, StandIn.count(out, "firework in world at 10.0 70.0 5.0"), out);
	}

	@Test
	void updateCheckAgainstALocalServer() throws Exception {
		// A one-element array lets the handler's reply change between runs, while asked records
		// the requested path.
		String[] answer = new String[1];
		StringBuilder asked = new StringBuilder();
		// Port 0 lets the system choose a free port, which is then read back for the base address.
		HttpServer spigot = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		spigot.createContext("/", exchange -> {
			asked.append(exchange.getRequestURI());
			byte[] body = answer[0].getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		spigot.start();
		try {
			String base = "http://127.0.0.1:" + spigot.getAddress().getPort();
			StandIn server = new StandIn();
			answer[0] = "9.9";
			// "9.9" differs from the plugin version, so the new-version line names resource 33774.
			assertTrue(server.start(base).stop().contains("A new version is out: §a9.9 §ehttps://www.spigotmc.org/resources/33774/"));
			assertEquals("/legacy/update.php?resource=33774", asked.toString());
			answer[0] = System.getProperty("pluginVersion");
			assertTrue(server.start(base).stop().contains("You are using the newest version!"));
		} finally {
			spigot.stop(0);
		}
		// With the default closed port, the check fails before the plugin reports it is enabled.
		String out = new StandIn().run();
		assertTrue(out.matches("(?s).*Could not check for updates!.*Plugin enabled!.*"), out);
	}
}
