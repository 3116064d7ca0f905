// Stand-in for a Minecraft server and its Bukkit API; main plays the server (see README.md).
package org.bukkit;

import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Scoreboard;
import org.yaml.snakeyaml.Yaml;

/**
 * Enables the plugin named in plugin.yml, then fires a join event for each player given as an
 * argument.
 */
public class Bukkit {
	private static final Bukkit server = new Bukkit();
	private static final List<Player> players = new ArrayList<>();
	private final List<Object> listeners = new ArrayList<>();
	private final List<Runnable> tasks = new ArrayList<>();

	public static List<Player> getOnlinePlayers(){ return players; }
	public static Bukkit getPluginManager(){ return server; }
	public static Bukkit getScheduler(){ return server; }
	public static Bukkit getScoreboardManager(){ return server; }

	public Scoreboard getNewScoreboard(){ return new Scoreboard(); }
	public void registerEvents(Object listener, Object plugin){ listeners.add(listener); }
	/**
	 * Delay and period are ignored and main runs the task once, unlike Bukkit, which repeats it
	 * every period ticks.
	 */
	public void scheduleSyncRepeatingTask(Object plugin, Runnable task, long delay, long period){ tasks.add(task); }

	public static void main(String[] args) throws Exception {
		Map<String, String> yml = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(yml.get("main")).newInstance();
		File config = new File("plugins/" + yml.get("name") + "/config.yml");
		if(config.length() > 0)
			plugin.getConfig().putAll(new Yaml().load(new FileReader(config)));
		for(String arg : args)
			players.add(new Player(arg.split(":")));
		plugin.onEnable();
		if(plugin.saved){
			config.getParentFile().mkdirs();
			Files.write(config.toPath(), new Yaml().dumpAsMap(plugin.getConfig()).getBytes());
		}
		server.tasks.forEach(Runnable::run);
		for(Player p : players){
			PlayerJoinEvent join = new PlayerJoinEvent(p);
			for(Object listener : server.listeners)
				for(Method m : listener.getClass().getMethods())
					if(m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0] == PlayerJoinEvent.class)
						m.invoke(listener, join);
			System.out.println(p.team.prefix + p.permissions.get(0) + " " + p.screen);
		}
	}
}
