// Stand-in for the Minecraft server: runs the plug-in of plugin.yml on commands typed on standard input.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	final List<Player> players = new ArrayList<>();
	final CommandSender console = new CommandSender("console");
	Map<String, Map<String, Object>> commands;
	JavaPlugin plugin;

	public CommandSender getConsoleSender() {
		return console;
	}

	// Each argument is a player: Name or Name=permission,permission
	public static Server start(String... players) throws Exception {
		Server s = Bukkit.server = new Server();
		for (String arg : players) {
			String[] np = arg.split("=", 2);
			s.players.add(new Player(np[0], np.length > 1 ? np[1].split(",") : new String[0]));
		}
		new File("plugins").mkdir();
		Map<String, Object> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		s.commands = (Map) yml.get("commands");
		s.plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance();
		s.plugin.onEnable();
		return s;
	}

	public void dispatch(String line) {
		String[] w = line.trim().split("\\s+");
		CommandSender sender = w[0].equals("console") ? console : Bukkit.getPlayer(w[0]);
		String label = w.length > 1 ? w[1].substring(1) : "";
		for (String name : commands.keySet()) {
			Object aliases = commands.get(name).get("aliases");
			if (sender != null && (name.equals(label) || aliases instanceof List && ((List) aliases).contains(label))) {
				// Unlike Bukkit, this ignores the plugin.yml permission and usage keys and the
				// boolean that onCommand returns, so a false result sends no usage text.
				plugin.onCommand(sender, new Command(name), label, Arrays.copyOfRange(w, 2, w.length));
				return;
			}
		}
		System.err.println("Unknown sender or command: " + line);
	}

	public void stop() {
		plugin.onDisable();
	}

	public static void main(String[] args) throws Exception {
		Server server = start(args);
		for (Scanner in = new Scanner(System.in); in.hasNextLine();) {
			server.dispatch(in.nextLine());
		}
		server.stop();
	}
}
