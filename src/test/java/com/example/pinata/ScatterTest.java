/*
 * Checks the K scatter: which slots are thrown and in what order, the upward look during throws,
 * the restored look, selected slot and inventory afterwards, the per-tick throw limits, and which
 * kept items stay. Throws are counted from click lines matched by THROW.
 */
package com.example.pinata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_746;
import org.junit.jupiter.api.Test;

import standin.Game;

class ScatterTest extends GameTest {
    /**
     * Group 1 is the screen slot of each whole-stack throw click.
     */
    static final String THROW = "slot=(\\d+), button=1, actionType=THROW";

    @Test
    void kThrowsEachSlotThenRestoresAndClears() {
        PinataClient.dropArmorEnabled = true;
        PinataClient.dropOffhand = true;
        PinataClient.rotateCamera = true;
        PinataClient.throwUpwards = true;
        run("put 0 dirt 64", "put 9 stone", "put 35 apple", "put 36 iron_boots", "put 39 iron_helmet", "put 40 shield",
                "select 3", "look 30 10");
        String out = run("key K", "tick");
        // Screen slots, not inventory slots: inventory 0 is screen 36, main slots 9 and 35 keep
        // their numbers, boots (36) are screen 8, the helmet (39) screen 5 and the offhand (40)
        // screen 45.
        assertEquals(List.of(36, 9, 35, 8, 5, 45), ints(out, THROW));
        assertEquals(6, lines(out, "spawn").size());
        List<String> looks = lines(out, "send class_2831");
        // One rotation per throw, then a seventh back to yaw 30 and pitch 10.
        assertEquals(7, looks.size());
        for (String look : looks.subList(0, 6)) {
            float pitch = Float.parseFloat(look.replaceAll(".*pitch=([^,]+),.*", "$1"));
            // Upward throws look within 7.5 degrees of -45.
            assertTrue(pitch >= -52.5f && pitch <= -37.5f, "not thrown upwards: " + look);
        }
        assertTrue(looks.get(6).contains("yaw=30.0, pitch=10.0"), looks.get(6));
        assertTrue(out.contains("send class_2868[selectedSlot=3]"), out);
        class_746 player = Game.client.field_1724;
        assertEquals(30.0f, player.method_36454());
        assertEquals(10.0f, player.method_36455());

        // The stacks still show until the next tick clears them.
        assertTrue(run("inv").contains("0=64 dirt"), "cleared too early");
        assertEquals("inventory:", run("tick", "inv").trim());
    }

    @Test
    void eighteenThrowsPerTickOrTwoWithTheHeadFrozenInAntiCheatMode() {
        for (int i = 0; i < 20; i++) run("put " + i + " dirt");
        // Twenty stacks: 18 go on the first tick, the last 2 on the next.
        assertEquals(18, ints(run("key K", "tick"), THROW).size());
        assertEquals(2, ints(run("tick"), THROW).size());

        PinataClient.antiCheatMode = true;
        PinataClient.rotateCamera = true;
        run("tick 2");
        for (int i = 0; i < 5; i++) run("put " + i + " dirt");
        run("look 30 10");
        // In anti-cheat mode five stacks go out 2, 2 and 1 per tick.
        assertEquals(2, ints(run("key K", "tick"), THROW).size());
        class_746 player = Game.client.field_1724;
        float thrownYaw = player.method_36454();
        assertNotEquals(30.0f, thrownYaw);
        // The frame is drawn from the saved look while the player's own yaw stays at the throw
        // angle.
        assertTrue(run("render").contains("frame yaw=30.0 pitch=10.0"));
        assertEquals(thrownYaw, player.method_36454());
        assertEquals(2, ints(run("tick"), THROW).size());
        assertEquals(1, ints(run("tick"), THROW).size());
    }

    @Test
    void keptFireworksAndBlazeRodsStayExceptInArmor() {
        PinataClient.keepFireworksAndBlaze = true;
        PinataClient.dropArmorEnabled = true;
        PinataClient.dropOffhand = true;
        run("put 0 firework_rocket", "put 1 dirt", "put 36 blaze_rod", "put 40 blaze_rod");
        // Dirt (screen 37) and the blaze rod in the boots slot (screen 8) go; the rocket and
        // offhand rod stay.
        assertEquals(List.of(37, 8), ints(run("key K", "tick"), THROW));
        assertEquals("inventory: 0=1 firework_rocket 40=1 blaze_rod", run("tick", "inv").trim());
    }
}
