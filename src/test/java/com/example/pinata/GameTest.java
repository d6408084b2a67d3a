package com.example.pinata;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.loader.api.FabricLoader;
import org.junit.jupiter.api.BeforeEach;

import standin.Game;

/** Drives the mod through the stand-in game's commands and reads what the game printed. */
abstract class GameTest {
    /** Every trigger and animation off; a test turns on what it needs. */
    private static final String ALL_OFF = "{\"dropArmor\":false,\"scatterOnDeath\":false,\"keepFireworksAndBlaze\":false,"
            + "\"dropOffhand\":false,\"rotateCamera\":false,\"dropWhenLastPlayer\":false,\"dropWhenSameTeamColor\":false,"
            + "\"fireOnDrop\":false,\"fireDurationSeconds\":2,\"enchantGlint\":false,\"hoverEnabled\":false,"
            + "\"hoverInPlace\":false,\"orbitEnabled\":false,\"orbitCount\":1,\"orbitDifferentHeight\":false,"
            + "\"orbitDifferentRadius\":false,\"lockHeight\":true,\"lockHorizontal\":true}";
    /**
     * Reads the first "at (x, y, z)" in a line: plain decimals with an optional minus, no
     * exponent.
     */
    static final Pattern POSITION = Pattern.compile("at \\((-?[\\d.]+), (-?[\\d.]+), (-?[\\d.]+)\\)");

    @BeforeEach
    void newGame() throws IOException {
        // Stop whatever the previous test left running before the settings and the client are
        // replaced.
        PinataClient.stopAnimation();
        PinataClient.stopIllusion();
        // Settings are loaded before Game.start, so the new game begins with every feature off.
        settings(ALL_OFF);
        // Lets whatever the last test started run out before a new client takes over.
        if (Game.client != null) run("tick 30");
        Game.start();
    }

    /**
     * The same file PinataConfig.load reads, in the loader's config directory.
     */
    static Path configFile() { return FabricLoader.getInstance().getConfigDir().resolve("pinata.json"); }

    static void settings(String json) throws IOException {
        Files.writeString(configFile(), json);
        PinataConfig.load();
    }

    /** Runs commands and returns what the game printed. */
    static String run(String... commands) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Auto-flush so every println reaches the buffer before it is read.
        System.setOut(new PrintStream(printed, true));
        try {
            for (String command : commands) Game.exec(command);
        } finally {
            // Runs even when a command throws, so later output is not swallowed by this buffer.
            System.setOut(out);
        }
        return printed.toString();
    }

    static List<String> lines(String printed, String start) {
        // Matches by prefix only, so "draw " also takes the "draw item#" lines.
        return printed.lines().filter(l -> l.startsWith(start)).toList();
    }

    /** Each group(1) of the pattern in the printed lines, as an int. */
    static List<Integer> ints(String printed, String regex) {
        List<Integer> found = new ArrayList<>();
        // Group 1 must be digits; anything else throws NumberFormatException.
        Matcher m = Pattern.compile(regex).matcher(printed);
        while (m.find()) found.add(Integer.parseInt(m.group(1)));
        return found;
    }

    /** The drawn position in a "... at (x, y, z) ..." line. */
    static double[] position(String line) {
        Matcher m = POSITION.matcher(line);
        // Fails the test with the line text rather than with a null or an index error.
        if (!m.find()) throw new AssertionError("no position in " + line);
        return new double[]{Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2)), Double.parseDouble(m.group(3))};
    }
}
