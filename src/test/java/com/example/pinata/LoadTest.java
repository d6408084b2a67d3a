/*
 * Checks that the loader booted the mod: seven mixins applied, Pinata as the main entrypoint, the
 * client entrypoint run, both key bindings registered, and a config file written when none exists.
 */
package com.example.pinata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import net.fabricmc.api.ModInitializer;
import org.junit.jupiter.api.Test;

import standin.Loader;

class LoadTest extends GameTest {
    @Test
    void modLoadsWithItsMixinsEntrypointsKeysAndConfig() throws Exception {
        assertEquals(7, Loader.APPLIED.size(), Loader.APPLIED.toString());
        assertInstanceOf(Pinata.class, Loader.INSTANCE.entrypoints("main", ModInitializer.class).get(0));
        assertTrue(PinataClient.getInstance() != null, "client entrypoint was not called");
        String keys = run("keys");
        assertTrue(keys.contains("Scatter Drop = K") && keys.contains("Stop Drop Animation = J"), keys);

        // A first run writes the current settings out.
        Files.delete(configFile());
        PinataClient.fireDurationSeconds = 7;
        PinataConfig.load();
        assertTrue(Files.readString(configFile()).contains("\"fireDurationSeconds\": 7"));
    }
}
