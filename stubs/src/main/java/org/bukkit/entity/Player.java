// Stand-in for the Bukkit server API: only the members that the plugin calls.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.util.Vector;

public class Player implements CommandSender {

    private final String name;
    private final boolean op;
    private final PlayerInventory inventory = new PlayerInventory();
    private Vector velocity = new Vector(0, 0, 0);
    public final Location location;
    public int heldSlot;
    public boolean gliding, dead;

    public Player(String name, boolean op, World world) {
        this.name = name;
        this.op = op;
        this.location = new Location(world, 0, 64, 0, 0, 0);
    }

    public String getName() {
        return name;
    }

    /** A player the server holds is online: the console has no quit. */
    public boolean isOnline() {
        // Always true, while Bukkit reports false once the player has left.
        return true;
    }

    public boolean isDead() {
        return dead;
    }

    public boolean isGliding() {
        return gliding;
    }

    public Location getLocation() {
        return location.clone();
    }

    public Vector getVelocity() {
        return velocity.clone();
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity.clone();
        Bukkit.server.out.println(name + " velocity " + velocity);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        Bukkit.server.out.println(name + " hears " + sound + " (volume " + volume + ", pitch " + pitch + ")");
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public void sendMessage(String message) {
        Bukkit.server.print(name, message);
    }

    @Override
    public boolean hasPermission(String permission) {
        // Grants every permission to operators and none to others, while Bukkit also weighs each
        // permission's default and attachments.
        return op;
    }
}
