package de.bravenia.rockets.util;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Cross-version helpers for 1.8 to 1.21.4+: each call tries the current name first, then the
 * older one, and is guarded so that a missing method, class or constant never throws.
 */
public final class XRocketVersion {

    /**
     * These are resolved once when the class loads. With neither name present, rockets are made
     * and recognised as paper.
     */
    public static final Material GUNPOWDER_MAT = safeMaterial("GUNPOWDER", "SULPHUR", Material.PAPER);
    public static final Material FIREWORK_MAT = safeMaterial("FIREWORK_ROCKET", "FIREWORK", Material.PAPER);

    private XRocketVersion() {}

    /** Translates & colour codes. */
    public static String colorize(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    /** The material under its current name, else under its older one (which may be null), else the fallback. */
    public static Material safeMaterial(String current, String older, Material fallback) {
        // older may be null; valueOf then throws, and that is caught like an unknown name.
        for (String name : new String[]{current, older}) {
            try {
                return Material.valueOf(name);
            } catch (Throwable ignored) {}
        }
        return fallback;
    }

    /** Null where the server has no keyed recipes. */
    public static ShapelessRecipe createShapelessRecipe(JavaPlugin plugin, String key, ItemStack result) {
        try {
            // On a server without NamespacedKey this fails with an Error rather than an exception,
            // which is why Throwable is caught.
            return new ShapelessRecipe(new NamespacedKey(plugin, key), result);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /** False where the server has no gliding. */
    public static boolean isGliding(Player player) {
        try {
            // A missing isGliding fails with an Error too, so Throwable is caught here as well.
            return player.isGliding();
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * If neither name exists, no particle is shown and nothing is reported.
     */
    public static void spawnParticle(Location loc, String current, String older, int count, double dx, double dy, double dz, double speed) {
        for (String name : new String[]{current, older}) {
            try {
                loc.getWorld().spawnParticle(Particle.valueOf(name), loc, count, dx, dy, dz, speed);
                return;
            } catch (Throwable ignored) {}
        }
    }

    /**
     * The sound plays at the player's location for that player alone.
     */
    public static void playSound(Player player, String current, String older, float volume, float pitch) {
        for (String name : new String[]{current, older}) {
            try {
                player.playSound(player.getLocation(), Sound.valueOf(name), volume, pitch);
                return;
            } catch (Throwable ignored) {}
        }
    }
}
