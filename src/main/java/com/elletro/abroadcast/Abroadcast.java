/*
 * Loads the broadcast flag, timing, prefix and numbered messages from the plugin config, then
 * schedules an Announcer timer that reads them back through the getters on every run. The
 * /abroadcast command can switch the flag on or off and save it to config, reload the settings, or
 * list the subcommands. The messages map is shared by reference with the Announcer, so reload
 * clears and refills that same map instead of replacing it. Interval and delay only take effect
 * when the timer is scheduled in onEnable.
 */
package com.elletro.abroadcast;

import java.util.HashMap;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Abroadcast extends JavaPlugin {
	private boolean broadcast = true;
	/**
	 * The default of 12000 ticks is ten minutes at 20 ticks per second.
	 */
	private int interval = 12000;
	private int delay = 0;
	private String prefix = "";
	private HashMap<Integer, String> messages = new HashMap<>();
	private BukkitRunnable announcer;
	public void onEnable() {
		saveDefaultConfig();
		broadcast = getConfig().getBoolean("broadcast");
		// interval is configured in minutes; convert to ticks
		interval = getConfig().getInt("interval") * 60 * 20;
		// Delay is used as raw ticks, unlike interval.
		delay = getConfig().getInt("delay");
		prefix = ChatColor.translateAlternateColorCodes('&', getConfig().getString("prefix"));
		// Only direct child keys are read, and each must parse as an integer; a non-numeric key is
		// reported on the console and skipped.
		Set<String> msgs = getConfig().getConfigurationSection("messages").getKeys(false);
		for(String s : msgs) {
			try {
			int i = Integer.parseInt(s);
			String msg = getConfig().getString("messages." + i);
			messages.put(i, msg);
			} catch(NumberFormatException e) {
				System.out.println("Please check your messages in your config, there is not numbers where there needs to be!");
			}
		}
		this.announcer = new Announcer(this);
		// Runs on the main server thread, first after delay ticks and then every interval ticks.
		announcer.runTaskTimer(this, delay, interval);
	}
	
	/**
	 * Always returns true, so Bukkit never shows usage text; a missing or unknown subcommand does
	 * nothing.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("abroadcast") && args.length > 0) {
			if(args[0].equalsIgnoreCase("stop")) {
				if(sender.hasPermission("abroadcast.stop")) {
					this.broadcast = false;
					// Saved so that onEnable restores the same state after a restart.
					getConfig().set("broadcast", broadcast);
					saveConfig();
					sender.sendMessage(ChatColor.RED + "You have turned off the broadcaster!");
				} else {
					sender.sendMessage(ChatColor.DARK_RED + "You do not have permission to toggle the broadcaster!");
				}
			} else if(args[0].equalsIgnoreCase("start")) {
				if(sender.hasPermission("abroadcast.start")) {
					this.broadcast = true;
					getConfig().set("broadcast", broadcast);
					saveConfig();
					sender.sendMessage(ChatColor.GREEN + "You have turned on the broadcaster!");
				} else {
					sender.sendMessage(ChatColor.DARK_RED + "You do not have permission to toggle the broadcaster!");
				}
			} else if(args[0].equalsIgnoreCase("reload")) {
				if(sender.hasPermission("abroadcaster.reload")) {
					reloadConfig();
					broadcast = getConfig().getBoolean("broadcast");
					// These values are updated, but the timer already running keeps its original
					// delay and period, which is why the reply asks for a server reload.
					interval = getConfig().getInt("interval") * 60 * 20;
					delay = getConfig().getInt("delay");
					prefix = ChatColor.translateAlternateColorCodes('&', getConfig().getString("prefix"));
					Set<String> msgs = getConfig().getConfigurationSection("messages").getKeys(false);
					// Clearing the shared map in place keeps the Announcer reading the new
					// messages.
					messages.clear();
					for(String s : msgs) {
						try {
						int i = Integer.parseInt(s);
						String msg = getConfig().getString("messages." + i);
						messages.put(i, msg);
						} catch(NumberFormatException e) {
							System.out.println("Please check your messages in your config, there is not numbers where there needs to be!");
						}
					}
					sender.sendMessage(ChatColor.GREEN + "You have reloaded Abroadcast!");
					sender.sendMessage(ChatColor.RED + "You need to reload the sever if you changed the interval.");
					return true;
				} else {
					sender.sendMessage(ChatColor.DARK_RED + "You do not have permission to reload Abroadcaster!");
				}
			} else if(args[0].equalsIgnoreCase("list")) {
				if(sender.hasPermission("abroadcast.list")) {
					sender.sendMessage("§6Abroadcast commands...");
					sender.sendMessage("§a/abroadcast stop: §7Stops the broadcaster.");
					sender.sendMessage("§a/abroadcast start: §7Starts the broadcaster.");
					sender.sendMessage("§a/abroadcast reload: §7Reloads the broadcaster.");
				} else {
					sender.sendMessage(ChatColor.DARK_RED + "You do not have permission to list Abroadcast commands!");
				}
			}
		}
	return true;		
	}

	/**
	 * Returns the live map, which the Announcer reads on each run.
	 */
	public HashMap<Integer, String> getMessages() {
		return messages;
	}
	
	public boolean canBroadcast() {
		return broadcast;
	}

	public String getPrefix() {
		return prefix;
	}
}
