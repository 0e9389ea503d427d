/*
 * Enforces the sleep rule on bed events and skips the night for one sleeper. On bed entry, the
 * event is cancelled if sleeping is disabled and the player lacks permission. Otherwise the player
 * is recorded under their world and a check is scheduled 100 ticks later. If the player is still
 * asleep at that check, the world is set to morning, the world's list is ejected and cleared, and
 * every player in that world is told. Leaving a bed removes the player from the list.
 */
package com.drarotec.mail.AnyoneSleep;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.event.player.PlayerBedLeaveEvent;

public class AnyoneSleepPlayerListener implements Listener {

	public AnyoneSleep plugin;
	
	public AnyoneSleepPlayerListener(AnyoneSleep instance) {
		this.plugin = instance;
	}
	
	@EventHandler
	public void onPlayerBedEnter(PlayerBedEnterEvent e) {
		final Player p = e.getPlayer();
		if(!plugin.enableForAll && !p.hasPermission("anyonesleep.cansleep")) {
			e.setCancelled(true);
			p.sendMessage("You are not allowed to sleep!");
		}
		else {
			// Each world's list is created the first time someone sleeps there and is never
			// removed, only cleared.
			if(plugin.sleepingPlayers.containsKey(p.getWorld())) {
				ArrayList<Player> l = plugin.sleepingPlayers.get(p.getWorld());
				if(l.contains(p))	plugin.log.warning("[AnyoneSleep] [ERROR] For some reason the player trying to sleep is already marked as sleeping?! Please report this to the plugin developer!");
				else	l.add(p);
			}
			else	{
				ArrayList<Player> l = new ArrayList<Player>();
				l.add(p);
				plugin.sleepingPlayers.put(p.getWorld(), l);
			}
			
			// After 100 ticks, check whether the player is still asleep and skip the night
			plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() { @Override public void run() { setTimeMorning(p); } }, 100L);
		}
	}
	
	@EventHandler
	public void onPlayerBedLeave(PlayerBedLeaveEvent e) {
		Player p = e.getPlayer();
		if(plugin.sleepingPlayers.containsKey(p.getWorld())) {
			ArrayList<Player> l = plugin.sleepingPlayers.get(p.getWorld());
			if(l.contains(p))	l.remove(p);
		}
	}
	
	@SuppressWarnings("deprecation")
	private void setTimeMorning(Player sleeper) {
		// A player who left and re-entered a bed 50 ticks before this check has only 50 sleep
		// ticks. This older task then does nothing, and the task scheduled by the later entry
		// handles the skip.
		if(sleeper.isSleeping() && sleeper.getSleepTicks() > 90) {
			World w = sleeper.getWorld();
			if(plugin.sleepingPlayers.containsKey(w)) {
				// Time 0 is the start of the day.
				w.setTime(0);
				ArrayList<Player> l = plugin.sleepingPlayers.get(w);
				for(Player p : l) {
					if(p.isSleeping())
						p.eject();
				}
				// Clearing the list lets the next night start empty.
				l.clear();
				notifyPlayers(w , sleeper);
			}
		}
	}
	
	private void notifyPlayers(World w, Player sleeper) {
		// Every player in the world gets the message, not just the sleepers.
		List<Player> l = w.getPlayers();
		for(Player p : l)
			p.sendMessage(sleeper.getDisplayName() + ChatColor.WHITE + " took a little nap... It is now morning!");
	}
	
}
