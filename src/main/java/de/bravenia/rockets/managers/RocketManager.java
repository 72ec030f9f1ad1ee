/*
 * Loads six rocket tiers' flight settings and a language choice from the plugin config, and uses
 * them to register crafting recipes and to push a player when a rocket is used. The constructor
 * runs loadConfig before anything else, and registerRecipes reads recipesEnabled and the language
 * flag from that state, so recipes follow the last load or setLanguage call. applyRocketBoost
 * reads the per-tier maps to set the launch velocity, the firework's settings and the particles
 * and sound. For sustained tiers it then schedules a repeating task that keeps accelerating the
 * player.
 */
package de.bravenia.rockets.managers;

import de.bravenia.rockets.NiktrickRocketsPlugin;
import de.bravenia.rockets.util.RocketItemFactory;
import de.bravenia.rockets.util.XRocketVersion;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class RocketManager {

    private final NiktrickRocketsPlugin plugin;
    /**
     * Keyed by tier number; loadConfig fills exactly tiers 1 to 6, and callers fall back to
     * computed defaults for any other key.
     */
    private final Map<Integer, Integer> durationTicksMap = new HashMap<>();
    private final Map<Integer, Double> boostMultiplierMap = new HashMap<>();
    private final Map<Integer, Boolean> sustainedMap = new HashMap<>();
    /**
     * Holds true until loadConfig reads the config; registerRecipes checks it after removing the
     * old recipes.
     */
    private boolean recipesEnabled = true;
    private String language = "en";

    public RocketManager(NiktrickRocketsPlugin plugin) {
        this.plugin = plugin;
        loadConfig();
    }

    public void loadConfig() {
        plugin.reloadConfig();
        FileConfiguration config = plugin.getConfig();
        // Lowercasing with Locale.ROOT makes "DE" match "de" whatever the server locale is; any
        // value other than de or en becomes en.
        language = config.getString("language", "en").toLowerCase(java.util.Locale.ROOT);
        if (!"de".equals(language) && !"en".equals(language)) {
            language = "en";
        }
        recipesEnabled = config.getBoolean("rockets.recipes-enabled", true);
        
        // Index i-1 holds tier i's default, so a config with no tier-4 section gives tier 4 110
        // ticks, a 1.55 multiplier and sustained propulsion.
        int[] defaultDurations = {25, 45, 70, 110, 160, 220};
        double[] defaultBoosts = {1.0, 1.15, 1.3, 1.55, 1.85, 2.3};
        boolean[] defaultSustained = {false, false, false, true, true, true};

        // Builds keys such as "rockets.tier-3.duration-ticks". Each put overwrites, so a reload
        // replaces the old values instead of adding to them.
        for (int i = 1; i <= 6; i++) {
            String path = "rockets.tier-" + i + ".";
            durationTicksMap.put(i, config.getInt(path + "duration-ticks", defaultDurations[i-1]));
            boostMultiplierMap.put(i, config.getDouble(path + "boost-multiplier", defaultBoosts[i-1]));
            sustainedMap.put(i, config.getBoolean(path + "sustained-propulsion", defaultSustained[i-1]));
        }
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String lang) {
        // A null value, or any value that is not "de" ignoring case, is stored as "en".
        String clean = lang != null && lang.equalsIgnoreCase("de") ? "de" : "en";
        this.language = clean;
        // Saving matters because loadConfig calls reloadConfig, which rereads the file; without
        // the save, the next load would bring back the old language.
        plugin.getConfig().set("language", clean);
        plugin.saveConfig();
        // Update recipe names at runtime
        registerRecipes();
    }

    public boolean isDe() {
        return "de".equalsIgnoreCase(language);
    }

    /**
     * Removes all six keys before adding them again, so calling this again after a language change
     * replaces the recipes instead of clashing with ones already registered under the same keys.
     * Catching Throwable also covers linkage errors where a method is missing from the running
     * server API.
     */
    public void registerRecipes() {
        try {
            for (int tier = 1; tier <= 6; tier++) {
                try {
                    org.bukkit.NamespacedKey key = new org.bukkit.NamespacedKey(plugin, "rocket_tier_" + tier);
                    org.bukkit.Bukkit.removeRecipe(key);
                } catch (Throwable ignored) {}
            }
        } catch (Throwable ignored) {}
        // With recipes disabled, the old recipes are removed and none is registered again.
        if (!recipesEnabled) return;

        Material paper = Material.PAPER;
        Material gunpowder = XRocketVersion.GUNPOWDER_MAT;
        Material fireworkMat = XRocketVersion.FIREWORK_MAT;

        // Computed once, so all six result items are built with the same language flag.
        boolean de = isDe();

        // Tier 1: Paper + Gunpowder
        ShapelessRecipe t1Recipe = XRocketVersion.createShapelessRecipe(plugin, "rocket_tier_1", RocketItemFactory.createRocket(1, 3, de));
        // createShapelessRecipe can return null, and then that tier gets no recipe. A failing
        // addRecipe is swallowed per tier, so the remaining tiers still register.
        if (t1Recipe != null) {
            t1Recipe.addIngredient(paper);
            t1Recipe.addIngredient(gunpowder);
            try { org.bukkit.Bukkit.addRecipe(t1Recipe); } catch (Throwable ignored) {}
        }

        // Tier 2: Paper + 2 * Gunpowder
        ShapelessRecipe t2Recipe = XRocketVersion.createShapelessRecipe(plugin, "rocket_tier_2", RocketItemFactory.createRocket(2, 3, de));
        if (t2Recipe != null) {
            t2Recipe.addIngredient(paper);
            t2Recipe.addIngredient(gunpowder);
            t2Recipe.addIngredient(gunpowder);
            try { org.bukkit.Bukkit.addRecipe(t2Recipe); } catch (Throwable ignored) {}
        }

        // Tier 3: Paper + 3 * Gunpowder
        ShapelessRecipe t3Recipe = XRocketVersion.createShapelessRecipe(plugin, "rocket_tier_3", RocketItemFactory.createRocket(3, 3, de));
        if (t3Recipe != null) {
            t3Recipe.addIngredient(paper);
            t3Recipe.addIngredient(gunpowder);
            t3Recipe.addIngredient(gunpowder);
            t3Recipe.addIngredient(gunpowder);
            try { org.bukkit.Bukkit.addRecipe(t3Recipe); } catch (Throwable ignored) {}
        }

        // Tier 4: Firework + Soul Sand + Blaze Powder
        ShapelessRecipe t4Recipe = XRocketVersion.createShapelessRecipe(plugin, "rocket_tier_4", RocketItemFactory.createRocket(4, 1, de));
        if (t4Recipe != null) {
            Material soulSand = XRocketVersion.safeMaterial("SOUL_SAND", "SOUL_SAND", Material.SAND);
            Material blazePowder = XRocketVersion.safeMaterial("BLAZE_POWDER", "BLAZE_POWDER", Material.REDSTONE);
            t4Recipe.addIngredient(fireworkMat);
            t4Recipe.addIngredient(soulSand);
            t4Recipe.addIngredient(blazePowder);
            try { org.bukkit.Bukkit.addRecipe(t4Recipe); } catch (Throwable ignored) {}
        }

        // Tier 5: Firework + Dragon Breath + Gold Ingot
        ShapelessRecipe t5Recipe = XRocketVersion.createShapelessRecipe(plugin, "rocket_tier_5", RocketItemFactory.createRocket(5, 1, de));
        if (t5Recipe != null) {
            Material dragonsBreath = XRocketVersion.safeMaterial("DRAGON_BREATH", null, Material.BLAZE_ROD);
            Material goldIngot = XRocketVersion.safeMaterial("GOLD_INGOT", "GOLD_INGOT", Material.GOLD_INGOT);
            t5Recipe.addIngredient(fireworkMat);
            t5Recipe.addIngredient(dragonsBreath);
            t5Recipe.addIngredient(goldIngot);
            try { org.bukkit.Bukkit.addRecipe(t5Recipe); } catch (Throwable ignored) {}
        }

        // Tier 6: Firework + Echo Shard + Netherite Scrap
        ShapelessRecipe t6Recipe = XRocketVersion.createShapelessRecipe(plugin, "rocket_tier_6", RocketItemFactory.createRocket(6, 1, de));
        if (t6Recipe != null) {
            Material echoShard = XRocketVersion.safeMaterial("ECHO_SHARD", "EYE_OF_ENDER", Material.DIAMOND);
            Material scrap = XRocketVersion.safeMaterial("NETHERITE_SCRAP", null, Material.EMERALD);
            t6Recipe.addIngredient(fireworkMat);
            t6Recipe.addIngredient(echoShard);
            t6Recipe.addIngredient(scrap);
            try { org.bukkit.Bukkit.addRecipe(t6Recipe); } catch (Throwable ignored) {}
        }
    }

    /**
     * For a tier with no map entry, duration is 25 ticks per tier and the multiplier is 1.0; for
     * example, tier 7 gets 175 ticks.
     */
    public void applyRocketBoost(Player player, Firework firework, int tier) {
        int durationTicks = durationTicksMap.containsKey(tier) ? durationTicksMap.get(tier) : (25 * tier);
        double boostMult = boostMultiplierMap.containsKey(tier) ? boostMultiplierMap.get(tier) : 1.0;

        Vector dir = player.getLocation().getDirection().normalize();

        // While gliding, the boost adds to the current velocity. Otherwise the velocity is
        // replaced outright, jetpack style.
        if (XRocketVersion.isGliding(player)) {
            player.setVelocity(player.getVelocity().add(dir.multiply(0.4 * boostMult)));
        } else {
            Vector jetpackVel = dir.multiply(0.6 * boostMult);
            // Gives an upward component of at least 0.6 times the multiplier. Looking level at
            // tier 1, Y = max(0.6, 0 + 0.4) = 0.6; looking straight up, Y = max(0.6, 0.6 + 0.4) =
            // 1.0.
            jetpackVel.setY(Math.max(0.6 * boostMult, jetpackVel.getY() + 0.4));
            player.setVelocity(jetpackVel);
        }

        if (firework != null) {
            try {
                // Looked up by reflection, so a server API without this method just skips the
                // detonation timing.
                java.lang.reflect.Method m = firework.getClass().getMethod("setTicksToDetonate", int.class);
                m.invoke(firework, durationTicks);
            } catch (Throwable ignored) {}

            try {
                FireworkMeta meta = firework.getFireworkMeta();
                // Power is set to the tier number; any exception from the meta calls is ignored,
                // so the launch still goes ahead.
                meta.setPower(tier);
                firework.setFireworkMeta(meta);
            } catch (Throwable ignored) {}
        }

        Location loc = player.getLocation();
        if (tier == 6) {
            XRocketVersion.spawnParticle(loc, "SONIC_BOOM", "EXPLOSION_HUGE", 1, 0, 0, 0, 0.05);
            XRocketVersion.playSound(player, "ENTITY_WARDEN_SONIC_BOOM", "EXPLODE", 0.75f, 1.6f);
            XRocketVersion.playSound(player, "ENTITY_FIREWORK_ROCKET_LAUNCH", "FIREWORK_LAUNCH", 1.0f, 0.7f);
        } else if (tier == 5) {
            XRocketVersion.spawnParticle(loc, "DRAGON_BREATH", "SPELL_MOB", 15, 0.2, 0.2, 0.2, 0.05);
            XRocketVersion.playSound(player, "ENTITY_FIREWORK_ROCKET_LARGE_BLAST", "FIREWORK_LARGE_BLAST", 0.9f, 1.2f);
        } else if (tier == 4) {
            XRocketVersion.spawnParticle(loc, "SOUL_FIRE_FLAME", "FLAME", 10, 0.2, 0.2, 0.2, 0.03);
            XRocketVersion.playSound(player, "ENTITY_FIREWORK_ROCKET_LAUNCH", "FIREWORK_LAUNCH", 1.0f, 1.3f);
        } else {
            XRocketVersion.playSound(player, "ENTITY_FIREWORK_ROCKET_LAUNCH", "FIREWORK_LAUNCH", 0.9f, 1.0f);
        }

        // The task runs every 2 ticks, starting 2 ticks later. count goes up by 2 before the
        // check, so it tracks elapsed ticks. With tier 4's default of 110 ticks, 54 runs push the
        // player and the 55th cancels.
        if (sustainedMap.containsKey(tier) && sustainedMap.get(tier)) {
            new BukkitRunnable() {
                int count = 0;
                @Override
                public void run() {
                    count += 2;
                    if (!player.isOnline() || player.isDead() || count >= durationTicks) {
                        this.cancel();
                        return;
                    }
                    // With no firework given, only the time limit, going offline or dying ends the
                    // thrust.
                    if (firework != null && (!firework.isValid() || firework.isDead())) {
                        this.cancel();
                        return;
                    }

                    Vector lookDir = player.getLocation().getDirection().normalize();
                    double accel = 0.03;
                    // Tiers 1 to 3 keep 0.03 and reach this point only if the config marks them as
                    // sustained.
                    switch (tier) {
                        case 4: accel = 0.06; break;
                        case 5: accel = 0.11; break;
                        case 6: accel = 0.20; break;
                    }

                    // clone is needed because Vector.multiply changes the vector in place, and
                    // lookDir is used again for the tail position.
                    Vector newVel = player.getVelocity().add(lookDir.clone().multiply(accel));
                    // Limits speed to 3.2 blocks per tick while keeping the direction. A velocity
                    // of 3.1 plus 0.2 along the same line gives 3.3, which is scaled down to 3.2.
                    if (newVel.length() > 3.2) newVel = newVel.normalize().multiply(3.2);
                    player.setVelocity(newVel);

                    // The tail point sits 0.75 blocks behind the player, against the look
                    // direction.
                    Location tail = player.getLocation().subtract(lookDir.clone().multiply(0.75));
                    if (tier == 6) {
                        XRocketVersion.spawnParticle(tail, "END_ROD", "FIREWORKS_SPARK", 6, 0.15, 0.15, 0.15, 0.04);
                        XRocketVersion.spawnParticle(tail, "FIREWORK", "FIREWORKS_SPARK", 3, 0.1, 0.1, 0.1, 0.02);
                        // count grows by 2, so this twinkle sound plays on every eighth run, once
                        // per 16 ticks.
                        if (count % 16 == 0) XRocketVersion.playSound(player, "ENTITY_FIREWORK_ROCKET_TWINKLE", "FIREWORK_TWINKLE", 0.5f, 1.4f);
                    } else if (tier == 5) {
                        XRocketVersion.spawnParticle(tail, "DRAGON_BREATH", "SPELL_MOB", 5, 0.12, 0.12, 0.12, 0.02);
                        XRocketVersion.spawnParticle(tail, "FLAME", "FLAME", 3, 0.1, 0.1, 0.1, 0.02);
                    } else if (tier == 4) {
                        XRocketVersion.spawnParticle(tail, "SOUL_FIRE_FLAME", "FLAME", 4, 0.1, 0.1, 0.1, 0.02);
                    } else {
                        XRocketVersion.spawnParticle(tail, "FIREWORK", "FIREWORKS_SPARK", 3, 0.1, 0.1, 0.1, 0.01);
                    }
                }
            }.runTaskTimer(plugin, 2L, 2L);
        }
    }

    /**
     * Uses the same fallback as applyRocketBoost, so a tier without an entry reports 25 ticks per
     * tier.
     */
    public int getDurationTicks(int tier) {
        return durationTicksMap.containsKey(tier) ? durationTicksMap.get(tier) : (25 * tier);
    }

    /**
     * Tiers without a configured multiplier report 1.0, the same value applyRocketBoost uses.
     */
    public double getBoostMultiplier(int tier) {
        return boostMultiplierMap.containsKey(tier) ? boostMultiplierMap.get(tier) : 1.0;
    }
}
