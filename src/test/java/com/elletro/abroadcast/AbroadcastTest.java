/*
 * Tests the Abroadcast plugin by acting as its command sender and by driving its scheduler one
 * tick at a time. Before each test the plugin is enabled over a fresh temporary folder, with
 * standard output captured. ticks advances the scheduler and returns only what was printed
 * meanwhile. command sends one argument and returns the first reply. Permission checks answer with
 * the allowed flag.
 */
package com.elletro.abroadcast;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.scheduler.BukkitRunnable;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class AbroadcastTest implements CommandSender {
	/**
	 * Each captured broadcast ends with a newline, so the expected text includes one.
	 */
	private static final String FIRST = "§6[Abroadcast] §r§aWelcome!\n";
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final ByteArrayOutputStream console = new ByteArrayOutputStream();
	private final Abroadcast plugin = new Abroadcast();
	private final List<String> answers = new ArrayList<>();
	private boolean allowed = true;
	private Path config;

	public void sendMessage(String message) {
		answers.add(message);
	}

	public boolean hasPermission(String permission) {
		return allowed;
	}

	@Before
	public void enable() {
		// Output is swapped before onEnable, so text printed while enabling or reloading also
		// lands in console.
		System.setOut(new PrintStream(console));
		plugin.setDataFolder(folder.getRoot());
		config = folder.getRoot().toPath().resolve("config.yml");
		plugin.onEnable();
	}

	private String ticks(int count) {
		// Clearing first means the result holds only the output of these ticks.
		console.reset();
		for(int i = 0; i < count; i++) {
			BukkitRunnable.tick(plugin);
		}
		return console.toString();
	}

	private String command(String arg) {
		answers.clear();
		plugin.onCommand(this, new Command("abroadcast"), "abroadcast", new String[] {arg});
		// If the plugin sent no reply, this throws instead of returning.
		return answers.get(0);
	}

	@Test
	public void enableWritesTheConfigAndAnnouncesInTurn() throws Exception {
		assertTrue(Files.exists(config));
		// The first announcement lands on tick 100, then one comes every 6000 ticks, cycling
		// through the three default messages back to the first.
		assertEquals("", ticks(99));
		assertEquals(FIRST, ticks(1));
		assertEquals("", ticks(5999));
		assertEquals("§6[Abroadcast] §r§eSee /help.\n", ticks(1));
		assertEquals("§6[Abroadcast] §r§bHave fun!\n", ticks(6000));
		assertEquals(FIRST, ticks(6000));
	}

	@Test
	public void stopAndStartSaveTheFlagAndObeyIt() throws Exception {
		assertEquals("§cYou have turned off the broadcaster!", command("stop"));
		assertTrue(Files.readString(config).contains("broadcast: false"));
		// 6100 ticks span both the tick-100 and tick-6100 slots, yet nothing may print while
		// stopped.
		assertEquals("", ticks(6100));
		assertEquals("§aYou have turned on the broadcaster!", command("start"));
		assertTrue(Files.readString(config).contains("broadcast: true"));
		assertEquals(FIRST, ticks(6000));
	}

	@Test
	public void reloadTakesTheEditedConfig() throws Exception {
		// Key x is not a number, so reload should warn and leave only message a, which then
		// repeats with the &c prefix translated.
		Files.writeString(config, "broadcast: true\nprefix: '&c'\nmessages:\n  1: a\n  x: b\n");
		assertEquals("§aYou have reloaded Abroadcast!", command("reload"));
		assertTrue(console.toString().contains("Please check your messages"));
		assertEquals("§ca\n", ticks(100));
		assertEquals("§ca\n", ticks(6000));
	}

	@Test
	public void listShowsTheHelp() {
		command("list");
		assertEquals("§a/abroadcast reload: §7Reloads the broadcaster.", answers.get(3));
	}

	@Test
	public void refusesEachCommandWithoutItsPermission() throws Exception {
		allowed = false;
		// Emptying the file lets the later check prove that no refused command saved the config.
		Files.writeString(config, "");
		for(String arg : "stop start reload list".split(" ")) {
			assertTrue(command(arg).startsWith("§4You do not have permission"));
		}
		assertEquals("", Files.readString(config));
		assertEquals(FIRST, ticks(100));
	}
}
