/*
 * Plugin entry point: onEnable stores the instance in a static field and writes the default
 * config. It then builds the RocketManager and registers its recipes, registers the event
 * listener, and wires one RocketCommand as both executor and tab completer for "rocket". The
 * manager is created before the command because RocketCommand reaches it through getRocketManager.
 */
package de.bravenia.rockets;

import de.bravenia.rockets.commands.RocketCommand;
import de.bravenia.rockets.listeners.RocketListener;
import de.bravenia.rockets.managers.RocketManager;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * NiktrickRockets - Plugin für Minecraft 1.8 bis 1.21.4+
 * 
 * Features:
 * - Cross-Version Kompatibilität zwischen 1.8 und 1.21.4+
 * - 6 Raketen-Stufen mit Flugdauer von ca. 1.5s bis 11.0s
 */
public class NiktrickRocketsPlugin extends JavaPlugin {

    /**
     * Set in onEnable, so getInstance returns null before the plugin has been enabled.
     */
    private static NiktrickRocketsPlugin instance;
    private RocketManager rocketManager;

    public static NiktrickRocketsPlugin getInstance() {
        return instance;
    }

    @Override
    public void onEnable() {
        instance = this;

        // Standard-Konfiguration speichern
        saveDefaultConfig();
        
        // Manager initialisieren
        this.rocketManager = new RocketManager(this);
        rocketManager.registerRecipes();

        // Event Listener registrieren
        getServer().getPluginManager().registerEvents(new RocketListener(this), this);

        // Befehle registrieren
        RocketCommand cmd = new RocketCommand(this);
        PluginCommand command = getCommand("rocket");
        // Bukkit returns null when "rocket" is not declared in plugin.yml; in that case the
        // command is not wired, but the plugin still enables.
        if (command != null) {
            command.setExecutor(cmd);
            command.setTabCompleter(cmd);
        }

        getLogger().info("niktrick-rockets v" + getDescription().getVersion() + " successfully enabled (Cross-version 1.8 - 1.21.4+).");
    }

    @Override
    public void onDisable() {
        getLogger().info("niktrick-rockets disabled.");
    }

    public RocketManager getRocketManager() {
        return rocketManager;
    }
}
