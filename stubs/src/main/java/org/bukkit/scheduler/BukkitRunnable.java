// Stand-in for the Bukkit server API: only the members that the plugin calls.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

    private long next, period;

    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        this.next = Bukkit.server.ticks + delay;
        this.period = period;
        Bukkit.server.tasks.add(this);
    }

    public void cancel() {
        // An unscheduled task gets no IllegalStateException here, unlike Bukkit.
        Bukkit.server.tasks.remove(this);
    }

    /** Runs the task when the server's tick reaches its turn. */
    public void tick(long now) {
        if (now < next) return;
        next += period;
        run();
    }
}
