// Stand-in for the server API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.nio.file.*;
import java.util.Map;
import java.util.concurrent.Callable;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
	private Path file;
	private Map<Object, Object> config;

	public void setDataFolder(File dataFolder) {
		this.file = new File(dataFolder, "config.yml").toPath();
	}

	public abstract void onEnable();

	public abstract boolean onCommand(CommandSender sender, Command command, String label, String[] args);

	private static void io(Callable<?> io) {
		try {
			io.call();
		} catch(Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void saveDefaultConfig() {
		if(!Files.exists(file)) {
			io(() -> {
				Files.createDirectories(file.getParent());
				try(InputStream in = getClass().getResourceAsStream("/config.yml")) {
					return Files.copy(in, file);
				}
			});
		}
	}

	public ConfigurationSection getConfig() {
		if(config == null) {
			reloadConfig();
		}
		return new ConfigurationSection(config);
	}

	/**
	 * A missing or bad file throws here, while Bukkit logs it, keeps an empty config and adds the
	 * jar's defaults.
	 */
	public void reloadConfig() {
		io(() -> config = new Yaml().load(Files.readString(file)));
	}

	public void saveConfig() {
		io(() -> Files.writeString(file, new Yaml().dump(config)));
	}
}
