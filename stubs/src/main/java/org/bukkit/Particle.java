// Stand-in for the Bukkit server API: only the members that the plugin calls.
package org.bukkit;

public enum Particle {
    SONIC_BOOM, DRAGON_BREATH, SOUL_FIRE_FLAME, END_ROD, FIREWORK, FLAME
}
