// Stand-in for the server's Bukkit API.
package org.bukkit;

import org.bukkit.entity.Player;

public class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}

	public static void broadcastMessage(String message) {
		for (Player p : server.players) {
			p.sendMessage(message);
		}
	}

	public static Player getPlayer(String name) {
		Player found = null;
		for (Player p : server.players) {
			if (p.getName().equalsIgnoreCase(name)) {
				return p;
			}
			// The first prefix match wins here, where Bukkit picks the closest-length name.
			if (found == null && p.getName().toLowerCase().startsWith(name.toLowerCase())) {
				found = p;
			}
		}
		return found;
	}
}
