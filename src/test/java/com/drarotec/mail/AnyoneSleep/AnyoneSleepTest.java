/*
 * Drives the plugin through the stub server's console lines and checks both the printed output and
 * the config file left on disk. Each call to run starts a new Server over the same temporary
 * folder, so a config saved by one run is loaded by the next, and feeds its lines in order. Player
 * messages and each tick command's time report all land in one captured string, which the tests
 * search with contains, startsWith and endsWith.
 */
package com.drarotec.mail.AnyoneSleep;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class AnyoneSleepTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/**
	 * The plugin is enabled inside the Server constructor, so even a run with no lines loads it;
	 * only a "stop" line calls onDisable.
	 */
	private String run(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Server server = new Server(dir.getRoot(), new PrintStream(out));
		for(String line : lines)
			server.line(line);
		return out.toString();
	}

	@Test
	public void enableAndDisable() throws Exception {
		run();
		// A run with no input must already have written the default config under the plugin's name
		// in the folder.
		assertEquals("enableforall: true\n", new String(Files.readAllBytes(dir.getRoot().toPath().resolve("AnyoneSleep/config.yml"))));
		run("join b anyonesleep.toggle", "b as t false", "stop");
		assertTrue(run("join a", "a as").contains("DISABLED"));
	}

	@Test
	public void status() throws Exception {
		String out = run("join a", "join c anyonesleep.toggle anyonesleep.cansleep", "a as", "c as t false", "c as", "a as");
		assertTrue(out.contains("ENABLED\n") && out.contains("can still sleep"));
		assertTrue(out.endsWith("DISABLED\n"));
	}

	@Test
	public void toggle() throws Exception {
		String out = run("join a", "join b anyonesleep.toggle", "b as t true", "a as t false", "b as toggle", "b as t x", "b as toggle false");
		assertTrue(out.contains("[a] Any (one)") && out.contains("[a] You do not") && out.contains("DISABLED"));
		// When onCommand returns false the server prints the plugin.yml usage with <command>
		// replaced by "as", so this expects two such usage lines back to back.
		assertTrue(out.contains("[b] /as [toggle|t true|false]\n[b] /as"));
	}

	@Test
	public void bedEnter() throws Exception {
		String out = run("join b", "join c anyonesleep.toggle anyonesleep.cansleep", "c as t false", "bed b", "bed c", "tick 100");
		assertTrue(out.contains("[b] You are not allowed") && out.contains("[b] c"));
	}

	@Test
	public void nightSkip() throws Exception {
		// Each tick line prints the world time, so the first three tick commands must leave it at
		// 18000; only the 100 ticks after the last bed entry may bring it to 0.
		String out = run("join a", "join b", "bed a", "tick 50", "wake a", "bed a", "tick 95", "wake a", "tick 5", "bed a", "tick 100");
		assertTrue(out.startsWith("time 18000\ntime 18000\ntime 18000\n[a] a") && out.contains("[b] a") && out.endsWith("time 0\n"));
	}
}
