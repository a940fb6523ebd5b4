// ProtocolLib stand-in.
package com.comphenix.protocol.events;

import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

import com.comphenix.protocol.injector.GamePhase;

public abstract class PacketAdapter {
	public final JavaPlugin plugin;
	public final List<Integer> packetIds;

	/**
	 * Side, priority and phase are ignored here, unlike ProtocolLib.
	 */
	public PacketAdapter(JavaPlugin plugin, ConnectionSide side, ListenerPriority priority, GamePhase phase, Integer... packetIds) {
		this.plugin = plugin;
		this.packetIds = List.of(packetIds);
	}

	public abstract void onPacketSending(PacketEvent event);
}
