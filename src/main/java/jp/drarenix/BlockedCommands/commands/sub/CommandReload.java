/*
 * Re-reads config.yml from disk and confirms with the on-config-reload message. Blocked commands
 * and messages follow the new file at once, while sub-commands created at enable keep the
 * permission nodes they read then.
 */
package jp.drarenix.BlockedCommands.commands.sub;

import jp.drarenix.BlockedCommands.commands.SubCommand;
import jp.drarenix.BlockedCommands.main.MainClass;

import org.bukkit.command.CommandSender;

public class CommandReload extends SubCommand {
    private MainClass plugin;
    
    public CommandReload(MainClass pl) {
        super(pl.permission("reload-command"), "/blockcmd reload");
        plugin = pl;
    }

    @Override
    public void run(CommandSender sender, String[] args) {
        plugin.reloadConfig();
        sender.sendMessage(plugin.msg("on-config-reload"));
    }
}
