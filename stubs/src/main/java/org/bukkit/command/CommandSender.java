package org.bukkit.command;

/** Stand-in for Bukkit's command sender: only an op has permissions. */
public class CommandSender {

	private final boolean op;

	public CommandSender(boolean op) {
		this.op = op;
	}

	public boolean hasPermission(String name) {
		return op;
	}

	public boolean isOp() {
		return op;
	}

	public void sendMessage(String message) {
		System.out.println(message);
	}
}
