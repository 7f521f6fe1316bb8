/*
 * Adds a command to the blockedCommands config list and saves the file. It replies with the added
 * or already-blocked message, or with the usage line when no name is given.
 */
package jp.drarenix.BlockedCommands.commands.sub;

import java.util.List;

import jp.drarenix.BlockedCommands.commands.SubCommand;
import jp.drarenix.BlockedCommands.main.MainClass;

import org.bukkit.command.CommandSender;

public class CommandAdd extends SubCommand {
    private MainClass plugin;
    
    public CommandAdd(MainClass pl) {
        super(pl.permission("add-command"), "/blockcmd add <command...>");
        plugin = pl;
    }
    
    @Override
    public void run(CommandSender sender, String[] args) {
        if(args.length >= 2) {
            List<String> list = plugin.getBlockedCommands();
            String command = args[1];
            // Arguments after the name are joined with no separator, so add foo bar stores foobar.
            for(int i = 2; i < args.length; i++) {
                command = command + args[i];
            }
            if(!plugin.isBlocked(command)) {
                // Stored lowercase because isBlocked lowercases its input before the contains
                // check. The changed list is written back with set before saveConfig so that it
                // reaches the file.
                list.add(command.toLowerCase());
                plugin.getConfig().set("blockedCommands", list);
                plugin.saveConfig();
                sender.sendMessage(plugin.msg("command-added").replaceAll("\\{COMMAND\\}", "/" + command));
            } else {
                sender.sendMessage( plugin.msg("command-already-blocked").replaceAll("\\{COMMAND\\}", command.toLowerCase()) );
            }
        } else {
            sender.sendMessage( plugin.msg("on-wrong-usage").replaceAll("\\{USAGE\\}", getUsage()) );
        }
    }
}
