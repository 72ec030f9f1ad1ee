/*
 * Drives the /rocket command with cmd, tab and inv lines against a server where Steve is op and
 * Alex is not, then checks the printed replies and the written config.yml. Every test starts on a
 * fresh server in its own temporary folder, so language changes and config edits made in one test
 * are not seen by another.
 */
package de.bravenia.rockets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class CommandTest extends PluginTestBase {

    @Test
    void startWritesTheConfigAndStopDisables() throws Exception {
        // started holds all that was printed from loading the plugin through both joins, so it
        // includes the enable line.
        assertTrue(started.contains("[niktrick-rockets] niktrick-rockets v1.0.0 successfully enabled"));
        assertTrue(Files.readString(config()).contains("tier-6:"));
        server.stop();
        // run with no lines returns only what stop printed.
        assertTrue(run().contains("[niktrick-rockets] niktrick-rockets disabled."));
    }

    @Test
    void helpShowsTheAdminLinesToOpsAndConsoleOnly() {
        // A bare /rocket with no sub-command already prints help, and an op gets the admin lines
        // in it.
        assertTrue(run("cmd Steve rocket").contains("[Steve] [Rockets] /rocket give <player> <1-6> [amount]"));
        assertTrue(run("cmd console rocket help").contains("[console] [Rockets] /rocket reload"));
        String player = run("cmd Alex rocket help");
        assertTrue(player.contains("[Alex] [Rockets] /rocket info - Displays rocket tier specifications"));
        // A non-op sees the player lines but none of the admin commands such as get.
        assertFalse(player.contains("/rocket get"));
    }

    @Test
    void langIsSavedAndInfoFollowsIt() throws Exception {
        assertTrue(run("cmd console rocket info").contains("[console] [Rockets] Tier 6: Hypersonic"));
        assertTrue(run("cmd Steve rocket lang de").contains("[Steve] [Rockets] Sprache wurde auf Deutsch geändert."));
        // The language is written to config.yml, and restart loads the plugin again from the same
        // folder, so German output after it shows the setting was kept.
        assertTrue(Files.readString(config()).contains("language: de"));
        restart();
        assertTrue(run("cmd console rocket info").contains("[console] [Rockets] Stufe 6: Hyperschall"));
        // An unknown language is refused, and the reply shows that de is still set.
        assertTrue(run("cmd Steve rocket lang fr").contains("Aktuelle Sprache: de"));
        assertTrue(run("cmd Steve rocket lang en").contains("[Steve] [Rockets] Language set to English."));
    }

    @Test
    void reloadReadsTheEditedConfig() throws Exception {
        // The edit goes straight into the file, so the reload reply is already in German.
        editConfig("language: en", "language: de");
        assertTrue(run("cmd Steve rocket reload").contains("[Steve] [Rockets] Konfiguration und Rezepte erfolgreich neu geladen!"));
    }

    @Test
    void getAndGiveFillTheInventory() {
        assertTrue(run("cmd Steve rocket get 6 2").contains("[Steve] [Rockets] Received 2x Tier 6 rockets!"));
        // The lore comes from the tier 6 config: 11.00s means 220 duration ticks, since 220 / 20.0
        // = 11.00.
        assertEquals("slot 0: FIREWORK_ROCKET x2 \"Rocket - Tier 6\" [Flight time: 11.00s, Boost: 2.30x]\n", run("inv Steve"));
        // The lowercase name still finds Alex, because players are looked up by their lowercase
        // name.
        String given = run("cmd Steve rocket give alex 3 5", "inv Alex");
        assertTrue(given.contains("[Steve] [Rockets] Gave Alex 5x Tier 3 rockets!"));
        assertTrue(given.contains("[Alex] [Rockets] Received 5x Tier 3 rockets!"));
        assertTrue(given.contains("slot 0: FIREWORK_ROCKET x5 \"Rocket - Tier 3\""));
    }

    @Test
    void nonOpsAreRefusedTheAdminCommands() {
        for (String sub : new String[]{"lang de", "reload", "get 1", "give Steve 1"}) {
            // assertEquals needs each refusal to be exactly one line, so nothing else may be
            // printed.
            assertEquals("[Alex] [Rockets] You do not have permission!\n", run("cmd Alex rocket " + sub));
        }
        assertEquals("[info, help]\n", run("tab Alex rocket "));
        // An empty inventory prints nothing, so an empty string shows that the refused commands
        // gave out no rockets.
        assertEquals("", run("inv Steve", "inv Alex"));
    }

    @Test
    void wrongInputGetsUsageOrError() {
        // get puts the rocket into the sender's own inventory, so the console is turned away.
        assertTrue(run("cmd console rocket get 1").contains("This command can only be executed by a player."));
        assertTrue(run("cmd Steve rocket get").contains("Usage: /rocket get <1-6> [amount]"));
        assertTrue(run("cmd Steve rocket give Alex").contains("Usage: /rocket give <player> <1-6> [amount]"));
        // Bob never joined, so he cannot be found.
        assertTrue(run("cmd Steve rocket give Bob 1").contains("[Steve] [Rockets] Player not found!"));
        assertTrue(run("cmd Steve rocket fly").contains("[Steve] [Rockets] Unknown command. Use /rocket help"));
    }

    @Test
    void tabCompletesSubCommandsTiersPlayersAndLanguages() {
        assertEquals("[get, give]\n", run("tab Steve rocket g"));
        assertEquals("[1, 2, 3, 4, 5, 6]\n", run("tab Steve rocket get "));
        // The player names are filtered by a case-insensitive prefix: "a" matches Alex but not
        // Steve.
        assertEquals("[Alex]\n", run("tab Steve rocket give a"));
        assertEquals("[1, 2, 3, 4, 5, 6]\n", run("tab Steve rocket give Alex "));
        assertEquals("[de]\n", run("tab Steve rocket lang d"));
    }
}
