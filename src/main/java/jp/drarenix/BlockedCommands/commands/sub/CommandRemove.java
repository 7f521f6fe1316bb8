/*
 * Removes a command from the blockedCommands config list and saves the file. It replies with the
 * removed or not-blocked message, or with the usage line when no name is given.
 */
package jp.drarenix.BlockedCommands.commands.sub;

import java.util.List;

import jp.drarenix.BlockedCommands.commands.SubCommand;
import jp.drarenix.BlockedCommands.main.MainClass;

import org.bukkit.command.CommandSender;

public class CommandRemove extends SubCommand {
    private MainClass plugin;
    
    public CommandRemove(MainClass pl) {
        super(pl.permission("remove-command"), "/blockcmd remove <name>");
        plugin = pl;
    }
    
    @Override
    public void run(CommandSender sender, String[] args) {
        if(args.length >= 2) {
            String command = args[1];
            // Joined without spaces as in the add sub-command, so remove foo bar looks up foobar.
            for(int i = 2; i < args.length; i++) {
                command = command + args[i];
            }
            if(plugin.isBlocked(command)) {
                List<String> list = plugin.getBlockedCommands();
                // Removes the lowercased form, which matches how isBlocked compares and how the
                // add sub-command stores entries. The list is then written back with set before
                // saving.
                list.remove(command.toLowerCase());
                plugin.getConfig().set("blockedCommands", list);
                plugin.saveConfig();
                sender.sendMessage( plugin.msg("command-removed").replaceAll("\\{COMMAND\\}", "/" + command.toLowerCase()) );
            } else {
                sender.sendMessage( plugin.msg("command-not-blocked").replaceAll("\\{COMMAND\\}", "/" + command.toLowerCase()) );
            }
        } else {
            sender.sendMessage( plugin.msg("on-wrong-usage").replaceAll("\\{USAGE\\}", getUsage()) );
        }
    }
}
