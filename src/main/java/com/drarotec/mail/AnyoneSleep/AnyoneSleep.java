/*
 * Bukkit plugin entry point that decides whether any one player can skip the night by sleeping.
 * onEnable registers the bed listener, loads the config, adds the "enableforall" default of true,
 * and caches that value in enableForAll. The "as" command reports that flag or toggles it, writing
 * the change back to the config. The listener reads enableForAll and fills sleepingPlayers through
 * these public fields, so onEnable must run before any bed event is handled.
 */
package com.drarotec.mail.AnyoneSleep;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class AnyoneSleep extends JavaPlugin {
	
	public final Logger log = Logger.getLogger("Minecraft");
	private final AnyoneSleepPlayerListener playerListener = new AnyoneSleepPlayerListener(this);
	/**
	 * Cached copy of the "enableforall" key. It stays null until onEnable runs, so any read before
	 * then would fail when unboxed.
	 */
	public Boolean enableForAll;
	/**
	 * Lists the players currently in bed, keyed by world. The listener adds and removes entries,
	 * and onDisable empties the map.
	 */
	public HashMap<World , ArrayList<Player>> sleepingPlayers = new HashMap<World, ArrayList<Player>>();
	public FileConfiguration config;
	
	@Override
	public void onEnable() {
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(playerListener, this);
		this.config = getConfig();
		this.config.addDefault("enableforall", true);
		// Together with saveConfig, this writes the default into the saved file whenever the key
		// is missing.
		this.config.options().copyDefaults(true);
		saveConfig();
		this.enableForAll = config.getBoolean("enableforall");
		PluginDescriptionFile pdf = this.getDescription();
		log.info(pdf.getName() + " " + pdf.getVersion() + " by Jordan Example enabled.\nPatched by Sam Sample for 1.2.3");
	}
	
	
	@Override
	public void onDisable() {
		sleepingPlayers.clear();
		saveConfig();
		PluginDescriptionFile pdf = this.getDescription();
		log.info(pdf.getName() + " " + pdf.getVersion() + " by Jordan Example disabled.\nPatched by Sam Sample for 1.2.3");
	}
	
	public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args) {
		if (commandLabel.equalsIgnoreCase("as")) {
			if (args.length == 0) {
				// Players with anyonesleep.cansleep get an extra note because the listener lets
				// them sleep even while sleeping is disabled.
				if(enableForAll)
					sender.sendMessage("Sleeping is currently " + ChatColor.DARK_GREEN + "ENABLED");
				else {
					if(sender.hasPermission("anyonesleep.cansleep")) {
						sender.sendMessage("Sleeping is currently " + ChatColor.DARK_RED + "DISABLED " + ChatColor.WHITE + ", but you can still sleep!");
					}
					else 
						sender.sendMessage("Sleeping is currently " + ChatColor.DARK_RED + "DISABLED");
				}
				return true;
			}
			
			// A lone "as toggle" has no value, so it skips this block and returns false.
			if(args.length > 1) {
				if((args[0].equalsIgnoreCase("toggle") || args[0].equalsIgnoreCase("t"))) {
					if(sender.hasPermission("anyonesleep.toggle")) {
						// The value is matched case-insensitively, so "/as t FALSE" disables
						// sleeping, saves the config and broadcasts the change. A value such as
						// "yes" matches neither branch and falls through to return false.
						if(args[1].equalsIgnoreCase("false")) {
							enableForAll = false;
							config.set("enableforall", false);
							saveConfig();
							sender.getServer().broadcastMessage("Sleeping is now " + ChatColor.DARK_RED + "DISABLED");
							return true;
						}
						if(args[1].equalsIgnoreCase("true")) {
							enableForAll = true;
							config.set("enableforall", true);
							saveConfig();
							sender.getServer().broadcastMessage("Sleeping is now " + ChatColor.DARK_GREEN + "ENABLED");
							sender.getServer().broadcastMessage("Any (one) player can pass the night using a bed!");
							return true;
						}
					}
					else {
						sender.sendMessage("You do not have sufficient permissions to use this command");
						return true;
					}
						
					
				}
			}
			// Returning false makes Bukkit show the command's usage text.
			return false;
		}
		return false;
	}
	
}
