// Bukkit API stand-in; its main method is the server's console.
package org.bukkit;

import java.net.InetSocketAddress;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;

public class Bukkit {
	public static final Map<String, Player> players = new HashMap<String, Player>();

	/**
	 * Exact key lookup only, while Bukkit also matches a name prefix, ignoring case.
	 */
	public static Player getPlayer(String name) {
		return players.get(name);
	}

	/**
	 * Bukkit has no such method; the listeners may rewrite this fake reply before each NUL becomes
	 * '|'.
	 */
	public static String ping(String host) {
		PacketContainer reply = new PacketContainer(255, "\u00a71|78|1.6.4|A Minecraft Server|0|20".replace('|', '\0'));
		ProtocolLibrary.getProtocolManager().sendServerPacket(() -> InetSocketAddress.createUnresolved(host, 25565), reply);
		return reply.fields()[0].toString().replace('\0', '|');
	}

	@SuppressWarnings("unchecked")
	public static void main(String[] args) throws Exception {
		Map<String, Object> description = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.onLoad();
		CommandSender console = new CommandSender() {
			public boolean hasPermission(String name) {
				return true;
			}

			public void sendMessage(String message) {
				System.out.println(message);
			}
		};
		for (Scanner in = new Scanner(System.in); in.hasNextLine();) {
			String[] words = in.nextLine().split(" ");
			if (words[0].equals("ping")) {
				System.out.println(ping(words[1]));
			} else if (words[0].equals("join")) {
				players.put(words[1], () -> InetSocketAddress.createUnresolved(words[2], 25565));
			} else {
				((Map<String, Map<String, Object>>) description.get("commands")).forEach((name, command) -> {
					if ((name.equals(words[0]) || ((List<?>) command.get("aliases")).contains(words[0]))
							&& !plugin.onCommand(console, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length))) {
						System.out.println(((String) command.get("usage")).replace("<command>", words[0]));
					}
				});
			}
		}
	}
}
