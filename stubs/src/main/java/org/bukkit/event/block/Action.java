// Stand-in for the Bukkit server API: only the members that the plugin calls.
package org.bukkit.event.block;

public enum Action {
    /**
     * Bukkit also has LEFT_CLICK_AIR, LEFT_CLICK_BLOCK and PHYSICAL.
     */
    RIGHT_CLICK_AIR, RIGHT_CLICK_BLOCK
}
