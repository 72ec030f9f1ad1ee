/*
 * Crafts by naming ingredients, which match a registered shapeless recipe in any order. The tests
 * check the six tier recipes and their output amounts, and that the names, lore and registration
 * follow the language and the reloaded config.
 */
package de.bravenia.rockets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class RecipeTest extends PluginTestBase {

    @Test
    void sixRecipesCraftTieredRockets() {
        // Tiers 1 to 3 give three rockets per craft and tiers 4 to 6 give one; two papers match no
        // recipe.
        assertEquals("Steve crafted 3 Rocket - Tier 1\n" + "Steve crafted 3 Rocket - Tier 2\n"
                + "Steve crafted 3 Rocket - Tier 3\n" + "Steve crafted 1 Rocket - Tier 4\n"
                + "Steve crafted 1 Rocket - Tier 5\n" + "Steve crafted 1 Rocket - Tier 6\n" + "no recipe matches\n",
                run("craft Steve PAPER GUNPOWDER", "craft Steve GUNPOWDER PAPER GUNPOWDER",
                        "craft Steve PAPER GUNPOWDER GUNPOWDER GUNPOWDER", "craft Steve FIREWORK_ROCKET SOUL_SAND BLAZE_POWDER",
                        "craft Steve DRAGON_BREATH FIREWORK_ROCKET GOLD_INGOT", "craft Steve FIREWORK_ROCKET ECHO_SHARD NETHERITE_SCRAP",
                        "craft Steve PAPER PAPER"));
    }

    @Test
    void recipesFollowTheLanguageAndReloadedValues() throws Exception {
        run("cmd Steve rocket lang de");
        // 25 ticks / 20.0 gives the 1.25s flight time, and tier 1 boosts 1.00x.
        assertTrue(run("craft Steve PAPER GUNPOWDER", "inv Steve").contains("x3 \"Rakete - Stufe 1\" [Flugzeit: 1.25s, Schub: 1.00x]"));
        run("cmd Steve rocket lang en");
        editConfig("duration-ticks: 25", "duration-ticks: 40");
        // The trailing newline keeps the match to a value of exactly 1.0, not to a longer one that
        // begins with it.
        editConfig("boost-multiplier: 1.0\n", "boost-multiplier: 1.5\n");
        run("cmd Steve rocket reload");
        // Alex crafts after Steve's reload and gets 40 / 20.0 = 2.00s, so the recipes were built
        // again with the new values.
        assertTrue(run("craft Alex PAPER GUNPOWDER", "inv Alex").contains("x3 \"Rocket - Tier 1\" [Flight time: 2.00s, Boost: 1.50x]"));
    }

    @Test
    void disabledRecipesAreNotRegistered() throws Exception {
        editConfig("recipes-enabled: true", "recipes-enabled: false");
        // endsWith is needed because the reload prints its own message before the craft line.
        assertTrue(run("cmd Steve rocket reload", "craft Steve PAPER GUNPOWDER").endsWith("no recipe matches\n"));
        restart();
        // After a restart the disabled setting is read from the file again, so the recipes stay
        // unregistered.
        assertTrue(run("craft Steve PAPER GUNPOWDER").endsWith("no recipe matches\n"));
    }
}
