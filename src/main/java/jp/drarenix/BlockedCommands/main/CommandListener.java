/*
 * Cancels player commands whose label is on the blocked list, unless the player holds the
 * blocked-bypass permission. It runs at HIGHEST priority and replies with the command-disabled
 * message.
 */
package jp.drarenix.BlockedCommands.main;

import org.bukkit.command.PluginCommand;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class CommandListener implements Listener {
    private MainClass plugin;
    
    public CommandListener(MainClass pl) {
        plugin = pl;
    }
    
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onCommand(PlayerCommandPreprocessEvent event) {
        // Takes the first space-separated word and drops its leading slash, so /tp a b gives tp.
        String base = event.getMessage().split(" ")[0].substring(1);
        if(isBlockedLabel(base)) {
            if(!event.getPlayer().hasPermission(plugin.permission("blocked-bypass"))) {
                event.setCancelled(true);
                event.getPlayer().sendMessage(plugin.msg("command-disabled"));
            }
        }
    }
    
    private boolean isBlockedLabel(String base) {
        if(plugin.isBlocked(base)) {
            return true;
        }
        // Strips any namespace prefix, so minecraft:tp becomes tp. With no colon, lastIndexOf
        // returns -1 and the whole label is kept.
        String label = base.substring(base.lastIndexOf(':') + 1);
        if(plugin.isBlocked(label)) {
            return true;
        }
        // Resolves an alias to its plugin command, so blocking a command's main name also blocks
        // its aliases.
        PluginCommand cmd = plugin.getServer().getPluginCommand(label);
        return cmd != null && plugin.isBlocked(cmd.getName());
    }
}
