// ProtocolLib stand-in.
package com.comphenix.protocol;

import java.util.*;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import com.comphenix.protocol.events.*;

public class ProtocolManager {
	private final List<PacketAdapter> listeners = new ArrayList<PacketAdapter>();

	public void addPacketListener(PacketAdapter listener) {
		this.listeners.add(listener);
	}

	public void removePacketListeners(JavaPlugin plugin) {
		this.listeners.removeIf(listener -> listener.plugin == plugin);
	}

	/**
	 * Unlike ProtocolLib, this only calls the matching listeners in the order they were added and
	 * sends nothing.
	 */
	public void sendServerPacket(Player receiver, PacketContainer packet) {
		for (PacketAdapter listener : this.listeners) {
			if (listener.packetIds.contains(packet.id())) listener.onPacketSending(new PacketEvent(receiver, packet));
		}
	}
}
