/*
 * Prints a header, then every entry of blockedCommands numbered from 1 and prefixed with a slash,
 * using & colour codes.
 */
package jp.drarenix.BlockedCommands.commands.sub;

import jp.drarenix.BlockedCommands.commands.SubCommand;
import jp.drarenix.BlockedCommands.main.MainClass;

import org.bukkit.command.CommandSender;

public class CommandList extends SubCommand {
    private MainClass plugin;
    
    public CommandList(MainClass pl) {
        super(pl.permission("list-command"), "/blockcmd list");
        plugin = pl;
    }

    @Override
    public void run(CommandSender sender, String[] args) {
        sender.sendMessage( plugin.color("&cBlocked Commands:") );
        // The counter advances alongside the loop, so an empty list sends only the header.
        int count = 1;
        for(String s : plugin.getBlockedCommands()) {
            sender.sendMessage( plugin.color("&a" + count + ". &e/" + s ) );
            count++;
        }
    }
}
