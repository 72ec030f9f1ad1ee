package de.bravenia.rockets;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Loads the plugin from the test classpath into the stand-in server, as the server loads the jar,
 * with the op Steve and the player Alex online.
 */
abstract class PluginTestBase {

    @TempDir
    Path dir;
    Server server;
    /** What the start printed. */
    String started;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();

    @BeforeEach
    void start() throws Exception {
        server = new Server(dir, new PrintStream(output, true, StandardCharsets.UTF_8));
        server.load(getClass().getClassLoader());
        // started holds the enable output and the two join lines, before any test line runs.
        started = run("join Steve op", "join Alex");
    }

    /**
     * The new Server reloads from the same dir, so the config written before is kept.
     */
    void restart() throws Exception {
        server.stop();
        start();
    }

    /** Runs console lines and returns all that was printed since the last call. */
    String run(String... lines) {
        for (String line : lines) server.handle(line);
        String printed = output.toString(StandardCharsets.UTF_8);
        output.reset();
        return printed;
    }

    Path config() {
        return dir.resolve("plugins/niktrick-rockets/config.yml");
    }

    void editConfig(String from, String to) throws IOException {
        // A from text that is not found leaves the file unchanged and does not fail.
        Files.writeString(config(), Files.readString(config()).replace(from, to));
    }
}
