/*
 * Handles the /rocket subcommands and their tab completion. Every reply goes through msg, which
 * adds a shared tag and turns '&' colour codes into chat colours. The reply language is chosen on
 * each call by isDe, which reads the manager's current setting, so a lang change affects all later
 * replies at once. The get, give, reload and lang subcommands first require the
 * "niktrick.rockets.admin" permission. The same permission decides which entries help and tab
 * completion show.
 */
package de.bravenia.rockets.commands;

import de.bravenia.rockets.NiktrickRocketsPlugin;
import de.bravenia.rockets.util.RocketItemFactory;
import de.bravenia.rockets.util.XRocketVersion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Handler für den /rocket command.
 */
public class RocketCommand implements CommandExecutor, TabCompleter {

    private final NiktrickRocketsPlugin plugin;
    /**
     * Written with '&' codes, which msg translates together with the message text.
     */
    private static final String PREFIX = "&8[&6Rockets&8] ";

    public RocketCommand(NiktrickRocketsPlugin plugin) {
        this.plugin = plugin;
    }

    private boolean isDe() {
        // Falls back to English while the manager is still null, which keeps help and error
        // replies working even then.
        return plugin.getRocketManager() != null && plugin.getRocketManager().isDe();
    }

    private void msg(CommandSender sender, String text) {
        sender.sendMessage(XRocketVersion.colorize(PREFIX + text));
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // A bare "/rocket" and "/rocket help" (in any letter case) both show the help.
        if (args.length == 0 || args[0].equalsIgnoreCase("help")) {
            sendHelp(sender);
            return true;
        }

        // Lowercased with Locale.ROOT so that the matching does not depend on the server's default
        // locale, for example a Turkish dotless i.
        String sub = args[0].toLowerCase(Locale.ROOT);

        switch (sub) {
            case "info" -> {
                if (isDe()) {
                    msg(sender, "&b&l=== Raketen-Stufen Übersicht ===");
                    msg(sender, "&fStufe 1: &7Basis (~1.5s Flug, 1.0x Schub)");
                    msg(sender, "&aStufe 2: &7Verbessert (~2.5s Flug, 1.15x Schub)");
                    msg(sender, "&bStufe 3: &7Stark (~3.5s Flug, 1.30x Schub, Flammen)");
                    msg(sender, "&dStufe 4: &7Turboschub (~5.5s Flug, 1.55x Schub, Seelenfeuer)");
                    msg(sender, "&6Stufe 5: &7Mega-Turbine (~8.0s Flug, 1.85x Schub, Drachenatem)");
                    msg(sender, "&c&lStufe 6: &bHyperschall (~11.0s Flug, 2.30x Schub, Sonic Boom!)");
                } else {
                    msg(sender, "&b&l=== Rocket Tiers Overview ===");
                    msg(sender, "&fTier 1: &7Basic (~1.5s flight, 1.0x boost)");
                    msg(sender, "&aTier 2: &7Enhanced (~2.5s flight, 1.15x boost)");
                    msg(sender, "&bTier 3: &7Powerful (~3.5s flight, 1.30x boost, flame trail)");
                    msg(sender, "&dTier 4: &7Turbo Boost (~5.5s flight, 1.55x boost, soul flame trail)");
                    msg(sender, "&6Tier 5: &7Mega Turbine (~8.0s flight, 1.85x boost, dragon breath)");
                    msg(sender, "&c&lTier 6: &bHypersonic (~11.0s flight, 2.30x boost, Sonic Boom!)");
                }
            }

            case "lang", "language" -> {
                if (!sender.hasPermission("niktrick.rockets.admin")) {
                    msg(sender, isDe() ? "&cKeine Berechtigung!" : "&cYou do not have permission!");
                    return true;
                }
                // Only "de" or "en" (in any letter case) is applied; a missing or other value
                // falls through and prints the current language and the choices.
                if (args.length >= 2) {
                    String target = args[1].toLowerCase(Locale.ROOT);
                    if (target.equals("de") || target.equals("en")) {
                        plugin.getRocketManager().setLanguage(target);
                        // The confirmation follows the newly chosen language rather than isDe, so
                        // it always matches what was just set.
                        if ("de".equals(target)) {
                            msg(sender, "&aSprache wurde auf &eDeutsch &ageändert. Rezepte aktualisiert!");
                        } else {
                            msg(sender, "&aLanguage set to &eEnglish&a. Recipes updated!");
                        }
                        return true;
                    }
                }
                msg(sender, isDe() ? "&7Aktuelle Sprache: &e" + plugin.getRocketManager().getLanguage() + " &7(Verfügbar: &bde&7, &ben&7)" : "&7Current language: &e" + plugin.getRocketManager().getLanguage() + " &7(Available: &bde&7, &ben&7)");
            }

            case "reload" -> {
                if (!sender.hasPermission("niktrick.rockets.admin")) {
                    msg(sender, isDe() ? "&cKeine Berechtigung!" : "&cYou do not have permission!");
                    return true;
                }
                plugin.getRocketManager().loadConfig();
                plugin.getRocketManager().registerRecipes();
                msg(sender, isDe() ? "&aKonfiguration und Rezepte erfolgreich neu geladen!" : "&aConfiguration and recipes reloaded successfully!");
            }

            case "get" -> {
                if (!sender.hasPermission("niktrick.rockets.admin")) {
                    msg(sender, isDe() ? "&cKeine Berechtigung!" : "&cYou do not have permission!");
                    return true;
                }
                // Checked after the permission check; a non-player sender has no inventory to
                // receive the item.
                if (!(sender instanceof Player)) {
                    msg(sender, isDe() ? "&cDieser Befehl kann nur von einem Spieler ausgeführt werden." : "&cThis command can only be executed by a player.");
                    return true;
                }
                Player player = (Player) sender;
                if (args.length < 2) {
                    msg(sender, isDe() ? "&cVerwendung: /rocket get <1-6> [anzahl]" : "&cUsage: /rocket get <1-6> [amount]");
                    return true;
                }
                // A non-numeric tier or amount becomes 1, so "/rocket get x" gives one tier-1
                // rocket; numeric values such as "9" or "-2" are passed on to createRocket as
                // typed.
                int tier = parseInt(args[1], 1);
                int amount = (args.length >= 3) ? parseInt(args[2], 1) : 1;

                ItemStack rocket = RocketItemFactory.createRocket(tier, amount, isDe());
                player.getInventory().addItem(rocket);
                // The message reports the parsed values, so it shows 1 where the input could not
                // be parsed.
                msg(player, isDe() ? "&aDu hast &f" + amount + "x &aStufe &6" + tier + " &aRaketen erhalten!" : "&aReceived &f" + amount + "x &aTier &6" + tier + " &arockets!");
            }

            case "give" -> {
                if (!sender.hasPermission("niktrick.rockets.admin")) {
                    msg(sender, isDe() ? "&cKeine Berechtigung!" : "&cYou do not have permission!");
                    return true;
                }
                if (args.length < 3) {
                    msg(sender, isDe() ? "&cVerwendung: /rocket give <spieler> <1-6> [anzahl]" : "&cUsage: /rocket give <player> <1-6> [amount]");
                    return true;
                }
                Player target = Bukkit.getPlayer(args[1]);
                // getPlayer returns null for unknown names; the online check also rejects a player
                // who is not connected.
                if (target == null || !target.isOnline()) {
                    msg(sender, isDe() ? "&cSpieler nicht gefunden!" : "&cPlayer not found!");
                    return true;
                }
                int tier = parseInt(args[2], 1);
                // Here the amount is the fourth argument, because the player name takes the second
                // slot.
                int amount = (args.length >= 4) ? parseInt(args[3], 1) : 1;

                ItemStack rocket = RocketItemFactory.createRocket(tier, amount, isDe());
                target.getInventory().addItem(rocket);
                // The sender and the recipient both get a message, and both use the one global
                // language.
                msg(sender, isDe() ? "&aDu hast &f" + target.getName() + " " + amount + "x &aStufe &6" + tier + " &aRaketen gegeben!" : "&aGave &f" + target.getName() + " " + amount + "x &aTier &6" + tier + " &arockets!");
                msg(target, isDe() ? "&aDu hast &f" + amount + "x &aStufe &6" + tier + " &aRaketen erhalten!" : "&aReceived &f" + amount + "x &aTier &6" + tier + " &arockets!");
            }

            // Any other first argument, for example "/rocket foo", ends here with a hint to use
            // help.
            default -> msg(sender, isDe() ? "&cUnbekannter Befehl. Nutze /rocket help" : "&cUnknown command. Use /rocket help");
        }
        // Returns true on every path, so Bukkit never prints the usage text from plugin.yml.
        return true;
    }

