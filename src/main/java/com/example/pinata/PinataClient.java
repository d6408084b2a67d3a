/*
 * Scatters the player's inventory by queueing one throw per occupied slot, each with its own look
 * angle, and sending those throws over later client ticks. A single end-of-tick listener drives
 * everything: it watches the two keys, runs the last-player, team-colour and death triggers,
 * drains the drop queue, and counts down the cleanup, animation, illusion and tracking timers.
 * After a drop, nearby fresh item entities are recorded with ring angles in static collections
 * that other code can read for hover and orbit effects. Illusion mode copies the stacks instead
 * and throws nothing. Most settings and runtime state are public static fields.
 */
package com.example.pinata;

import it.unimi.dsi.fastutil.ints.Int2ObjectArrayMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_1542;
import net.minecraft.class_1661;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_2813;
import net.minecraft.class_2828;
import net.minecraft.class_2868;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_5251;
import net.minecraft.class_640;
import org.lwjgl.glfw.GLFW;

/**
 * Holds the only instance, set in onInitializeClient, so static helpers such as isDropping can
 * reach the per-instance drop state.
 */
@Environment(EnvType.CLIENT)
public class PinataClient implements ClientModInitializer {

    /**
     * Set once in onInitializeClient; the tick listener reads both keys every tick.
     */
    private static class_304 scatterDropKey;
    private static class_304 stopAnimationKey;
    private static final Random random = new Random();

    // --- Scatter/Death settings ---
    public static boolean dropArmorEnabled = false;
    public static boolean scatterOnDeathEnabled = false;
    public static boolean keepFireworksAndBlaze = false;
    public static boolean dropOffhand = false;
    public static boolean rotateCamera = false;
    public static boolean throwUpwards = false;
    public static boolean dropWhenLastPlayer = false;
    public static boolean dropWhenSameTeamColor = false;
    public static boolean fireOnDrop = false;
    /**
     * Also sets the length of the animation and illusion timers in finishDropping and
     * startIllusion (seconds times 20 ticks); 0 disables those timers.
     */
    public static int fireDurationSeconds = 2;
    public static boolean antiCheatMode = false;

    // --- Animation settings ---
    public static boolean enchantGlintEnabled = false;
    public static boolean hoverEnabled = false;
    public static float hoverHeight = 1.0f;
    public static float hoverRadius = 3.0f;
    public static boolean hoverInPlace = false;
    public static boolean orbitEnabled = false;
    /**
     * Read only outside the shown methods; nothing here uses it.
     */
    public static float orbitSpeed = 90.0f;
    public static int orbitCount = 1;
    /**
     * Number of angle slots per ring in collectNearbyItemEntities; values below 1 are treated as
     * 1.
     */
    public static int maxPerRing = 8;
    public static boolean orbitDifferentHeight = false;
    public static boolean orbitDifferentRadius = false;
    // Arrays for per-ring customization
    public static float[] orbitRadius = {3.0f, 4.0f, 5.0f, 6.0f, 7.0f};
    public static float[] orbitHeight = {1.0f, 1.5f, 2.0f, 2.5f, 3.0f};
    // Lock position settings
    public static boolean lockHeight = false;
    public static boolean lockHorizontal = false; // locks X/Z
    // Locked position values
    public static double lockedX = 0, lockedY = 0, lockedZ = 0;

    // --- Illusion mode (visual only) ---
    public static boolean illusionModeEnabled = false;

    // Runtime state
    public static boolean illusionActive = false;
    public static int illusionTimer = 0;
    /**
     * Copies of the stacks shown in illusion mode; the list wrapper synchronizes each single call,
     * but iteration still needs external locking.
     */
    public static final List<class_1799> illusionItems = Collections.synchronizedList(new ArrayList<>());
    public static boolean fireDropActive = false;
    public static int fireDropTimer = 0;
    /**
     * Item entity ids in order of first sighting; the insertion order fixes each item's ring
     * position.
     */
    public static final Set<Integer> trackedEntityIds = Collections.synchronizedSet(new LinkedHashSet<>());
    /**
     * Entity id to ring angle in radians, filled together with trackedEntityIds and cleared with
     * it.
     */
    public static final Map<Integer, Double> hoverAngles = Collections.synchronizedMap(new LinkedHashMap<>());
    private int trackingTicksLeft = 0;
    /**
     * 60 ticks (three seconds at 20 ticks per second) of scanning for new items after a drop
     * starts.
     */
    private static final int TRACK_WINDOW_TICKS = 60;
    /**
     * Only item entities younger than 80 ticks are tracked, so older drops lying nearby are
     * ignored.
     */
    private static final int TRACK_AGE_LIMIT = 80;
    private static final double TRACK_RADIUS = 8.0;

