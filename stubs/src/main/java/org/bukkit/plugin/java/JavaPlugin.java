// Stand-in for the Bukkit API: StandInServer hands each plug-in its server, data folder and jar.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private Server server;
    private File configFile;
    private URLClassLoader jar;
    private FileConfiguration config;

    final void init(Server server, File dataFolder, URLClassLoader jar) {
        this.server = server;
        this.configFile = new File(dataFolder, "config.yml");
        this.jar = jar;
    }

    public void onEnable() {}
    public final Server getServer() { return server; }
    /**
     * Bukkit lowercases the name and returns only this plug-in's own command; this stub may return
     * another plug-in's.
     */
    public PluginCommand getCommand(String name) { return server.getPluginCommand(name); }

    public FileConfiguration getConfig() {
        if(config == null) {
            reloadConfig();
        }
        return config;
    }

    public void saveConfig() {
        try {
            getConfig().save(configFile);
        } catch(IOException e) {
            // Bukkit logs a failed save; this stub throws UncheckedIOException.
            throw new UncheckedIOException(e);
        }
    }

    /** The config.yml inside the jar gives the defaults. */
    public void reloadConfig() {
        URL defaults = jar.findResource("config.yml");
        try(InputStream file = configFile.exists() ? new FileInputStream(configFile) : null;
                InputStream def = defaults == null ? null : defaults.openStream()) {
            config = new FileConfiguration(file, new FileConfiguration(def, null));
        } catch(IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
