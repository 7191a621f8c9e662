package org.bukkit;

import java.io.*;
import java.net.*;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.plugin.java.*;
import org.bukkit.scheduler.*;
import org.yaml.snakeyaml.*;

/** Stand-in for the Bukkit server: main loads the jar in plugins/, reads console lines as op, ticks. */
public class Server {

	public final File configFile;
	public boolean running = true;
	private final Map<String, Map<String, String>> commands;
	private final Class<?> main;
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private JavaPlugin plugin;

	public Server(ClassLoader loader, File folder) throws Exception {
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		configFile = new File(folder, description.get("name") + "/config.yml");
		commands = (Map) description.get("commands");
		main = loader.loadClass((String) description.get("main"));
		Bukkit.server = this;
		enable();
	}

	public static void main(String[] args) throws Exception {
		File folder = new File("plugins");
		URL jar = folder.listFiles((dir, name) -> name.endsWith(".jar"))[0].toURI().toURL();
		Server server = new Server(new URLClassLoader(new URL[] { jar }, Server.class.getClassLoader()), folder);
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
		while (server.running) {
			while (console.ready()) server.dispatch(new CommandSender(true), console.readLine());
			server.scheduler.tick();
			Thread.sleep(50);
		}
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	/**
	 * Unlike Bukkit, this splits only on spaces and never checks a permission set in plugin.yml
	 * before calling onCommand.
	 */
	public void dispatch(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		Map<String, String> command = commands.get(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command.");
		} else if (!plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length))) {
			sender.sendMessage(command.get("usage").replace("<command>", words[0]));
		}
	}

	/** Like Bukkit, enables a new plugin instance. */
	public void reload() {
		shutdown();
		running = true;
		enable();
	}

	/**
	 * Unlike Bukkit, this only disables the plugin, cancels tasks and clears running.
	 */
	public void shutdown() {
		plugin.onDisable();
		scheduler.cancelTasks();
		running = false;
	}

	private void enable() {
		try {
			plugin = (JavaPlugin) main.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		plugin.onEnable();
	}
}
