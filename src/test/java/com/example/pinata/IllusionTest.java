/*
 * Checks illusion mode: after K the items are drawn as copies on the ring around the origin while
 * nothing is sent and the hotbar is not drawn; once the animation ends the copies vanish and the
 * inventory is unchanged.
 */
package com.example.pinata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class IllusionTest extends GameTest {
    @Test
    void illusionShowsCopiesAroundTheLockedSpotAndHidesTheHotbarWithoutThrowing() {
        PinataClient.illusionModeEnabled = true;
        PinataClient.orbitEnabled = true;
        PinataClient.fireDurationSeconds = 1;
        // Teleporting away after K shows the ring stays at the locked spot.
        String out = run("put 0 dirt", "put 1 stone", "look 0 0", "key K", "tick", "tp 5 64 5", "render");
        assertEquals(List.of(), lines(out, "send"));
        List<String> draws = lines(out, "draw ");
        assertEquals(2, draws.size(), out);
        for (String draw : draws) {
            double[] p = position(draw);
            assertEquals(PinataClient.orbitRadius[0], Math.hypot(p[0], p[2]), 0.01);
            assertEquals(64 + PinataClient.orbitHeight[0], p[1], 0.11);
        }
        assertEquals(List.of(), lines(out, "hotbar"));

        // Twenty more ticks end the one-second animation.
        out = run("tick 20", "render", "inv");
        assertEquals(List.of(), lines(out, "draw "));
        assertEquals(2, lines(out, "hotbar").size(), out);
        assertTrue(out.contains("inventory: 0=1 dirt 1=1 stone"), out);
    }
}