    // --- Internal state ---
    private boolean isDropping = false;
    private boolean deathDropTriggered = false;
    private boolean lastPlayerDropTriggered = false;
    private boolean teamColorDropTriggered = false;
    /**
     * Filled by startScatterDrop and drained from dropIndex onward by processDropTick; it is
     * cleared only when a new drop starts.
     */
    private List<DropItem> dropQueue = new ArrayList<>();
    private int dropIndex = 0;
    private int savedSelectedSlot = 0;
    /**
     * Public so other code can read the view the player had before the drop; finishDropping
     * restores it.
     */
    public static float savedYaw = 0, savedPitch = 0;
    private static final int ITEMS_PER_TICK_NORMAL = 18;
    private static final int ITEMS_PER_TICK_ANTICHEAT = 2;
    /**
     * Ticks left before cleanupInventory clears the local copies of the thrown slots;
     * finishDropping sets it to 2.
     */
    private int cleanupDelay = 0;
    /**
     * -1 means no baseline yet; the first check only records the count, so joining a world with
     * nobody else online cannot fire the trigger.
     */
    private int lastOtherPlayerCount = -1;
    private boolean hadColoredEnemies = false;

    /**
     * One queued throw: an inventory index (0-35 main, 36-39 armor, 40 offhand) and the yaw and
     * pitch to face while throwing it.
     */
    @Environment(EnvType.CLIENT)
    private static class DropItem {
        int slot;
        float yaw, pitch;
        DropItem(int slot, float yaw, float pitch) {
            this.slot = slot;
            this.yaw = yaw;
            this.pitch = pitch;
        }
    }

    /**
     * Returns null until onInitializeClient has run.
     */
    public static PinataClient getInstance() {
        return instance;
    }

