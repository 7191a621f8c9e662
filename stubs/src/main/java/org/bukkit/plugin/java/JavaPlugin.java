package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.configuration.file.*;
import org.yaml.snakeyaml.*;

/** Stand-in for Bukkit's JavaPlugin. */
public class JavaPlugin {

	private FileConfiguration config;

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public Server getServer() {
		return Bukkit.server;
	}

	/**
	 * Unlike Bukkit, this copies the file's top-level keys over the jar's into one flat map, so
	 * dotted paths never reach nested sections.
	 */
	public FileConfiguration getConfig() {
		if (config == null) {
			config = new FileConfiguration();
			File file = getServer().configFile;
			try {
				load(getClass().getResourceAsStream("/config.yml"));
				if (file.exists()) load(new FileInputStream(file));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}

	private void load(InputStream in) throws IOException {
		try (in) {
			Map<String, Object> values = new Yaml().load(in);
			if (values != null) config.putAll(values);
		}
	}

	public void reloadConfig() {
		config = null;
	}

	public void saveDefaultConfig() {
		File file = getServer().configFile;
		file.getParentFile().mkdirs();
		try (InputStream jar = getClass().getResourceAsStream("/config.yml")) {
			if (!file.exists()) Files.copy(jar, file.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
