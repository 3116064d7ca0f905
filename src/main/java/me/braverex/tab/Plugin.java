/*
 * Bukkit plugin that puts every online player into one of nine tab-list teams by op status or
 * permission, and colours names with per-rank colour codes read from the config. On enable,
 * loadConfig fills the shared static fields, then loadScoreboard builds one shared scoreboard
 * whose team prefixes read those fields, so this order matters. A repeating task then reassigns
 * each player's team every second and shows them the shared board.
 */
package me.braverex.tab;

import me.braverex.event.JOIN;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Scoreboard;

public class Plugin extends JavaPlugin {
	
	public static Plugin plugin;
	/**
	 * Rank colour fields hold the config value after the section sign, so a value of "4" becomes
	 * the prefix "§4".
	 */
	public static String o, a, d, b, m, s, yt, pr, sp, header, footer, title, subtitle;
	public static Scoreboard board;
	
	
	public void onEnable(){
		plugin = this;
		
		
		// Must run before loadScoreboard, or every team prefix would be built from null fields.
		loadConfig();
		
		loadEvents();
		
		loadScoreboard();
		
		for(Player p : Bukkit.getOnlinePlayers()){
			if(p.isOp())
				p.sendMessage("§aTablist updated. Please rejoin to see changes.");
		}
		
		updater();
		
	}
	
	public void loadEvents(){
		new JOIN(plugin);
	}
	
	public void updater(){
		// Starts at once and repeats every 20 ticks on the main thread, so rank changes appear
		// within about a second.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable(){

			@Override
			public void run() {
				for(Player p : Bukkit.getOnlinePlayers()){
					setPrefix(p);
					p.setScoreboard(board);
				}
				
			}}, 0L, 20L);
	}
	
	public void loadConfig(){
		FileConfiguration config = plugin.getConfig();
		
		//Prefix Colors
		config.addDefault("Owner", "4");
		config.addDefault("Admin", "4");
		config.addDefault("Dev", "b");
		config.addDefault("Builder", "2");
		config.addDefault("Mod", "c");
		config.addDefault("Sup", "9");
		config.addDefault("YouTuber", "5");
		config.addDefault("VIP", "6");
		config.addDefault("Player", "8");
		
		//Tablist and title texts
		config.addDefault("Header", "&3Ex&6am&4ple &9Header");
		config.addDefault("Footer", "&3Ex&6am&4ple &9Footer");
		config.addDefault("Title", "&3Ex&6am&4ple &9Title");
		config.addDefault("SubTitle", "&3Ex&6am&4ple &9SubTitle");
		
		
		// Only keys missing from the saved config are filled in, so values the user has set are
		// kept.
		config.options().copyDefaults(true);
		plugin.saveConfig();
		
		//Prefix Colors
		o = config.getString("Owner");
		a = config.getString("Admin");
		d = config.getString("Dev");
		b = config.getString("Builder");
		m = config.getString("Mod");
		s = config.getString("Sup");
		yt = config.getString("YouTuber");
		pr = config.getString("VIP");
		sp = config.getString("Player");
		
		//Tablist and title texts
		header = config.getString("Header").replaceAll("&", "§");
		footer = config.getString("Footer").replaceAll("&", "§");
		title = config.getString("Title").replaceAll("&", "§");
		subtitle = config.getString("SubTitle").replaceAll("&", "§");
	}
	
	public void loadScoreboard(){
		board = Bukkit.getScoreboardManager().getNewScoreboard();
	
		// The two-digit numbers make the team names sort in rank order.
		board.registerNewTeam("01Owner");
		board.registerNewTeam("02Admin");
		board.registerNewTeam("03Dev");
		board.registerNewTeam("04Builder");
		board.registerNewTeam("05Mod");
		board.registerNewTeam("06Sup");
		board.registerNewTeam("07YouTuber");
		board.registerNewTeam("08Vip");
		board.registerNewTeam("09Player");
		
		board.getTeam("01Owner").setPrefix("§" + o);
		board.getTeam("02Admin").setPrefix("§" + a);
		board.getTeam("03Dev").setPrefix("§" + d);
		board.getTeam("04Builder").setPrefix("§" + b);
		board.getTeam("05Mod").setPrefix("§" + m);
		board.getTeam("06Sup").setPrefix("§" + s);
		board.getTeam("07YouTuber").setPrefix("§" + yt);
		board.getTeam("08Vip").setPrefix("§" + pr);
		board.getTeam("09Player").setPrefix("§" + sp );
	
		
		
	}
	
	/**
	 * The checks run top to bottom and the first match wins: an op is always Owner, and a player
	 * with both tab.dev and tab.vip goes to Dev.
	 */
	public static void setPrefix(Player p){
		String team;
		if(p.isOp())
			team = "01Owner";
		else if(p.hasPermission("tab.admin"))
			team = "02Admin";
		else if(p.hasPermission("tab.dev"))
			team = "03Dev";
		else if(p.hasPermission("tab.builder"))
			team = "04Builder";
		else if(p.hasPermission("tab.mod"))
			team = "05Mod";
		else if(p.hasPermission("tab.sup"))
			team = "06Sup";
		else if(p.hasPermission("tab.yt"))
			team = "07YouTuber";
		else if(p.hasPermission("tab.vip"))
			team = "08Vip";
		else
			team = "09Player";
		
		// A player can be on only one team of a scoreboard, so this moves them out of their
		// previous rank's team.
		board.getTeam(team).addPlayer(p);
	}

}
