// Stand-in for Bukkit's World.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class World {
	/**
	 * Starts at 18000 and, unlike Bukkit, never advances with ticks.
	 */
	long time = 18000;
	private final List<Player> players = new ArrayList<>();

	public List<Player> getPlayers() {
		return players;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
