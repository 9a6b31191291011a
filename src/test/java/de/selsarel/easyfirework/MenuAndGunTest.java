/*
 * Drives the inventory menus and the firework gun through the server's "click" and "use" input
 * lines. The tests assert on what each menu shows, what each slot triggers, and the gun's reload
 * delay in ticks.
 */
package de.selsarel.easyfirework;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The inventory menus and the firework gun. */
class MenuAndGunTest {

	@Test
	void menusDoEachJob() throws Exception {
		StandIn server = new StandIn();
		// Each "use Steve 4" reopens the main menu through its item in slot 4, and the clicks then
		// pick one action. The actions run in turn: set, set from Configurate, start, info, stop,
		// reload and reset.
		String out = server.run("join Steve", "op Steve", "as Steve ef menu", "click Steve 4",
				"use Steve 4", "click Steve 2", "click Steve 1", "use Steve 4", "click Steve 6", "click Steve 1",
				"use Steve 4", "click Steve 6", "click Steve 4", "use Steve 4", "click Steve 6", "click Steve 7",
				"use Steve 4", "click Steve 2", "click Steve 7", "use Steve 4", "click Steve 2", "click Steve 4");
		assertTrue(out.contains("[Steve] opens §6Firework Menu: 2=§eConfiguration 4=§eSet 6=§aUse\n"
				+ "[Steve] slot 4 = §6Firework Menu (REDSTONE_BLOCK x1)\n"), out);
		// Seven openings: one from the menu command plus six uses of the item.
		assertEquals(7, StandIn.count(out, "opens §6Firework Menu"), out);
		assertTrue(out.contains("opens §eConfigurate: 1=§eSet 4=§4Reset 7=§6Reload"), out);
		assertTrue(out.contains("opens §6Use-Center: 1=§aStart 4=§eInfo 7=§4Stop"), out);
		assertTrue(out.matches("(?s).*§8\\[§e0§8].*closes §6Firework Menu.*§8\\[§e1§8].*closes §eConfigurate.*Started the firework!.*"
				+ "closes §6Use-Center.*Points: §a2 §7Active: §a2.*Firework running: §ayes.*Stopped the firework!.*Reload it.*"
				+ "Removed all firework spawners!.*"), out);
	}

	@Test
	void gunFiresThenReloads() throws Exception {
		// The second use comes too early, and after 39 more ticks the gun is still loading. One
		// more tick, 40 in all, reloads it, so exactly two shots are fired.
		String out = new StandIn().run("join Steve", "op Steve", "as Steve ef gun", "use Steve 2", "use Steve 2", "tick 39",
				"use Steve 2", "tick 1", "use Steve 2");
		String shot = "firework in world at 0.0 65.0 0.0";
		assertTrue(out.contains("[Steve] slot 2 = §aFirework Gun (STICK x1)"), out);
		assertEquals(2, StandIn.count(out, shot), out);
		assertTrue(out.matches("(?s).*" + shot + ".*Successful shoot.*Firework gun loaded!.*" + shot + ".*"), out);
	}
}
