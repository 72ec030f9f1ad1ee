package de.bravenia.rockets.util;

import de.bravenia.rockets.NiktrickRocketsPlugin;
import de.bravenia.rockets.managers.RocketManager;

import java.util.Arrays;
import java.util.Locale;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builds the tiered rocket items and reads their tier back.
 */
public final class RocketItemFactory {

    private RocketItemFactory() {}

    /** The display name up to the tier number. */
    private static String namePrefix(boolean de) {
        // createRocket and getTier both build on this text, so changing it stops rockets made
        // before from being read as tiered.
        return XRocketVersion.colorize(de ? "&6Rakete &8- &eStufe " : "&6Rocket &8- &eTier ");
    }

    /**
     * A firework rocket named for its tier, its lore showing the flight time and boost that the
     * RocketManager holds for that tier.
     */
    public static ItemStack createRocket(int tier, int amount, boolean de) {
        RocketManager manager = NiktrickRocketsPlugin.getInstance().getRocketManager();
        // At 20 ticks a second, 25 ticks show as "1.25". Locale.ROOT keeps a decimal point where
        // the server's locale would use a comma.
        String seconds = String.format(Locale.ROOT, "%.2f", manager.getDurationTicks(tier) / 20.0);
        String boost = String.format(Locale.ROOT, "%.2f", manager.getBoostMultiplier(tier));

        ItemStack item = new ItemStack(XRocketVersion.FIREWORK_MAT, amount);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(namePrefix(de) + tier);
        meta.setLore(Arrays.asList(
                XRocketVersion.colorize(de ? "&7Flugzeit: &f" + seconds + "s" : "&7Flight time: &f" + seconds + "s"),
                XRocketVersion.colorize(de ? "&7Schub: &f" + boost + "x" : "&7Boost: &f" + boost + "x")));
        item.setItemMeta(meta);
        return item;
    }

    /**
     * The tier of a rocket made by createRocket in either language, or null for a plain firework
     * rocket or any other item.
     */
    public static Integer getTier(ItemStack item) {
        if (item == null || item.getType() != XRocketVersion.FIREWORK_MAT) return null;
        String name = item.getItemMeta().getDisplayName();
        for (boolean de : new boolean[]{true, false}) {
            if (name != null && name.startsWith(namePrefix(de))) {
                try {
                    // Only a whole integer may follow the prefix: "6" gives 6, while "6x" falls
                    // through to null.
                    return Integer.parseInt(name.substring(namePrefix(de).length()));
                } catch (NumberFormatException ignored) {}
            }
        }
        return null;
    }
}
