// ProtocolLib stand-in.
package com.comphenix.protocol.events;

import org.bukkit.entity.Player;

public record PacketEvent(Player getPlayer, PacketContainer getPacket) {
}
