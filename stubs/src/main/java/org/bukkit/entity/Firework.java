// Stand-in for the Bukkit server API: only the members that the plugin calls.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.inventory.meta.FireworkMeta;

public class Firework {

    private FireworkMeta meta = new FireworkMeta();
    /**
     * Fixed at 10 ticks; in Bukkit flight time grows with power.
     */
    private int ticksToDetonate = 10, lived;
    private boolean dead;

    public FireworkMeta getFireworkMeta() {
        return meta;
    }

    public void setFireworkMeta(FireworkMeta meta) {
        this.meta = meta;
    }

    public void setTicksToDetonate(int ticks) {
        ticksToDetonate = ticks;
    }

    public boolean isValid() {
        return !dead;
    }

    public boolean isDead() {
        return dead;
    }

    /** Advances one tick; true once the firework has detonated. */
    public boolean tick() {
        lived++;
        if (--ticksToDetonate > 0) return false;
        dead = true;
        Bukkit.server.out.println("firework detonated: power " + meta.getPower() + " after " + lived + " ticks");
        return true;
    }
}
