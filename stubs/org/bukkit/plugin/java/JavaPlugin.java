// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.DumperOptions.FlowStyle;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
	public Server server;
	public PluginDescriptionFile description;
	public FileConfiguration configuration;
	public File configFile;

	/**
	 * Abstract here, while Bukkit gives onEnable, onDisable and onCommand empty defaults.
	 */
	public abstract void onEnable();

	public abstract void onDisable();

	public abstract boolean onCommand(CommandSender sender, Command command, String label, String[] args);

	public Server getServer() {
		return server;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public FileConfiguration getConfig() {
		return configuration;
	}

	public void saveConfig() {
		configFile.getParentFile().mkdirs();
		try {
			Files.write(configFile.toPath(), new Yaml().dumpAs(configuration.values, null, FlowStyle.BLOCK).getBytes());
		} catch(IOException e) {
			// Bukkit logs a failed save instead of throwing.
			throw new RuntimeException(e);
		}
	}
}
