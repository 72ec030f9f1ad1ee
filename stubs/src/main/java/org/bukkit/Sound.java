// Stand-in for the Bukkit server API: only the members that the plugin calls.
package org.bukkit;

public enum Sound {
    ENTITY_WARDEN_SONIC_BOOM, ENTITY_FIREWORK_ROCKET_LAUNCH, ENTITY_FIREWORK_ROCKET_LARGE_BLAST,
    ENTITY_FIREWORK_ROCKET_TWINKLE
}
