/*
 * Shows the help text when /blockcmd is run with no arguments: the permission comes from the
 * base-command config key, and each line of messages.help-commands is colour-translated and sent.
 */
package jp.drarenix.BlockedCommands.commands;

import java.util.List;

import jp.drarenix.BlockedCommands.main.MainClass;

import org.bukkit.command.CommandSender;

public class CommandBase extends SubCommand {
    private MainClass plugin;
    
    public CommandBase(MainClass pl) {
        super(pl.permission("base-command"), "/blockcmd");
        plugin = pl;
    }
    
    @Override
    public void run(CommandSender sender, String[] args) {
        List<String> msgs = plugin.getConfig().getStringList("messages.help-commands");
        for(String msg : msgs) {
            sender.sendMessage( plugin.color(msg) );
        }
    }
    
}
