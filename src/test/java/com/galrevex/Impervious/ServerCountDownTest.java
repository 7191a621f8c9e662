/*
 * Drives the plugin through the stub server end to end. Each test goes through run, which writes
 * or removes the config file, redirects standard output, builds a Server that enables the plugin
 * named in plugin.yml, dispatches one command line and runs 100 scheduler ticks. The test then
 * compares everything printed, or checks the config file or the server's running flag.
 */
package com.galrevex.Impervious;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.*;
import org.bukkit.command.*;
import org.junit.Test;

public class ServerCountDownTest {

	static final String USAGE = "/sc <reload|stop|restart|config>\n";
	/**
	 * JUnit 4 makes a new instance for each test, so this buffer only collects output from the
	 * current test.
	 */
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	File config = new File("target/plugins/ServerCountDown/config.yml");
	Server server;

	String run(String yaml, boolean op, String line) throws Exception {
		config.delete();
		config.getParentFile().mkdirs();
		// A null yaml leaves no file, so the enable test can check that the plugin created one
		// itself.
		if (yaml != null) Files.writeString(config.toPath(), yaml);
		// Both senders and broadcasts print to standard output in the stubs, so capturing it
		// captures every message.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		server = new Server(getClass().getClassLoader(), new File("target/plugins"));
		server.dispatch(new CommandSender(op), line);
		for (int tick = 0; tick < 100; tick++) server.getScheduler().tick();
		return out.toString("UTF-8");
	}

	@Test
	public void enable() throws Exception {
		assertEquals(USAGE, run(null, true, "sc"));
		assertTrue(config.exists());
	}

	@Test
	public void reload() throws Exception {
		assertEquals(USAGE + "§cReloading in 2\n§cReloading in 1\n§aReloaded!\n", run("ReloadTime: 2", true, "sc reload"));
	}

	@Test
	public void stop() throws Exception {
		assertEquals(USAGE + "§cStopping in 1\n", run("StopTime: 1", true, "sc stop"));
		assertFalse(server.running);
	}

	@Test
	public void restart() throws Exception {
		assertEquals(USAGE + "§cRestarting in 1\n", run("RestartTime: 1", true, "sc restart"));
		assertFalse(server.running);
	}

	@Test
	public void config() throws Exception {
		run("", true, "sc");
		// The file changes after enabling, so the expected message can only appear if "sc config"
		// rereads it.
		Files.writeString(config.toPath(), "ConfigReloadedMessage: '&bnew'");
		server.dispatch(new CommandSender(true), "sc config");
		assertTrue(out.toString("UTF-8").endsWith("§bnew\n" + USAGE));
	}

	@Test
	public void refused() throws Exception {
		assertEquals("You don't have permission to preform that command!\n" + USAGE, run("", false, "sc stop"));
	}
}