    @Override
    public void onInitializeClient() {
        instance = this;
        IllusionRenderer.register();

        scatterDropKey = KeyBindingHelper.registerKeyBinding(
                new class_304("key.pinata.scatter_drop", class_3675.class_307.field_1668, GLFW.GLFW_KEY_K, "category.pinata.keys")
        );
        stopAnimationKey = KeyBindingHelper.registerKeyBinding(
                new class_304("key.pinata.stop_animation", class_3675.class_307.field_1668, GLFW.GLFW_KEY_J, "category.pinata.keys")
        );

        // Each step runs once per tick in a fixed order: triggers first, then drop processing,
        // then the timers, so a drop started this tick sends its first throws in the same tick.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client.field_1724 == null || client.field_1687 == null) return;
            // Once the player is alive again after a death, the death trigger is re-armed.
            if (client.field_1724.method_6032() > 0) resetDeathTrigger();

            // A scatter key press while a drop is running is ignored rather than queued.
            if (scatterDropKey.method_1436() && !isDropping) startScatterDrop(client);
            if (stopAnimationKey.method_1436()) stopAnimation();

            if (dropWhenLastPlayer) {
                int otherCount = getOtherNonSpectatorCount(client);
                if (lastOtherPlayerCount == -1) lastOtherPlayerCount = otherCount;
                else {
                    // Fires only on the change from some other players to none; staying at zero on
                    // later ticks does nothing until the flag is re-armed.
                    if (otherCount == 0 && lastOtherPlayerCount > 0 && !lastPlayerDropTriggered && !isDropping) {
                        lastPlayerDropTriggered = true;
                        startScatterDrop(client);
                    }
                    // Re-arms the trigger once another non-spectator appears again.
                    if (otherCount > 0 && lastPlayerDropTriggered) lastPlayerDropTriggered = false;
                    lastOtherPlayerCount = otherCount;
                }
            } else lastOtherPlayerCount = -1;

            if (dropWhenSameTeamColor) {
                class_5251 myColor = getMyColor(client);
                // Without a colour of its own the whole check is skipped and hadColoredEnemies
                // keeps its old value.
                if (myColor != null) {
                    boolean hasColoredEnemies = hasColoredEnemies(client, myColor);
                    // Fires on the change from having players of another or no colour to having
                    // none, for example when the last differently coloured player leaves or turns
                    // spectator.
                    if (!hasColoredEnemies && hadColoredEnemies && !teamColorDropTriggered && !isDropping) {
                        teamColorDropTriggered = true;
                        startScatterDrop(client);
                    }
                    if (hasColoredEnemies && teamColorDropTriggered) teamColorDropTriggered = false;
                    hadColoredEnemies = hasColoredEnemies;
                }
            } else {
                hadColoredEnemies = false;
                teamColorDropTriggered = false;
            }

            if (isDropping) processDropTick(client);
            // The 2-tick delay comes from finishDropping and gives the throw packets time to go
            // out before the local inventory is emptied.
            if (cleanupDelay > 0) {
                cleanupDelay--;
                if (cleanupDelay == 0) cleanupInventory(client);
            }
            // Ending the timer also drops all tracked entities and angles, so effects that read
            // them stop.
            if (fireDropTimer > 0) {
                fireDropTimer--;
                if (fireDropTimer == 0) {
                    fireDropActive = false;
                    trackedEntityIds.clear();
                    hoverAngles.clear();
                }
            }
            // Illusion mode timer
            if (illusionTimer > 0) {
                illusionTimer--;
                if (illusionTimer == 0) stopIllusion();
            }

            // Scans each tick of the window, so items spawning over several ticks are still picked
            // up.
            if (trackingTicksLeft > 0) {
                trackingTicksLeft--;
                collectNearbyItemEntities(client);
            }
        });

        PinataConfig.load();
    }

    /**
     * Static view of the instance flag; false before initialization.
     */
    public static boolean isDropping() { return instance != null && instance.isDropping; }

    // --- Illusion mode ---
    private void startIllusion(class_310 client) {
        if (client.field_1724 == null) return;
        illusionItems.clear();
        class_1661 inventory = client.field_1724.method_31548();

        for (int i = 0; i < 36; i++) {
            class_1799 s = inventory.method_5438(i);
            if (!s.method_7960() && !shouldKeepItem(s)) illusionItems.add(s.method_7972());
        }
        if (dropArmorEnabled) {
            // Armor stacks are copied without the keep-item check, as in the real drop.
            for (int i = 36; i < 40; i++) {
                class_1799 s = inventory.method_5438(i);
                if (!s.method_7960()) illusionItems.add(s.method_7972());
            }
        }
        if (dropOffhand) {
            class_1799 off = inventory.field_7544.get(0);
            if (!off.method_7960() && !shouldKeepItem(off)) illusionItems.add(off.method_7972());
        }

        // With nothing to show, the illusion is not started and the locked position keeps its old
        // value.
        if (illusionItems.isEmpty()) return;

        // Lock current position on start
        lockedX = client.field_1724.method_23317();
        lockedY = client.field_1724.method_23318();
        lockedZ = client.field_1724.method_23321();

        illusionActive = true;
        // With fireDurationSeconds 0 the timer stays 0, the tick countdown never runs, and the
        // illusion lasts until stopIllusion is called.
        illusionTimer = fireDurationSeconds * 20;
    }

    public static void stopIllusion() {
        illusionActive = false;
        illusionTimer = 0;
        illusionItems.clear();
    }

    /**
     * Ends hover, orbit and glint effects at once; a drop that is still being thrown goes on, and
     * its finishDropping can start the timer again.
     */
    public static void stopAnimation() {
        fireDropActive = false;
        fireDropTimer = 0;
        trackedEntityIds.clear();
        hoverAngles.clear();
    }

    // --- Normal scatter drop ---
    public void onPlayerDeath() {
        // Only one death drop per life and never on top of a running drop.
        if (scatterOnDeathEnabled && !deathDropTriggered && !isDropping) {
            deathDropTriggered = true;
            class_310 client = class_310.method_1551();
            // The death trigger is latched even when a totem blocks the drop, so it stays off
            // until the player is alive again.
            if (client.field_1724 != null && !hasTotem(client.field_1724.method_31548())) {
                startScatterDrop(client);
            }
        }
    }

    public void resetDeathTrigger() { deathDropTriggered = false; }

    /**
     * Counts tab-list entries that are not in spectator mode and are not the local player; with no
     * network handler the count is 0.
     */
    private int getOtherNonSpectatorCount(class_310 client) {
        if (client.method_1562() == null) return 0;
        int count = 0;
        for (class_640 e : client.method_1562().method_2880()) {
            if (e.method_2958() == class_1934.field_9219) continue;
            if (e.method_2966().getId().equals(client.field_1724.method_5667())) continue;
            count++;
        }
        return count;
    }

    /**
     * Returns the colour of the local player's team entry, or null when the player has no team, no
     * colour, or no tab-list entry.
     */
    private class_5251 getMyColor(class_310 client) {
        if (client.method_1562() == null || client.field_1724 == null) return null;
        for (class_640 e : client.method_1562().method_2880()) {
            if (e.method_2966().getId().equals(client.field_1724.method_5667()))
                return e.method_2971() != null ? e.method_2971().method_10866().method_10973() : null;
        }
        return null;
    }

    /**
     * Returns true as soon as one other non-spectator has no colour or a colour different from
     * myColor; spectators and the local player are skipped.
     */
    private boolean hasColoredEnemies(class_310 client, class_5251 myColor) {
        if (client.method_1562() == null) return false;
        for (class_640 e : client.method_1562().method_2880()) {
            if (e.method_2958() == class_1934.field_9219) continue;
            if (e.method_2966().getId().equals(client.field_1724.method_5667())) continue;
            class_5251 theirColor = e.method_2971() != null ? e.method_2971().method_10866().method_10973() : null;
            if (theirColor == null || !theirColor.equals(myColor)) return true;
        }
        return false;
    }

    /**
     * Looks for a totem in the selected main-hand stack and the offhand only.
     */
    private boolean hasTotem(class_1661 inventory) {
        class_1799 main = inventory.method_7391();
        if (!main.method_7960() && main.method_31574(class_1802.field_8288)) return true;
        class_1799 off = inventory.field_7544.get(0);
        return !off.method_7960() && off.method_31574(class_1802.field_8288);
    }

    /**
     * With keepFireworksAndBlaze off nothing is kept; with it on, stacks of the two item types
     * checked here stay in the inventory.
     */
    private boolean shouldKeepItem(class_1799 stack) {
        if (!keepFireworksAndBlaze) return false;
        return stack.method_31574(class_1802.field_8639) || stack.method_31574(class_1802.field_8894);
    }

    private void startScatterDrop(class_310 client) {
        if (client.field_1724 == null) return;
        // Illusion mode takes the place of every real drop: nothing is thrown.
        if (illusionModeEnabled) { startIllusion(client); return; }
        // Any old queue and tracking state are discarded here, so the new drop does not inherit
        // them.
        dropQueue.clear();
        dropIndex = 0;

        trackedEntityIds.clear();
        hoverAngles.clear();
        fireDropActive = false;
        fireDropTimer = 0;

        class_1661 inventory = client.field_1724.method_31548();
        // Slot and rotation are saved before the queue changes the view, so finishDropping can
        // restore them.
        savedSelectedSlot = inventory.field_7545;
        savedYaw = client.field_1724.method_36454();
        savedPitch = client.field_1724.method_36455();

        // Lock the player's position at the moment of drop
        lockedX = client.field_1724.method_23317();
        lockedY = client.field_1724.method_23318();
        lockedZ = client.field_1724.method_23321();

        float baseYaw = client.field_1724.method_36454();
        // Pitch is negative looking up, so -45 is the base when throwing upwards, otherwise level.
        float basePitch = throwUpwards ? -45.0f : 0.0f;

        List<Integer> slots = new ArrayList<>();
        // Slots 0-35 are the main inventory and hotbar; armor uses 36-39 and the offhand is
        // encoded as 40 for convertToScreenSlot.
        for (int i = 0; i < 36; i++) {
            class_1799 stack = inventory.method_5438(i);
            if (!stack.method_7960() && !shouldKeepItem(stack)) slots.add(i);
        }
        if (dropArmorEnabled) {
            for (int i = 36; i < 40; i++) {
                if (!inventory.method_5438(i).method_7960()) slots.add(i);
            }
        }
        if (dropOffhand) {
            class_1799 off = inventory.field_7544.get(0);
            if (!off.method_7960() && !shouldKeepItem(off)) slots.add(40);
        }
        // Nothing to throw: isDropping stays false and no tracking window starts.
        if (slots.isEmpty()) return;

        List<Float> angles = new ArrayList<>();
        // Sixteen compass directions 22.5 degrees apart, shuffled so throws go out in a random
        // order.
        for (int i = 0; i < 16; i++) angles.add(i * 22.5f);
        Collections.shuffle(angles, random);

        for (int i = 0; i < slots.size(); i++) {
            float yaw, pitch;
            if (rotateCamera) {
                // With more than 16 slots the directions repeat; item 17 (i = 16) reuses
                // angles.get(0). The jitter adds -7.5 to +7.5 degrees, so a base angle of 90 gives
                // a yaw offset between 82.5 and 97.5.
                float angle = angles.get(i % 16) + (random.nextFloat() * 15 - 7.5f);
                yaw = baseYaw + angle;
                pitch = basePitch + (random.nextFloat() * 15 - 7.5f);
            } else {
                // Without camera rotation every item goes roughly the way the player faces, with
                // up to 3 degrees of jitter each way.
                yaw = baseYaw + (random.nextFloat() * 6 - 3);
                pitch = basePitch + (random.nextFloat() * 6 - 3);
            }
            dropQueue.add(new DropItem(slots.get(i), yaw, pitch));
        }

        if (!dropQueue.isEmpty()) {
            isDropping = true;
            if (fireOnDrop || orbitEnabled || hoverEnabled || enchantGlintEnabled) {
                trackingTicksLeft = TRACK_WINDOW_TICKS;
            }
        }
    }

    private void processDropTick(class_310 client) {
        // A missing player or empty queue ends the drop at once so isDropping cannot stay set.
        if (client.field_1724 == null || dropQueue.isEmpty()) { finishDropping(client); return; }
        // 30 queued items take 2 ticks normally (18, then 12) and 15 ticks in anticheat mode (2
        // per tick).
        int limit = antiCheatMode ? ITEMS_PER_TICK_ANTICHEAT : ITEMS_PER_TICK_NORMAL;
        int done = 0;
        while (dropIndex < dropQueue.size() && done < limit) {
            DropItem d = dropQueue.get(dropIndex);
            if (client.method_1562() != null) {
                // The look packet is sent before the click so the throw leaves in the queued
                // direction.
                client.method_1562().method_52787(new class_2828.class_2831(
                        d.yaw, d.pitch, client.field_1724.method_24828()));
                // The two previous-rotation fields are set to the throw angle for the click and
                // put back afterwards; the rotation set through the two setters stays until
                // finishDropping restores the saved view.
                float py = client.field_1724.field_5982, pp = client.field_1724.field_6004;
                client.field_1724.method_36456(d.yaw); client.field_1724.method_36457(d.pitch);
                client.field_1724.field_5982 = d.yaw; client.field_1724.field_6004 = d.pitch;
                int screenSlot = convertToScreenSlot(d.slot);
                if (screenSlot != -1) {
                    // Throw the whole stack from the player screen slot
                    // A throw click on the player screen slot with button 1 throws the whole
                    // stack; the changed-slot map is sent empty and the cursor stack as empty.
                    client.method_1562().method_52787(new class_2813(0,
                            client.field_1724.field_7512.method_37421(), screenSlot, 1,
                            class_1713.field_7795, class_1799.field_8037, new Int2ObjectArrayMap<>()));
                }
                client.field_1724.field_5982 = py; client.field_1724.field_6004 = pp;
            }
            // The index advances even without a network handler, so the queue still runs out and
            // the drop ends.
            dropIndex++; done++;
        }
        if (dropIndex >= dropQueue.size()) finishDropping(client);
    }

    private void finishDropping(class_310 client) {
        isDropping = false;
        // The cleanup and restore run here however the drop ended.
        cleanupDelay = 2;
        if (client.field_1724 != null && client.method_1562() != null) {
            client.field_1724.method_31548().field_7545 = savedSelectedSlot;
            client.method_1562().method_52787(new class_2828.class_2831(
                    savedYaw, savedPitch, client.field_1724.method_24828()));
            client.field_1724.method_36456(savedYaw); client.field_1724.method_36457(savedPitch);
            client.field_1724.field_5982 = savedYaw; client.field_1724.field_6004 = savedPitch;
            // The selected slot is sent as well as set locally so both sides agree on the held
            // item.
            client.method_1562().method_52787(new class_2868(savedSelectedSlot));
        }

        // With fireDurationSeconds 2 this sets a 40-tick timer.
        if (fireOnDrop && fireDurationSeconds > 0) {
            fireDropActive = true;
            fireDropTimer = fireDurationSeconds * 20;
        }
        if ((orbitEnabled || hoverEnabled || enchantGlintEnabled) && fireDurationSeconds > 0) {
            fireDropActive = true;
            // Does not restart a timer that the fire branch has just set, so enabling several
            // effects gives one timer, not a longer one.
            if (fireDropTimer == 0) fireDropTimer = fireDurationSeconds * 20;
        }
    }

    private void collectNearbyItemEntities(class_310 client) {
        if (client.field_1687 == null || client.field_1724 == null) return;
        int before = trackedEntityIds.size();
        // Searches the player's bounding box grown by 8 blocks in every direction for item
        // entities younger than the age limit.
        client.field_1687.method_8390(class_1542.class,
                client.field_1724.method_5829().method_1014(TRACK_RADIUS),
                e -> e.method_6985() < TRACK_AGE_LIMIT
        ).forEach(e -> {
            // Set.add returns false for an id seen before, so each entity gets its angle only
            // once.
            if (trackedEntityIds.add(e.method_5628())) {
                int idx = trackedEntityIds.size() - 1;
                // Items fill rings in order of first sighting; with maxPerRing 8, the tenth item
                // (idx 9) takes position 1 of its ring, at 45 degrees. Math.max guards against a
                // zero or negative maxPerRing.
                int posInRing = idx % Math.max(1, maxPerRing);
                double angleRad = Math.toRadians(posInRing * (360.0 / Math.max(1, maxPerRing)));
                hoverAngles.put(e.method_5628(), angleRad);
            }
        });
    }

    /**
     * Clears locally every slot the drop threw, since the local copies may still show the thrown
     * stacks.
     */
    private void cleanupInventory(class_310 client) {
        if (client.field_1724 == null) return;
        class_1661 inv = client.field_1724.method_31548();
        for (int i = 0; i < 36; i++) {
            class_1799 s = inv.method_5438(i);
            if (!s.method_7960() && !shouldKeepItem(s)) inv.method_5447(i, class_1799.field_8037);
        }
        if (dropArmorEnabled) {
            // All four armor slots are cleared without the keep-item check, matching how they were
            // queued.
            for (int i = 0; i < 4; i++) inv.field_7548.set(i, class_1799.field_8037);
        }
        if (dropOffhand) {
            class_1799 off = inv.field_7544.get(0);
            if (!off.method_7960() && !shouldKeepItem(off)) inv.field_7544.set(0, class_1799.field_8037);
        }
    }

    /**
     * Maps inventory indexes to player screen slots: hotbar 0-8 to 36-44, main 9-35 unchanged,
     * armor in reverse (36 to 8, 39 to 5), offhand 40 to 45; anything else gives -1 and is
     * skipped.
     */
    private int convertToScreenSlot(int slot) {
        if (slot >= 0 && slot < 9) return slot + 36;
        if (slot >= 9 && slot < 36) return slot;
        if (slot >= 36 && slot < 40) return 8 - (slot - 36);
        if (slot == 40) return 45;
        return -1;
    }

    private static PinataClient instance;
}
