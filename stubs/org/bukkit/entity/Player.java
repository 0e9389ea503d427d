// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.*;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final Server server;
	private final World world;
	private final String name;
	private final List<String> permissions;
	public boolean sleeping;
	public int sleepTicks;

	public Player(Server server, World world, String name, List<String> permissions) {
		this.server = server;
		this.world = world;
		this.name = name;
		this.permissions = permissions;
	}

	public Server getServer() {
		return server;
	}

	public World getWorld() {
		return world;
	}

	public String getDisplayName() {
		return name;
	}

	/**
	 * Checks only names given at join, ignoring permission defaults and operator status.
	 */
	public boolean hasPermission(String name) {
		return permissions.contains(name);
	}

	public void sendMessage(String message) {
		server.out.println("[" + name + "] " + message);
	}

	public boolean isSleeping() {
		return sleeping;
	}

	public int getSleepTicks() {
		return sleepTicks;
	}

	public void eject() {
		sleeping = false;
	}
}
