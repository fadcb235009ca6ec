// Stand-in for the server.
package standin;

import java.io.*;
import java.net.*;
import java.util.*;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public class Server implements CommandSender {
	public void sendMessage(String message) {
		System.out.println(message);
	}

	public boolean hasPermission(String permission) {
		return true;
	}

	public static void main(String[] args) throws Exception {
		List<JavaPlugin> plugins = new ArrayList<>();
		Map<String, JavaPlugin> commands = new HashMap<>();
		for(File jar : new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"))) {
			URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader());
			Map<String, Map> description = new Yaml().load(loader.findResource("plugin.yml").openStream());
			JavaPlugin plugin = (JavaPlugin) loader.loadClass("" + description.get("main")).getConstructor().newInstance();
			plugin.setDataFolder(new File("plugins", "" + description.get("name")));
			// Unlike Bukkit, no aliases or command permissions from plugin.yml are read.
			for(Object command : description.getOrDefault("commands", Map.of()).keySet()) {
				commands.put("" + command, plugin);
			}
			plugins.add(plugin);
			plugin.onEnable();
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		Server console = new Server();
		while(true) {
			while(in.ready()) {
				String[] words = in.readLine().trim().replaceFirst("^/", "").split("\\s+");
				JavaPlugin plugin = commands.get(words[0].toLowerCase());
				if(plugin == null) {
					console.sendMessage("Unknown command.");
				} else {
					// The result is ignored, while Bukkit sends the command's usage text when
					// onCommand returns false.
					plugin.onCommand(console, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
				}
			}
			for(JavaPlugin plugin : plugins) {
				BukkitRunnable.tick(plugin);
			}
			Thread.sleep(50);
		}
	}
}
