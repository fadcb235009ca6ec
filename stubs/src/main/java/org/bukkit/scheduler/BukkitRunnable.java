// Stand-in for the server API.
package org.bukkit.scheduler;

import java.util.*;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
	private static final Map<JavaPlugin, List<BukkitRunnable>> tasks = new HashMap<>();
	private long wait;
	private long period;

	/**
	 * Unlike Bukkit, this returns no task and offers no cancel.
	 */
	public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
		this.wait = delay;
		this.period = period;
		tasks.computeIfAbsent(plugin, p -> new ArrayList<>()).add(this);
	}

	public static void tick(JavaPlugin plugin) {
		for(BukkitRunnable task : tasks.getOrDefault(plugin, List.of())) {
			if(--task.wait <= 0) {
				task.wait = task.period;
				task.run();
			}
		}
	}
}
