/*
 * Checks what the mod draws for items thrown by a K press: fire and glint flags, ring placement
 * around the origin at ground height 64, each ring's turning direction and spacing, and the hover
 * lift. Each test switches on its settings, runs game commands, then measures the printed draw
 * lines with radius() and degrees().
 */
package com.example.pinata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class AnimationTest extends GameTest {
    /**
     * Horizontal distance from the origin; orbiting items should sit exactly orbitRadius out.
     */
    static double radius(double[] p) { return Math.hypot(p[0], p[2]); }
    /**
     * Angle in the x-z plane from atan2, between -180 and 180.
     */
    static double degrees(double[] p) { return Math.toDegrees(Math.atan2(p[2], p[0])); }

    static List<double[]> drawn(String printed) {
        return lines(printed, "draw item#").stream().map(GameTest::position).toList();
    }

    @Test
    void thrownItemsBurnGlintAndOrbitTheLockedSpotUntilJ() {
        PinataClient.fireOnDrop = true;
        PinataClient.enchantGlintEnabled = true;
        PinataClient.orbitEnabled = true;
        PinataClient.hoverEnabled = true;
        String out = run("put 0 dirt", "put 1 stone", "put 2 apple", "key K", "tick 2", "render");
        List<String> draws = lines(out, "draw item#");
        assertEquals(3, draws.size(), out);
        for (String draw : draws) {
            assertTrue(draw.contains("fire=true") && draw.contains("glint=true"), draw);
            // Each item sits orbitRadius[0] out and orbitHeight[0] above ground level 64.
            assertEquals(PinataClient.orbitRadius[0], radius(position(draw)), 0.01);
            assertEquals(64 + PinataClient.orbitHeight[0], position(draw)[1], 0.01);
        }
        // Tracked items are never culled, even behind the camera.
        assertEquals(3, lines(run("look 180 0", "render"), "draw item#").size());
        out = run("key J", "tick", "render");
        // J stops the tracking, so with the camera still turned 180 degrees all three are culled.
        assertEquals(3, lines(out, "culled").size(), out);
        assertEquals(0, lines(run("look 0 0", "render"), "draw item#").stream().filter(d -> d.contains("glint=true") || d.contains("fire=true")).count());
    }

    @Test
    void ringsFillInOrderTurnOppositeWaysAndLeaveOverflowInPlace() {
        PinataClient.orbitEnabled = true;
        PinataClient.hoverEnabled = true;
        PinataClient.orbitCount = 2;
        PinataClient.maxPerRing = 2;
        PinataClient.orbitDifferentRadius = true;
        PinataClient.orbitDifferentHeight = true;
        PinataClient.orbitRadius[1] = 4.0f;
        PinataClient.orbitHeight[1] = 3.0f;
        // Two rings of two take the first four items; the fifth has no place.
        String out = run("put 0 dirt", "put 1 stone", "put 2 apple", "put 3 bread", "put 4 torch", "key K", "tick 2");
        // Where the fifth item landed; it must be drawn there unmoved.
        double[] spawned = position(lines(out, "spawn").get(4));
        List<double[]> first = drawn(run("render")), second = drawn(run("tick", "render"));
        for (int i = 0; i < 4; i++) {
            // Items 0 and 1 fill ring 0, items 2 and 3 ring 1.
            int ring = i / 2;
            assertEquals(PinataClient.orbitRadius[ring], radius(first.get(i)), 0.01);
            assertEquals(64 + PinataClient.orbitHeight[ring], first.get(i)[1], 0.01);
            double turned = degrees(second.get(i)) - degrees(first.get(i));
            // One tick later ring 0's angle has grown and ring 1's has shrunk.
            assertTrue(ring == 0 ? turned > 0 : turned < 0, "ring " + ring + " turned " + turned);
        }
        assertEquals(180, Math.abs(degrees(first.get(1)) - degrees(first.get(0))), 0.5);
        assertEquals(spawned[0], first.get(4)[0], 0.001);
        assertEquals(spawned[1], first.get(4)[1], 0.001);

        // One ring holds every item, evenly spaced.
        PinataClient.orbitCount = 1;
        List<double[]> one = drawn(run("render"));
        for (int i = 0; i < 5; i++) {
            assertEquals(PinataClient.orbitRadius[0], radius(one.get(i)), 0.01);
            // 360 / 5 gives 72 degrees between neighbours; adding 720 keeps the modulo positive,
            // so a difference of -144 becomes 576 % 360 = 216.
            assertEquals(72.0 * i, (degrees(one.get(i)) - degrees(one.get(0)) + 720) % 360, 0.5);
        }
    }

    @Test
    void hoverInPlaceOnlyLiftsTheItem() {
        PinataClient.hoverEnabled = true;
        PinataClient.hoverInPlace = true;
        double[] spawned = position(lines(run("put 0 dirt", "key K", "tick 2"), "spawn").get(0));
        double[] shown = drawn(run("render")).get(0);
        // Hover in place keeps the landing x and z and only raises y.
        assertEquals(spawned[0], shown[0], 0.001);
        assertEquals(spawned[2], shown[2], 0.001);
        assertEquals(64 + PinataClient.hoverHeight, shown[1], 0.01);
    }

    @Test
    void glintStaysOnTheTrackedItemDraw() {
        PinataClient.enchantGlintEnabled = true;
        PinataClient.keepFireworksAndBlaze = true;
        String out = run("put 0 firework_rocket", "put 1 dirt", "key K", "tick 3", "render");
        assertTrue(lines(out, "draw item#").get(0).contains("glint=true"), out);
        // The rocket is kept in hotbar slot 0 without glint; only the thrown dirt's draw glints.
        assertTrue(out.contains("hotbar 0: 1 firework_rocket glint=false"), out);
    }
}
