// Stand-in for the Bukkit server API: only the members that the plugin calls.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Firework;

public class World {

    /** The fireworks that have not detonated yet. */
    public final List<Firework> fireworks = new ArrayList<>();

    /** Spawns a firework, the only entity the plugin spawns. */
    public <T> T spawn(Location location, Class<T> type) {
        // Always a Firework, whatever type is asked for; Bukkit spawns the requested type.
        Firework firework = new Firework();
        fireworks.add(firework);
        Bukkit.server.out.println("spawned firework at " + location);
        return type.cast(firework);
    }

    public void spawnParticle(Particle particle, Location location, int count, double dx, double dy, double dz, double speed) {
        Bukkit.server.out.println("particle " + particle + " x" + count + " at " + location);
    }

    void tick() {
        fireworks.removeIf(Firework::tick);
    }
}
