// Stand-in for a Minecraft server with the Bukkit API, and its console.
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.*;

import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Unlike Bukkit, where Server, PluginManager and BukkitScheduler are separate interfaces
 * implemented elsewhere, this one class plays all three roles and also reads console lines.
 */
public class Server implements PluginManager, BukkitScheduler {
	public final PrintStream out;
	private final World world = new World();
	private final Map<String, Player> players = new HashMap<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
	private final Map<String, Map<String, String>> commands;
	private final JavaPlugin plugin;
	private long ticks;

	public Server(File plugins, PrintStream out) throws Exception {
		this.out = out;
		Map<String, Object> yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		commands = (Map<String, Map<String, String>>) yml.get("commands");
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).newInstance();
		plugin.server = this;
		plugin.description = new PluginDescriptionFile(yml);
		plugin.configFile = new File(plugins, yml.get("name") + "/config.yml");
		plugin.configuration = new FileConfiguration(plugin.configFile.exists() ? new Yaml().load(new String(Files.readAllBytes(plugin.configFile.toPath()))) : new HashMap<>());
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"), System.out);
		Scanner in = new Scanner(System.in);
		while(in.hasNextLine() && server.line(in.nextLine()));
	}

	public boolean line(String line) throws Exception {
		String[] w = line.trim().split(" +");
		switch(w[0]) {
		case "stop":
			plugin.onDisable();
			return false;
		case "join":
			Player p = new Player(this, world, w[1], Arrays.asList(w).subList(2, w.length));
			players.put(w[1], p);
			world.getPlayers().add(p);
			break;
		case "bed":
			p = players.get(w[1]);
			PlayerBedEnterEvent e = new PlayerBedEnterEvent(p);
			call(e);
			if(!e.cancelled) {
				p.sleeping = true;
				p.sleepTicks = 0;
			}
			break;
		case "wake":
			p = players.get(w[1]);
			p.eject();
			call(new PlayerBedLeaveEvent(p));
			break;
		case "tick":
			for(int i = Integer.parseInt(w[1]); i > 0; i--) {
				ticks++;
				for(Player s : world.getPlayers())
					if(s.sleeping)	s.sleepTicks++;
				for(Runnable r : new ArrayList<>(tasks.keySet()))
					if(tasks.get(r) <= ticks) {
						tasks.remove(r);
						r.run();
					}
			}
			out.println("time " + world.time);
			break;
		default:
			p = players.get(w[0]);
			Map<String, String> c = commands.get(w[1]);
			if(c == null)
				p.sendMessage("Unknown command.");
			else if(!plugin.onCommand(p, new Command(), w[1], Arrays.copyOfRange(w, 2, w.length)))
				p.sendMessage(c.get("usage").replace("<command>", w[1]));
		}
		return true;
	}

	private void call(Object event) throws Exception {
		for(Listener l : listeners)
			for(Method m : l.getClass().getMethods())
				if(m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0].isInstance(event))
					m.invoke(l, event);
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	/**
	 * Tasks are keyed by the Runnable, so scheduling the same object again replaces its earlier
	 * due tick instead of adding a second run as Bukkit would.
	 */
	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		tasks.put(task, ticks + delay);
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public BukkitScheduler getScheduler() {
		return this;
	}

	/**
	 * Sends only to players, not also to the console as Bukkit does.
	 */
	public void broadcastMessage(String message) {
		for(Player p : world.getPlayers())
			p.sendMessage(message);
	}
}
