package org.bukkit.scheduler;

import java.util.*;

import org.bukkit.plugin.java.*;

/** Stand-in for Bukkit's scheduler: a tick runs the tasks that are due. */
public class BukkitScheduler {

	private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
	private long ticks;

	/**
	 * Unlike Bukkit's unique ids, this returns the current task count.
	 */
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.put(task, new long[] { ticks + delay, period });
		return tasks.size();
	}

	public void tick() {
		for (Runnable task : new ArrayList<>(tasks.keySet())) {
			long[] times = tasks.get(task);
			if (times != null && times[0] <= ticks) {
				times[0] += times[1];
				task.run();
			}
		}
		ticks++;
	}

	public void cancelTasks() {
		tasks.clear();
	}
}
