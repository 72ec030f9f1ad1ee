// Stand-in for the Bukkit server API: only the members that the plugin calls.
package org.bukkit.inventory;

import java.util.HashMap;

public class PlayerInventory {

    private final ItemStack[] slots = new ItemStack[36];

    public ItemStack getItem(int slot) {
        ItemStack item = slots[slot];
        return item != null && item.getAmount() > 0 ? item : null;
    }

    /** Fills similar stacks up to 64 first, then empty slots; returns what did not fit. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int rest = items[i].getAmount();
            for (int pass = 0; pass < 2; pass++) {
                for (int s = 0; s < slots.length && rest > 0; s++) {
                    ItemStack slot = getItem(s);
                    if (pass == 0 ? slot == null || !slot.isSimilar(items[i]) : slot != null) continue;
                    if (slot == null) {
                        slot = slots[s] = items[i].clone();
                        slot.setAmount(0);
                    }
                    // Caps every stack at 64 whatever the material, while Bukkit uses the
                    // material's own maximum, such as 16 for ender pearls.
                    int put = Math.min(rest, 64 - slot.getAmount());
                    slot.setAmount(slot.getAmount() + put);
                    rest -= put;
                }
            }
            if (rest > 0) {
                ItemStack leftover = items[i].clone();
                leftover.setAmount(rest);
                left.put(i, leftover);
            }
        }
        return left;
    }
}
