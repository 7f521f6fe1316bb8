// Stand-in for a Bukkit server, not part of its API: it loads plug-in jars, then takes console
// and player lines and prints each message that a sender receives.
package org.bukkit.plugin.java;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager {
    private final File pluginsFolder;
    private final PrintStream out;
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<String, Sender> players = new HashMap<>();
    private final Sender console = new Sender("console", true);

    public StandInServer(File pluginsFolder, PrintStream out) {
        this.pluginsFolder = pluginsFolder;
        this.out = out;
    }

    /** Each argument is a plug-in jar or classes folder. */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("plugins"), System.out);
        for(String jar : args) {
            server.load(new File(jar));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for(String line = in.readLine(); line != null; line = in.readLine()) {
            server.handle(line);
        }
    }

    @SuppressWarnings("unchecked")
    public void load(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> yml;
        try(InputStream in = loader.findResource("plugin.yml").openStream()) {
            yml = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(pluginsFolder, (String) yml.get("name")), loader);
        Map<String, Map<String, Object>> specs = (Map<String, Map<String, Object>>) yml.getOrDefault("commands", new HashMap<>());
        for(Map.Entry<String, Map<String, Object>> spec : specs.entrySet()) {
            PluginCommand command = new PluginCommand(spec.getKey());
            // Bukkit also registers each label under a plug-in name prefix; this stub registers
            // only bare names and aliases, and the first plug-in keeps a clashing label.
            commands.putIfAbsent(spec.getKey(), command);
            for(String alias : (List<String>) spec.getValue().getOrDefault("aliases", new ArrayList<>())) {
                commands.putIfAbsent(alias, command);
            }
        }
        plugin.onEnable();
    }

    /** "op NAME", "NAME: /command args" typed by a player, or else a console command. */
    public void handle(String line) throws Exception {
        int typed = line.indexOf(": /");
        if(line.startsWith("op ")) {
            player(line.substring(3)).op = true;
        } else if(typed > 0) {
            Sender player = player(line.substring(0, typed));
            PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, line.substring(typed + 2));
            for(EventPriority priority : EventPriority.values()) {
                for(Listener listener : listeners) {
                    for(Method method : listener.getClass().getMethods()) {
                        EventHandler handler = method.getAnnotation(EventHandler.class);
                        if(handler != null && handler.priority() == priority && method.getParameterTypes()[0].isInstance(event)) {
                            method.invoke(listener, event);
                        }
                    }
                }
            }
            if(!event.isCancelled()) {
                dispatch(player, event.getMessage().substring(1));
            }
        } else {
            dispatch(console, line);
        }
    }

    private Sender player(String name) {
        return players.computeIfAbsent(name, key -> new Sender(key, false));
    }

    private void dispatch(Sender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        // Bukkit lowercases the label before lookup; this stub matches it exactly.
        PluginCommand command = commands.get(words[0]);
        if(command == null) {
            sender.sendMessage("Unknown command");
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    @Override
    public PluginManager getPluginManager() { return this; }

    @Override
    public PluginCommand getPluginCommand(String name) { return commands.get(name); }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) { listeners.add(listener); }

    /** The console and every player; operators hold every permission, the others none. */
    private class Sender implements Player {
        private final String name;
        private boolean op;

        Sender(String name, boolean op) {
            this.name = name;
            this.op = op;
        }

        @Override
        public void sendMessage(String message) { out.println("[" + name + "] " + message); }

        @Override
        public boolean hasPermission(String permission) { return op; }
    }
}
