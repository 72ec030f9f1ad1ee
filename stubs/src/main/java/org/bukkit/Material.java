// Stand-in for the Bukkit server API: only the members that the plugin calls.
package org.bukkit;

/**
 * Bukkit's enum has far more constants; other names throw here.
 */
public enum Material {
    PAPER, GUNPOWDER, FIREWORK_ROCKET, SOUL_SAND, BLAZE_POWDER, DRAGON_BREATH, GOLD_INGOT, ECHO_SHARD,
    NETHERITE_SCRAP, SAND, REDSTONE, BLAZE_ROD, DIAMOND, EMERALD
}
