/*
 * Plugin entry point: onEnable writes default config values to disk, registers the command
 * listener and the /blockcmd handler. The helpers read messages, permission nodes and the blocked
 * list from the live config.
 */
package jp.drarenix.BlockedCommands.main;

import java.util.List;

import jp.drarenix.BlockedCommands.commands.CommandHandler;

import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

public class MainClass extends JavaPlugin {
    
    public void onEnable() {
        getConfig().options().copyDefaults(true);
        saveConfig();
        getServer().getPluginManager().registerEvents(new CommandListener(this), this);
        new CommandHandler(this);
    }
    
    public final String color(String msg) { return ChatColor.translateAlternateColorCodes('&', msg); }
    public final String msg(String type) { return color( getConfig().getString("messages." + type) ); }
    public final List<String> getBlockedCommands() { return getConfig().getStringList("blockedCommands"); }
    public final String permission(String type) { return color( getConfig().getString("permissions." + type) ); }
    public final boolean isBlocked(String command) { 
        // Lowercases the input, so matching depends on stored entries already being lowercase. The
        // list is read from config on every call.
        return getBlockedCommands().contains(command.toLowerCase());
    }
}
