// Stand-in for the Minecraft server: loads the plugin jar as a server does and reads what players do from the console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

/**
 * Unlike Bukkit's Server, which is an interface, this is a concrete class; its constructor also
 * sets Bukkit.server, so Bukkit's static methods always reach the server built last.
 */
public class Server {

    public final PrintStream out;
    public final World world = new World();
    public final Map<String, Player> players = new LinkedHashMap<>();
    public final Map<NamespacedKey, ShapelessRecipe> recipes = new LinkedHashMap<>();
    public final Map<String, PluginCommand> commands = new HashMap<>();
    public final List<BukkitRunnable> tasks = new ArrayList<>();
    public long ticks;
    private final Path root;
    private final PluginManager pluginManager = new PluginManager();
    private final CommandSender console = new CommandSender() {
        public void sendMessage(String message) {
            print("console", message);
        }

        public boolean hasPermission(String permission) {
            return true;
        }
    };
    private JavaPlugin plugin;

    /** A server whose plugins/ folder lies under root and whose output goes to out. */
    public Server(Path root, PrintStream out) {
        this.root = root;
        this.out = out;
        Bukkit.server = this;
    }

    /** Usage: Server plugin.jar; then one console line a time on standard input. */
    public static void main(String[] args) throws Exception {
        Server server = new Server(Path.of(""), System.out);
        server.load(new URLClassLoader(new URL[]{Path.of(args[0]).toUri().toURL()}, Server.class.getClassLoader()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            server.handle(line);
        }
        server.stop();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** Reads plugin.yml through the loader, creates the main class and enables it. */
    @SuppressWarnings("unchecked")
    public void load(ClassLoader loader) throws Exception {
        Map<String, Object> yml;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            yml = new Yaml().load(in);
        }
        String name = (String) yml.get("name");
        for (String command : ((Map<String, Object>) yml.get("commands")).keySet()) {
            commands.put(command, new PluginCommand());
        }
        plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, name, String.valueOf(yml.get("version")), root.resolve("plugins").resolve(name), loader);
        plugin.onEnable();
    }

    public void stop() {
        plugin.onDisable();
    }

    /** Prints a message that name gets, without colour codes. */
    public void print(String name, String message) {
        out.println("[" + name + "] " + plain(message));
    }

    private static String plain(Object text) {
        return String.valueOf(text).replaceAll("\u00a7.", "");
    }

    private Player player(String name) {
        Player player = Bukkit.getPlayer(name);
        if (player == null) throw new IllegalArgumentException("no player named " + name);
        return player;
    }

    public void tick(int count) {
        for (int i = 0; i < count; i++) {
            ticks++;
            world.tick();
            for (BukkitRunnable task : new ArrayList<>(tasks)) task.tick(ticks);
        }
    }

    /** Does one console line; see ../shared/HOST.md for the lines. */
    public void handle(String line) {
        String[] w = line.split(" ", -1);
        try {
            switch (w[0]) {
                case "join" -> {
                    players.put(w[1].toLowerCase(Locale.ROOT), new Player(w[1], w.length > 2 && w[2].equals("op"), world));
                    out.println(w[1] + " joined");
                }
                case "cmd", "tab" -> {
                    CommandSender sender = w[1].equals("console") ? console : player(w[1]);
                    PluginCommand command = commands.get(w[2]);
                    if (command == null) throw new IllegalArgumentException("unknown command " + w[2]);
                    String[] args = Arrays.copyOfRange(w, 3, w.length);
                    if (w[0].equals("cmd")) command.executor.onCommand(sender, command, w[2], args);
                    else out.println(command.completer.onTabComplete(sender, command, w[2], args));
                }
                case "inv" -> {
                    for (int s = 0; s < 36; s++) {
                        ItemStack item = player(w[1]).getInventory().getItem(s);
                        if (item == null) continue;
                        ItemMeta meta = item.getItemMeta();
                        out.println("slot " + s + ": " + item.getType() + " x" + item.getAmount()
                                + (meta.getDisplayName() == null ? "" : " \"" + plain(meta.getDisplayName()) + "\" " + plain(meta.getLore())));
                    }
                }
                case "item" -> player(w[1]).getInventory().addItem(new ItemStack(Material.valueOf(w[2]), w.length > 3 ? Integer.parseInt(w[3]) : 1));
                case "hold" -> player(w[1]).heldSlot = Integer.parseInt(w[2]);
                case "craft" -> craft(player(w[1]), Arrays.copyOfRange(w, 2, w.length));
                case "look" -> {
                    player(w[1]).location.yaw = Float.parseFloat(w[2]);
                    player(w[1]).location.pitch = Float.parseFloat(w[3]);
                }
                case "glide" -> player(w[1]).gliding = w[2].equals("on");
                case "use" -> {
                    Player player = player(w[1]);
                    PlayerInteractEvent event = new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, player.getInventory().getItem(player.heldSlot));
                    pluginManager.callEvent(event);
                    out.println(event.isCancelled() ? "use: cancelled by the plugin" : "use: left to the game");
                }
                case "tick" -> tick(Integer.parseInt(w[1]));
                default -> out.println("unknown line: " + line);
            }
        } catch (Exception e) {
            out.println("cannot do that: " + (e.getCause() != null ? e.getCause() : e));
        }
    }

    /** Crafts with the recipe whose ingredients are the same multiset. */
    private void craft(Player player, String[] names) {
        List<Material> given = new ArrayList<>();
        for (String name : names) given.add(Material.valueOf(name));
        Collections.sort(given);
        for (ShapelessRecipe recipe : recipes.values()) {
            List<Material> needed = new ArrayList<>(recipe.ingredients);
            Collections.sort(needed);
            if (!needed.equals(given)) continue;
            player.getInventory().addItem(recipe.result.clone());
            out.println(player.getName() + " crafted " + recipe.result.getAmount() + " " + plain(recipe.result.getItemMeta().getDisplayName()));
            return;
        }
        out.println("no recipe matches");
    }
}
