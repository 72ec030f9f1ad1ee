// Stand-in for the Bukkit server API: only the members that the plugin calls.
package org.bukkit;

import java.util.Collection;
import java.util.Locale;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ShapelessRecipe;

public final class Bukkit {

    /** The running stand-in server. */
    public static Server server;

    private Bukkit() {}

    /**
     * Exact names only, unlike Bukkit, which also matches a name's start.
     */
    public static Player getPlayer(String name) {
        return server.players.get(name.toLowerCase(Locale.ROOT));
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.players.values();
    }

    /** Refuses a key that is registered already, as a server does. */
    public static boolean addRecipe(ShapelessRecipe recipe) {
        if (server.recipes.containsKey(recipe.key)) {
            throw new IllegalStateException("Duplicate recipe ignored with ID " + recipe.key);
        }
        server.recipes.put(recipe.key, recipe);
        return true;
    }

    public static boolean removeRecipe(NamespacedKey key) {
        return server.recipes.remove(key) != null;
    }
}
