// Stand-in for the Bukkit API (not the real thing): a plug-in with a name, a data folder and a
// config.yml there, which starts from the one shipped in the plug-in's jar.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.ConfigurationSection;

public class JavaPlugin {
    private String name;
    private File dataFolder;
    private boolean enabled;
    private ConfigurationSection config;

    public void init(String pluginName, File folder) {
        name = pluginName;
        dataFolder = folder;
    }

    public String getName() {
        return name;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enable) {
        if (enabled != enable) {
            enabled = enable;
            if (enable) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    public Logger getLogger() {
        // A plain named Logger; Bukkit's PluginLogger also prefixes messages with the name.
        return Logger.getLogger(name);
    }

    private File configFile() {
        return new File(dataFolder, "config.yml");
    }

    private InputStream defaultConfig() {
        return getClass().getClassLoader().getResourceAsStream("config.yml");
    }

    public ConfigurationSection getConfig() {
        if (config == null) {
            // Reads the file if present, else the jar's; unlike Bukkit, the jar's config.yml is
            // not kept as defaults, so keys missing from the file stay missing.
            try (InputStream in = configFile().exists() ? new FileInputStream(configFile()) : defaultConfig()) {
                config = ConfigurationSection.load(in);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }

    public void saveConfig() {
        try {
            getConfig().save(configFile());
        } catch (IOException e) {
            getLogger().severe("Could not save " + configFile() + ": " + e);
        }
    }

    public void saveDefaultConfig() {
        if (!configFile().exists()) {
            try (InputStream in = defaultConfig()) {
                dataFolder.mkdirs();
                Files.copy(in, configFile().toPath());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