    private void sendHelp(CommandSender sender) {
        if (isDe()) {
            msg(sender, "&e--- niktrick-rockets Hilfe ---");
            msg(sender, "&7/rocket info &f- Zeigt Infos zu den Raketen-Stufen");
            // The admin commands are listed only for senders who can run them, matching the tab
            // completion.
            if (sender.hasPermission("niktrick.rockets.admin")) {
                msg(sender, "&7/rocket get <1-6> [anzahl] &f- Gibt dir Raketen");
                msg(sender, "&7/rocket give <spieler> <1-6> [anzahl] &f- Gibt einem Spieler Raketen");
                msg(sender, "&7/rocket reload &f- Lädt die config.yml & Rezepte neu");
                msg(sender, "&7/rocket lang <de|en> &f- Ändert die Sprache (Global)");
            }
        } else {
            msg(sender, "&e--- niktrick-rockets Help ---");
            msg(sender, "&7/rocket info &f- Displays rocket tier specifications");
            if (sender.hasPermission("niktrick.rockets.admin")) {
                msg(sender, "&7/rocket get <1-6> [amount] &f- Gives you rockets");
                msg(sender, "&7/rocket give <player> <1-6> [amount] &f- Gives rockets to a player");
                msg(sender, "&7/rocket reload &f- Reloads config.yml & recipes");
                msg(sender, "&7/rocket lang <de|en> &f- Changes plugin language (Global)");
            }
        }
    }

