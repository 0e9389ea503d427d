// Stand-in for Bukkit's BukkitScheduler.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public interface BukkitScheduler {
	/**
	 * Returns no task id, unlike Bukkit's int-returning method.
	 */
	void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay);
}
