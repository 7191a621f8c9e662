package org.bukkit;

/** Stand-in for Bukkit's static calls. */
public final class Bukkit {

	public static Server server;

	/**
	 * Prints only to standard output, not to players.
	 */
	public static void broadcastMessage(String message) {
		System.out.println(message);
	}

	public static void reload() {
		server.reload();
	}

	public static void shutdown() {
		server.shutdown();
	}
}
