/*
 * Drives the ServerListVersion plugin through the stub Bukkit and ProtocolLib classes while posing
 * as its command sender, which records each message and answers every permission check from one
 * flag. Before each test the config file is deleted and a new plugin is loaded, so each test
 * starts from the config written on load. Commands go through run, and Bukkit.ping shows the
 * server list reply a client at a given host would get.
 */
package de.norvodex.serverlistversion;

import static org.bukkit.Bukkit.ping;
import static org.junit.Assert.*;

import java.net.InetSocketAddress;
import java.nio.file.*;
import java.util.*;

import org.bukkit.Bukkit;
import org.bukkit.command.*;
import org.junit.*;

import com.comphenix.protocol.ProtocolLibrary;

public class ServerListVersionTest implements CommandSender {
	/**
	 * Unchanged reply from Bukkit.ping, with '|' in place of its NUL separators; whitelisted hosts
	 * must get exactly this.
	 */
	static final String REPLY = "\u00a71|78|1.6.4|A Minecraft Server|0|20";
	static final Path CONFIG = Path.of("plugins/ServerListVersion/config.yml");
	/**
	 * Static so that load can drop the previous instance's listeners from the shared manager;
	 * without that, earlier plugins would keep rewriting pings.
	 */
	static ServerListVersion plugin;
	List<String> messages = new ArrayList<String>();
	boolean permitted = true;

	@Before
	public void start() throws Exception {
		Files.deleteIfExists(CONFIG);
		this.load();
	}

	void load() {
		ProtocolLibrary.getProtocolManager().removePacketListeners(plugin);
		plugin = new ServerListVersion();
		plugin.onLoad();
	}

	boolean run(String line) {
		String[] words = line.split(" ");
		// Splits on single spaces only, so the Java literal "lv set &cA\\ B" passes the args set,
		// &cA\ and B.
		return plugin.onCommand(this, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public boolean hasPermission(String name) {
		return this.permitted;
	}

	public void sendMessage(String message) {
		this.messages.add(message);
	}

	String shown(String version) {
		// Protocol 78 becomes 2147483647 and the version text replaces 1.6.4, so shown("X") gives
		// §1|2147483647|X|A Minecraft Server|0|20.
		return REPLY.replace("78|1.6.4", "2147483647|" + version);
	}

	String config() throws Exception {
		return Files.readString(CONFIG);
	}

	@Test
	public void startAndReply() throws Exception {
		assertEquals("version: $default\nwhitelist: []\n", this.config());
		Files.writeString(CONFIG, "version: '&aX'\nwhitelist: [w]");
		this.load();
		assertEquals(this.shown("\u00a7aX"), ping("h"));
		assertEquals(REPLY, ping("w"));
	}

	@Test
	public void setResetReloadUpdate() throws Exception {
		assertTrue(this.run("lv set &cA\\ B") && this.config().contains("'&cA B'"));
		assertEquals(this.shown("\u00a7cA B"), ping("h"));
		assertTrue(this.run("listversion reset") && this.config().contains("$default"));
		assertEquals(REPLY, ping("h"));
		Files.writeString(CONFIG, "version: X\nwhitelist: []");
		assertTrue(this.run("lv reload"));
		assertEquals(this.shown("X"), ping("h"));
		Files.writeString(CONFIG, "version: X\nwhitelist: [h]");
		assertTrue(this.run("lv whitelist update"));
		assertEquals(REPLY, ping("h"));
	}

	@Test
	public void whitelist() throws Exception {
		// Steve shares James's player object, so removep Steve removes the address j that addp
		// James added.
		Bukkit.players.put("James", () -> InetSocketAddress.createUnresolved("j", 1));
		Bukkit.players.put("Steve", Bukkit.getPlayer("James"));
		for (String line : "set X,whitelist add h,whitelist addp James,whitelist,whitelist remove h,whitelist removep Steve".split(",")) assertTrue(this.run("lv " + line));
		// Index 0 is the reply to set, and the bare whitelist command adds three lines, so seven
		// messages are checked.
		assertEquals("Added h to the whitelist|Added player James' IP to the whitelist|The whitelist contains:|h|j|Removed h from the whitelist|Removed player Steves IP from the whitelist", String.join("|", this.messages.subList(1, 8)));
		assertTrue(this.config().contains("[]"));
		assertEquals(this.shown("X"), ping("j"));
	}

	@Test
	public void refusals() throws Exception {
		// A foreign command name, missing arguments, an unknown player and an unknown subcommand
		// must each return false.
		for (String line : "other set X,lv set,lv whitelist add,lv whitelist addp X,lv whitelist removep X,lv bad X".split(",")) assertFalse(this.run(line));
		this.permitted = false;
		assertFalse(this.run("lv set X"));
		assertTrue(this.config().contains("$default") && this.messages.isEmpty());
	}
}
