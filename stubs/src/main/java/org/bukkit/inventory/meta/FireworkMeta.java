// Stand-in for the Bukkit server API: only the members that the plugin calls.
package org.bukkit.inventory.meta;

public class FireworkMeta {

    private int power;

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        // Any power is accepted; Bukkit rejects negatives.
        this.power = power;
    }
}
