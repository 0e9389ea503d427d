// Stand-in for Bukkit's CommandSender.
package org.bukkit.command;

import org.bukkit.Server;

/**
 * Declares only three of Bukkit's CommandSender methods.
 */
public interface CommandSender {
	Server getServer();

	boolean hasPermission(String name);

	void sendMessage(String message);
}
