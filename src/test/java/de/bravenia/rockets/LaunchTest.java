/*
 * Launches rockets through use lines, which send a right-click interact event, and then advances
 * the server with tick lines. It counts the printed velocity, particle, sound and detonation lines
 * to check launch strength, push timing and when the push ends.
 */
package de.bravenia.rockets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

class LaunchTest extends PluginTestBase {

    /**
     * Counts the lines that contain part, not how often part occurs within a line.
     */
    private static long count(String text, String part) {
        return text.lines().filter(line -> line.contains(part)).count();
    }

    @Test
    void onFootTierOneLaunchesOnceAndUsesOneRocket() {
        run("cmd Steve rocket get 1 2");
        // One use makes exactly one spawn, one velocity, one sound and a cancelled event, so the
        // game does not launch a second firework.
        assertEquals("spawned firework at (0.00, 64.00, 0.00)\n" + "Steve velocity (0.00, 0.60, 0.60)\n"
                + "Steve hears ENTITY_FIREWORK_ROCKET_LAUNCH (volume 0.9, pitch 1.0)\n" + "use: cancelled by the plugin\n",
                run("use Steve"));
        // One of the two tier 1 rockets is used up.
        assertTrue(run("inv Steve").startsWith("slot 0: FIREWORK_ROCKET x1 "));
        // Tier 1 burns for 25 ticks by default, the same value that shows as 1.25s in the crafted
        // lore.
        assertEquals("firework detonated: power 1 after 25 ticks\n", run("tick 60"));
    }

    @Test
    void glidingAddsTheBoostWhereOnFootReplacesTheVelocity() {
        run("cmd Steve rocket get 5 2");
        assertTrue(run("use Steve").contains("Steve velocity (0.00, 1.11, 1.11)"));
        String glide = run("glide Steve on", "use Steve");
        // The upward part stays at 1.11 while the forward part rises to 1.85, so gliding adds to
        // the motion instead of replacing it.
        assertTrue(glide.contains("Steve velocity (0.00, 1.11, 1.85)"));
        assertTrue(glide.contains("particle DRAGON_BREATH x15"));
        assertTrue(glide.contains("Steve hears ENTITY_FIREWORK_ROCKET_LARGE_BLAST"));
    }

    @Test
    void pushRunsEveryTwoTicksUntilTheConfiguredDuration() throws Exception {
        run("cmd Steve rocket get 5", "use Steve");
        // A push every second tick gives 79 velocity lines over 159 ticks (159 / 2, rounded down),
        // and the firework goes off at tick 160.
        assertEquals(79, count(run("tick 159"), "Steve velocity"));
        assertEquals("firework detonated: power 5 after 160 ticks\n", run("tick 100"));

        // The text must match config.yml exactly, including the four-space indent, or replace
        // changes nothing.
        editConfig("duration-ticks: 25\n    boost-multiplier: 1.0\n    sustained-propulsion: false",
                "duration-ticks: 10\n    boost-multiplier: 1.0\n    sustained-propulsion: true");
        run("cmd Steve rocket reload", "cmd Steve rocket get 1", "use Steve");
        // With a 10-tick flight and sustained propulsion, tier 1 leaves four trail lines of
        // FIREWORK x3.
        assertEquals(4, count(run("tick 30"), "particle FIREWORK x3"));
    }

    @Test
    void hypersonicPushIsCappedAndTwinkles() {
        String launch = run("cmd Steve rocket get 6", "use Steve");
        assertTrue(launch.contains("particle SONIC_BOOM x1"));
        assertTrue(launch.contains("Steve hears ENTITY_WARDEN_SONIC_BOOM"));
        String flight = run("tick 300");
        // Over the long flight the push reaches its cap, a forward speed of 3.20 with no upward
        // part.
        assertTrue(flight.contains("Steve velocity (0.00, 0.00, 3.20)"));
        assertEquals(13, count(flight, "ENTITY_FIREWORK_ROCKET_TWINKLE"));
    }

    @Test
    void pushStopsWhenThePlayerDiesOrTheFireworkIsGone() {
        run("cmd Steve rocket get 4 2", "use Steve", "tick 10");
        // The dead flag is set directly on the player, and no push may follow while it is set.
        Bukkit.getPlayer("Steve").dead = true;
        assertEquals(0, count(run("tick 20"), "velocity"));
        Bukkit.getPlayer("Steve").dead = false;
        run("tick 200", "use Steve");
        // The first firework has already gone off and left the list, so index 0 is the new one;
        // making it go off after 5 ticks ends the push after two velocity lines.
        Bukkit.server.world.fireworks.get(0).setTicksToDetonate(5);
        assertEquals(2, count(run("tick 40"), "velocity"));
    }

    @Test
    void onlyTieredRocketsOfEitherLanguageLaunch() {
        // The rocket is made under the German name and used after switching back to English, so
        // getTier has to accept both prefixes.
        run("cmd Steve rocket lang de", "cmd Steve rocket get 2", "cmd Steve rocket lang en");
        assertTrue(run("use Steve").contains("Steve velocity"));
        String plain = run("item Steve FIREWORK_ROCKET", "item Steve DIAMOND", "use Steve", "hold Steve 1", "use Steve");
        // Neither a plain firework rocket nor a diamond has a tier name, so both uses print only
        // that they were left to the game.
        assertEquals("use: left to the game\n" + "use: left to the game\n", plain);
    }
}
