/*
 * Adds an /sc command that counts down and then reloads or shuts down the server, or rereads the
 * plugin config. onEnable copies the countdown lengths from the config into fields. onCommand
 * schedules one repeating sync task per action, and each run of that task decrements its field.
 * Each action keeps its own task id, which stops the same countdown from being scheduled twice.
 * Both stop and restart end in Bukkit.shutdown().
 */
package com.galrevex.Impervious;

import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class ServerCountDown extends JavaPlugin {

	public Logger logger = Logger.getLogger("Minecraft");
	
	/**
	 * Set on each command so the scheduled runnables can read the config through it; null until
	 * the first command arrives.
	 */
	public static ServerCountDown plugin;
	
	//Countdown and DoneMessage strings
	public int reloadTime;
	public int stopTime;
	public int restartTime;
	public String reloadDone;
	public String configReload;
	/**
	 * Zero until the first schedule of that action; once set, later commands of the same kind
	 * schedule nothing.
	 */
	public int reloadTask, stopTask, restartTask;
	
	@Override
	public void onEnable() {
		//Assign to config values
		reloadTime = getConfig().getInt("ReloadTime");
		stopTime = getConfig().getInt("StopTime");
		restartTime = getConfig().getInt("RestartTime");
		reloadDone = getConfig().getString("ReloadDoneMessage");
		configReload = getConfig().getString("ConfigReloadedMessage");
		
		// Writes the bundled default config to the data folder when no file exists there; the
		// fields above were already read before this.
		saveDefaultConfig();
	}
	
	@Override
	public void onDisable() {

	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String cmd, String[] args) {
		
		plugin = this;
		
		if (cmd.equalsIgnoreCase("sc")) {
			
			if (args.length > 0) {
				
				if (args[0].equalsIgnoreCase("reload")) {
					
					if(sender.hasPermission("ServerCountDown.reload") || sender.isOp()) {	
						
						// The task runs at once (delay 0) and then every 20 ticks. For example,
						// with ReloadTime 3 it broadcasts 3, 2 and 1, reloads at 0 and sets the
						// field to -1, after which each run does nothing though the task stays
						// scheduled.
						if (reloadTask == 0) reloadTask = getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {

							@Override
							public void run() {
								//If the time is not equal to -1 enter
								if(reloadTime != -1){
									//If the time is not 0 then resume counting down else reload the server
									if(reloadTime != 0) {
										Bukkit.broadcastMessage(plugin.getConfig().getString("ReloadMessage").replaceAll("&", "§")+" "+reloadTime);						
										reloadTime--;
									} else {
										// The reload happens before the decrement and the done
										// message, so the message is broadcast after the reload.
										Bukkit.reload();
										reloadTime--;
										Bukkit.broadcastMessage(plugin.getConfig().getString("ReloadDoneMessage").replaceAll("&", "§"));
									}
								}
								}
							}, 0L, 20L);
						
					} else {
						sender.sendMessage("You don't have permission to preform that command!");
					}

				} else if (args[0].equalsIgnoreCase("stop")) {
					
					if(sender.hasPermission("ServerCountDown.stop") || sender.isOp()) {						
						
						if (stopTask == 0) stopTask = getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {

							@Override
							public void run() {
								//If the time is not equal to -1 enter
								if(stopTime != -1){
									//If the time is not 0 then resume counting down else stop the server
									if(stopTime != 0) {
										Bukkit.broadcastMessage(plugin.getConfig().getString("StopMessage").replaceAll("&", "§")+" "+stopTime);						
										stopTime--;
									} else {
										// Decrementing first leaves the field at -1, so a further
										// run skips the branch.
										stopTime--;
										Bukkit.shutdown();
									}
								}
								}
							}, 0L, 20L);
						
					} else {
						sender.sendMessage("You don't have permission to preform that command!");
					}
					
				} else if (args[0].equalsIgnoreCase("restart")) {

					if(sender.hasPermission("ServerCountDown.restart") || sender.isOp()) {						
						
						if (restartTask == 0) restartTask = getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {

							@Override
							public void run() {
								//If the time is not equal to -1 enter
								if(restartTime != -1){
									//If the time is not 0 then resume counting down else stop the server
									if(restartTime != 0) {
										Bukkit.broadcastMessage(plugin.getConfig().getString("RestartMessage").replaceAll("&", "§")+" "+restartTime);						
										restartTime--;
									} else {
										restartTime--;
										Bukkit.shutdown();
									}
								}
								}
							}, 0L, 20L);
						
					} else {
						sender.sendMessage("You don't have permission to preform that command!");
					}
					
				} else if(args[0].equalsIgnoreCase("config")) {
					if(sender.hasPermission("ServerCountDown.config") || sender.isOp()) {
						// The countdown fields keep their onEnable values; only messages read
						// through getConfig() inside the runs see the new file.
						reloadConfig();
						sender.sendMessage(plugin.getConfig().getString("ConfigReloadedMessage").replaceAll("&", "§"));
					} else {
						sender.sendMessage("You don't have permission to preform that command!");
					}
				}
			}
		}
		// False is returned on every path, so Bukkit sends the command's usage text after each
		// call.
		return false;
	}
}
