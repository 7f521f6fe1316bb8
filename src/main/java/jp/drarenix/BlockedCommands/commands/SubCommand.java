/*
 * Base type for the /blockcmd handlers: each subclass passes a permission node and a usage line to
 * the constructor and implements run, which receives the whole argument array.
 */
package jp.drarenix.BlockedCommands.commands;

import org.bukkit.command.CommandSender;

public abstract class SubCommand {
    private final String PERMISSION;
    private final String USAGE;
    
    public SubCommand(String perm, String usage) {
        PERMISSION = perm;
        USAGE = usage;
    }
    
    public abstract void run(CommandSender sender, String[] args);
    public final String getPermission() { return PERMISSION; }
    public final String getUsage() { return USAGE; }
}
