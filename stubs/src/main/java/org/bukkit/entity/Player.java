// Bukkit API stand-in.
package org.bukkit.entity;

import java.net.InetSocketAddress;

public interface Player {
	InetSocketAddress getAddress();
}
