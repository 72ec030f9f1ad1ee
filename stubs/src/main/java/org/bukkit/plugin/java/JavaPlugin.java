// Stand-in for the Bukkit server API: only the members that the plugin calls.
package org.bukkit.plugin.java;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {

    private Server server;
    private String name;
    private PluginDescriptionFile description;
    private Path dataFolder;
    private ClassLoader loader;
    private Logger logger;
    private FileConfiguration config;

    /** Called by the server before onEnable, with what it read from plugin.yml. */
    public void init(Server server, String name, String version, Path dataFolder, ClassLoader loader) {
        this.server = server;
        this.name = name;
        this.description = new PluginDescriptionFile(version);
        this.dataFolder = dataFolder;
        this.loader = loader;
        this.logger = new Logger(name, null) {
            @Override
            public void log(LogRecord record) {
                // Prints the bare message, without Bukkit's level, name prefix or {0} parameter
                // filling.
                server.print(name, record.getMessage());
            }
        };
    }

    public void onEnable() {}

    public void onDisable() {}

    public String getName() {
        return name;
    }

    public Server getServer() {
        return server;
    }

    public Logger getLogger() {
        return logger;
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public PluginCommand getCommand(String command) {
        return server.commands.get(command);
    }

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    public void reloadConfig() {
        config = new FileConfiguration();
        // Unlike Bukkit, the jar's config.yml is not set as defaults, so absent keys give the
        // caller's fallback.
        config.load(dataFolder.resolve("config.yml"));
    }

    public void saveConfig() {
        getConfig().save(dataFolder.resolve("config.yml"));
    }

    /** Copies the jar's config.yml into the data folder where the file is absent. */
    public void saveDefaultConfig() {
        Path file = dataFolder.resolve("config.yml");
        if (Files.exists(file)) return;
        try (InputStream in = loader.getResourceAsStream("config.yml")) {
            Files.createDirectories(dataFolder);
            // A missing resource throws NullPointerException here, not Bukkit's
            // IllegalArgumentException.
            Files.copy(in, file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
