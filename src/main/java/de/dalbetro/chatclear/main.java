/*
 * Bukkit plugin that clears chat by flooding it with blank lines. On enable it creates the plugin
 * folder and, when messages.yml is missing, writes default message templates to it. Each command
 * call reloads that file, converts & colour codes and fills the %Player% placeholder. /cc or
 * /chatclear with no argument clears chat for everyone; with one player name it clears only that
 * online player's chat; any other argument count gets a usage message.
 */
package de.dalbetro.chatclear;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin {

	File ordner = new File("plugins//ChatClear"); 
	File file = new File("plugins//ChatClear//messages.yml");
	
	
	public void onEnable() {
		if(!ordner.exists()) {
			ordner.mkdir();
		}
		
		// Loaded before the existence check, so a missing file yields an empty configuration that
		// the defaults below fill.
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		if(!file.exists()) {
			try {
				file.createNewFile();
				cfg.set("NoPermissions", "&8[&5ChatClear&8] &cDu hast keine Rechte daf\u00fcr!");
				cfg.set("PlayerNotOnline", "&8[&5ChatClear&8] &cDer Spieler &a%Player% &cist nicht online!");
				cfg.set("NoPlayer", "&8[&5ChatClear&8] &cDu musst ein Spieler sein!");
				cfg.set("ChatClearToAll", "&8[&5ChatClear&8] &7Der Chat wurde von &a%Player% &7geleert!");
				cfg.set("ChatClearToOne", "&8[&5ChatClear&8] &7Dein Chat wurde von &a%Player% &7geleert!");
				cfg.set("ChatClearToOneSucceed", "&8[&5ChatClear&8] &7Du hast den Chat von &a%Player% &7geleert!");
				cfg.set("WrongCommand", "&8[&5ChatClear&8] &cBitte benutze &6/cc &cbzw. &6/cc <Spieler>&c!");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		try {
			// Runs on every enable; an existing file is written back with the keys it was loaded
			// with.
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		Bukkit.getServer().getConsoleSender().sendMessage("§8[§5ChatClear§8] §7Das Plugin wurde §aaktiviert§7!");
		Bukkit.getServer().getConsoleSender().sendMessage("§8[§5ChatClear§8] §7Coded by §aExampleDev!");
	}
	
	
	
	public void onDisable() {
		Bukkit.getServer().getConsoleSender().sendMessage("§8[§5ChatClear§8] §7Das Plugin wurde §cdeaktiviert§7!");
		Bukkit.getServer().getConsoleSender().sendMessage("§8[§5ChatClear§8] §7Coded by §aExampleDev!");
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Reloaded on each command, so edits to messages.yml apply without a restart.
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		String noperm = cfg.getString("NoPermissions");
		noperm = ChatColor.translateAlternateColorCodes('&', noperm);
		
		
		String noplayer = cfg.getString("NoPlayer");
		noplayer = ChatColor.translateAlternateColorCodes('&', noplayer);
		
		Player p = null;
		if(sender instanceof Player) {
			p = (Player) sender;
		}
		
		
		if(cmd.getName().equalsIgnoreCase("cc") || cmd.getName().equalsIgnoreCase("chatclear")) {
		
			// The console and other non-player senders only get the NoPlayer message.
			if(p == null) {
				sender.sendMessage(noplayer);
			}else {
			
			String allchat = cfg.getString("ChatClearToAll");
			allchat = ChatColor.translateAlternateColorCodes('&',allchat);
			// The sender's name goes into the broadcast, e.g. a sender named Alex produces "...von
			// Alex geleert!".
			allchat = allchat.replace("%Player%", p.getName());
			
			
			if(args.length == 0) {
				if(p.hasPermission("chatclear.all")) {
					// Push the old messages out of everyone's view
					for(int i = 0; i < 125; i++) {
						Bukkit.broadcastMessage("");
					}
					// Sent after the blank lines so the notice is the last visible line.
					Bukkit.broadcastMessage(allchat);
					return true;
				}else {
					p.sendMessage(noperm);
				}
			}else if(args.length == 1) {
				if(p.hasPermission("chatclear.one")) {
					
					String player = args[0];
					
					String notonline = cfg.getString("PlayerNotOnline");
					notonline = ChatColor.translateAlternateColorCodes('&',notonline);
					// Uses the typed argument, because no online player was resolved for it.
					notonline = notonline.replace("%Player%", player);
					
					// Bukkit.getPlayer returns null when no online player matches.
					if(Bukkit.getPlayer(player) != null) {
						
						String chatone = cfg.getString("ChatClearToOne");
						chatone = ChatColor.translateAlternateColorCodes('&',chatone);
						chatone = chatone.replace("%Player%", p.getName());
						
						Player p1 = Bukkit.getPlayer(player);
						
						// Push the old messages out of the target's view
						for(int i = 0; i < 125; i++ ) {
							p1.sendMessage("");
						}
						p1.sendMessage(chatone);
						
						
						String chatsucceed = cfg.getString("ChatClearToOneSucceed");
						chatsucceed = ChatColor.translateAlternateColorCodes('&', chatsucceed);
						// Uses the resolved player's name, which may differ from the typed
						// argument.
						chatsucceed = chatsucceed.replace("%Player%", p1.getName());
						
						p.sendMessage(chatsucceed);
						
						return true;
					}else {
						p.sendMessage(notonline);
					}
					
					
					
				}else {
					p.sendMessage(noperm);
				}
			}else {
				// Reached with two or more arguments.
				String wrong = cfg.getString("WrongCommand");
				wrong = ChatColor.translateAlternateColorCodes('&', wrong);
				p.sendMessage(wrong);
			}
					
		}
			
		}
		
		
		
		
		// Every path returns true, so Bukkit never shows the command's usage text.
		return true;
		
		
	}
	
	
	
	

}
