/*
 * Walks the settings screen through its printed lines: a toggle and a slider each change the
 * setting and save it to the config file, buttons switch pages and open the pro screen, and the
 * last one closes it.
 */
package com.example.pinata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class ScreenTest extends GameTest {
    @Test
    void modMenuOpensTheSettingsScreenAndEveryChangeIsSaved() throws Exception {
        String out = run("menu");
        assertTrue(out.contains("text Pinata Settings") && out.contains("[0] 1. Fire on Drop: OFF"), out);

        out = run("click 0");
        assertTrue(out.contains("[0] 1. Fire on Drop: ON") && PinataClient.fireOnDrop, out);
        assertTrue(Files.readString(configFile()).contains("\"fireOnDrop\": true"));

        // Halfway along the 0 to 180 second slider gives 90.
        out = run("slide 1 0.5");
        assertEquals(90, PinataClient.fireDurationSeconds);
        assertTrue(out.contains("[1] 2. Animation Duration: 90s"), out);
        assertTrue(Files.readString(configFile()).contains("\"fireDurationSeconds\": 90"));

        out = run("click 12");
        assertTrue(out.contains("[0] 10. Lock Height: ON") && out.contains("[5] 2 / 2"), out);
        out = run("click 4");
        assertTrue(out.contains("[11] 1 / 2"), out);

        out = run("click 9");
        assertTrue(out.contains("text Pinata Pro Settings") && out.contains("[0] 1. Drop Armor: OFF"), out);
        // Pro page 3 holds the per-ring sliders: ring 2's radius runs over 1..10.
        run("click 11");
        // Halfway along ring 2's 1 to 10 range: 1 + 0.5 × 9 = 5.5.
        out = run("click 7", "slide 2 0.5");
        assertEquals(5.5f, PinataClient.orbitRadius[1]);
        assertTrue(out.contains("[2] 15. Ring 2 Radius: 5.5"), out);

        out = run("click 13");
        assertTrue(out.contains("screen closed"), out);
    }
}
