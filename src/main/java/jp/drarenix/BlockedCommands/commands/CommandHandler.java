/*
 * Routes /blockcmd to its sub-commands. The constructor binds this object as executor for the
 * blockcmd command and fills an alias table. onCommand then picks a handler by the first argument,
 * checks the sender's permission, and runs it with the full argument array. Config messages are
 * sent for unknown names and for missing permissions.
 */
package jp.drarenix.BlockedCommands.commands;

import java.util.HashMap;

import jp.drarenix.BlockedCommands.commands.sub.CommandAdd;
import jp.drarenix.BlockedCommands.commands.sub.CommandList;
import jp.drarenix.BlockedCommands.commands.sub.CommandReload;
import jp.drarenix.BlockedCommands.commands.sub.CommandRemove;
import jp.drarenix.BlockedCommands.main.MainClass;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CommandHandler implements CommandExecutor {
    private MainClass plugin;
    /**
     * Keys must match the first argument exactly, since the lookup is case-sensitive. Each alias
     * gets its own instance, whose permission string was read from config when setup ran.
     */
    private HashMap<String, SubCommand> commands = new HashMap<>();
    
    public CommandHandler(MainClass pl) {
        plugin = pl;
        setup();
    }
    
    private void setup() {
        plugin.getCommand("blockcmd").setExecutor(this);
        commands.put("reload", new CommandReload(plugin));
        commands.put("rl", new CommandReload(plugin));
        commands.put("block", new CommandAdd(plugin));
        commands.put("add", new CommandAdd(plugin));
        commands.put("new", new CommandAdd(plugin));
        commands.put("remove", new CommandRemove(plugin));
        commands.put("delete", new CommandRemove(plugin));
        commands.put("unblock", new CommandRemove(plugin));
        commands.put("list", new CommandList(plugin));
        commands.put("all", new CommandList(plugin));
    }

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        if(args.length == 0) {
            // Created on each call, so its permission is read from the current config rather than
            // fixed at enable time.
            SubCommand base = new CommandBase(plugin);
            if(commandSender.hasPermission(base.getPermission())) {
                base.run(commandSender, args);
            } else {
                commandSender.sendMessage( plugin.msg("no-permission") );
            }
        } else {
            SubCommand base = commands.get(args[0]);
            if(base == null) {
                commandSender.sendMessage( plugin.msg("command-not-exist") );
                return true;
            }
            if(commandSender.hasPermission(base.getPermission())) {
                base.run(commandSender, args);
            } else {
                commandSender.sendMessage( plugin.msg("no-permission") );
            }
        }
        // Returning true in every branch keeps Bukkit from printing the plugin.yml usage text.
        return true;
    }
}