    /**
     * Returns def when the text is not a number or lies outside the int range; for example "abc"
     * or "99999999999" yields def, while "-3" parses to -3.
     */
    private int parseInt(String str, int def) {
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> completions = new ArrayList<>();
        // The first argument is completed from the allowed subcommands whose names start with the
        // typed text, ignoring case.
        if (args.length == 1) {
            List<String> subs = new ArrayList<>(Arrays.asList("info", "help"));
            if (sender.hasPermission("niktrick.rockets.admin")) {
                subs.add("get");
                subs.add("give");
                subs.add("reload");
                subs.add("lang");
            }
            String prefix = args[0].toLowerCase(Locale.ROOT);
            for (String s : subs) {
                if (s.startsWith(prefix)) completions.add(s);
            }
        } else if (args.length == 2 && args[0].equalsIgnoreCase("get")) {
            // All six tiers are offered whatever has already been typed.
            for (int i = 1; i <= 6; i++) completions.add(String.valueOf(i));
        } else if (args.length == 2 && args[0].equalsIgnoreCase("give")) {
            String prefix = args[1].toLowerCase(Locale.ROOT);
            for (Player p : Bukkit.getOnlinePlayers()) {
                // Names are compared in lower case, but each match is suggested with the player's
                // real spelling.
                if (p.getName().toLowerCase(Locale.ROOT).startsWith(prefix)) completions.add(p.getName());
            }
        } else if (args.length == 3 && args[0].equalsIgnoreCase("give")) {
            for (int i = 1; i <= 6; i++) completions.add(String.valueOf(i));
        } else if (args.length == 2 && (args[0].equalsIgnoreCase("lang") || args[0].equalsIgnoreCase("language")) && sender.hasPermission("niktrick.rockets.admin")) {
            for (String l : Arrays.asList("de", "en")) {
                if (l.startsWith(args[1].toLowerCase(Locale.ROOT))) completions.add(l);
            }
        }
        // When nothing matches, an empty list is returned, which shows no suggestions instead of
        // the player-name default that returning null would give.
        return completions;
    }
}
