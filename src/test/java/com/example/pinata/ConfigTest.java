/*
 * Checks that PinataConfig.load clamps each setting into its range, skips a ring array of the
 * wrong length, and keeps the current settings when the file is empty or unreadable.
 */
package com.example.pinata;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class ConfigTest extends GameTest {
    @Test
    void loadClampsValuesAndIgnoresRingArraysOfTheWrongLength() throws Exception {
        float[] radii = PinataClient.orbitRadius.clone();
        settings("{\"fireDurationSeconds\":500,\"hoverHeight\":-1,\"hoverRadius\":99,\"orbitSpeed\":1,\"orbitCount\":9,"
                + "\"maxPerRing\":0,\"orbitRadius\":[9,9,9],\"orbitHeight\":[9,0,1,2,3]}");
        // Worked clamps: 500 seconds falls to 180, hoverHeight -1 rises to 0.1, hoverRadius 99
        // falls to 10, orbitSpeed 1 rises to 10, orbitCount 9 falls to 5, maxPerRing 0 rises to 1.
        assertEquals(180, PinataClient.fireDurationSeconds);
        assertEquals(0.1f, PinataClient.hoverHeight);
        assertEquals(10.0f, PinataClient.hoverRadius);
        assertEquals(10.0f, PinataClient.orbitSpeed);
        assertEquals(5, PinataClient.orbitCount);
        assertEquals(1, PinataClient.maxPerRing);
        // The three-value radius array is ignored; the five heights are taken, with 9 clamped to 5
        // and 0 to 0.1.
        assertArrayEquals(radii, PinataClient.orbitRadius);
        assertArrayEquals(new float[]{5.0f, 0.1f, 1.0f, 2.0f, 3.0f}, PinataClient.orbitHeight);
        settings("{\"fireDurationSeconds\":-3}");
        assertEquals(0, PinataClient.fireDurationSeconds);
    }

    @Test
    void emptyOrMalformedFileKeepsTheCurrentSettings() throws Exception {
        PinataClient.fireDurationSeconds = 42;
        settings("");
        assertEquals(42, PinataClient.fireDurationSeconds);
        settings("{not json");
        assertEquals(42, PinataClient.fireDurationSeconds);
        // The unreadable file is left as written.
        assertEquals("{not json", Files.readString(configFile()));
    }
}
