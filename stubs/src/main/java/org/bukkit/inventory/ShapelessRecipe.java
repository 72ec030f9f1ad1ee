// Stand-in for the Bukkit server API: only the members that the plugin calls.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapelessRecipe {

    public final NamespacedKey key;
    public final ItemStack result;
    public final List<Material> ingredients = new ArrayList<>();

    public ShapelessRecipe(NamespacedKey key, ItemStack result) {
        this.key = key;
        this.result = result.clone();
    }

    public ShapelessRecipe addIngredient(Material ingredient) {
        // No nine-ingredient limit, which Bukkit enforces.
        ingredients.add(ingredient);
        return this;
    }
}
