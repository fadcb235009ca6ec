/*
 * Steps through the numbered messages one per timer run, broadcasting each with the prefix to all
 * players while broadcasting is enabled.
 */
package com.elletro.abroadcast;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.scheduler.BukkitRunnable;

public class Announcer extends BukkitRunnable {
	private final Abroadcast plugin;
	/**
	 * The next message key is 1-based.
	 */
	private int current = 1;
	public Announcer(Abroadcast plugin) {
		this.plugin = plugin;
	}

	public void run() {
		if(plugin.canBroadcast()) {
		HashMap<Integer, String> messages = plugin.getMessages();
		// With three messages, keys 1 and 2 are sent and current advances; key 3 equals the size,
		// so it is sent and current wraps to 1.
		if(current < messages.size()) {
			Bukkit.broadcastMessage(plugin.getPrefix() + ChatColor.translateAlternateColorCodes('&', messages.get(current)));
			current += 1;
		} else if(current == messages.size()) {
			Bukkit.broadcastMessage(plugin.getPrefix() +  ChatColor.translateAlternateColorCodes('&', messages.get(current)));		
			current = 1;
		} else {
			current = 1;
		}
		}
	}
}
