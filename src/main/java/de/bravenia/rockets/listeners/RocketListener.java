package de.bravenia.rockets.listeners;

import de.bravenia.rockets.NiktrickRocketsPlugin;
import de.bravenia.rockets.util.RocketItemFactory;

import org.bukkit.Location;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Launches a player who right-clicks with a tiered rocket.
 */
public class RocketListener implements Listener {

    private final NiktrickRocketsPlugin plugin;

    public RocketListener(NiktrickRocketsPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Runs for every interaction, so the returns before the cancel leave left clicks and untiered
     * items untouched.
     */
    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        // This may be null for an empty hand, and getTier then returns null.
        ItemStack item = event.getItem();
        // Plain firework rockets and other items have no tier and are left to the game.
        Integer tier = RocketItemFactory.getTier(item);
        if (tier == null) return;

        // Cancelled so the game does not launch its own firework as well.
        event.setCancelled(true);
        // The event's item is the stack in the hand, so this uses up one rocket there.
        item.setAmount(item.getAmount() - 1);

        Player player = event.getPlayer();
        Location loc = player.getLocation();
        Firework firework = loc.getWorld().spawn(loc, Firework.class);
        plugin.getRocketManager().applyRocketBoost(player, firework, tier);
    }
}
