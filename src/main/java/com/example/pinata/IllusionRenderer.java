/*
 * Draws the stacks in PinataClient.illusionItems on circles around a center point every frame,
 * after the rest of the world, while the illusion is active. register hooks render into
 * WorldRenderEvents.LAST, and render rereads the shared static settings in PinataClient on each
 * call. It splits the items into rings, places each one on a circle that either turns over world
 * time (orbit) or stays fixed (hover), and submits them all through one provider, which is
 * finished once after the loop.
 */
package com.example.pinata;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_7833;
import net.minecraft.class_811;

@Environment(EnvType.CLIENT)
public class IllusionRenderer {
    public static void register() {
        WorldRenderEvents.LAST.register(IllusionRenderer::render);
    }

    private static void render(WorldRenderContext ctx) {
        if (!PinataClient.illusionActive) return;
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || client.field_1687 == null) return;

        List<class_1799> items = PinataClient.illusionItems;
        if (items.isEmpty()) return;
        
        boolean doOrbit = PinataClient.orbitEnabled;
        boolean doHover = PinataClient.hoverEnabled;
        
        // Nothing is drawn unless at least one mode is on; when both are on, the orbit settings
        // win in every branch below.
        if (!doOrbit && !doHover) return;

        float tickDelta = ctx.tickCounter().method_60637(true);
        class_243 camPos = ctx.camera().method_19326();
        
        // Each axis is chosen on its own: lockHorizontal replaces X and Z together, while
        // lockHeight replaces only Y.
        double centerX = PinataClient.lockHorizontal ? PinataClient.lockedX : client.field_1724.method_30950(tickDelta).field_1352;
        double centerY = PinataClient.lockHeight ? PinataClient.lockedY : client.field_1724.method_30950(tickDelta).field_1351;
        double centerZ = PinataClient.lockHorizontal ? PinataClient.lockedZ : client.field_1724.method_30950(tickDelta).field_1350;

        int totalItems = items.size();
        int maxPerRing = Math.max(1, PinataClient.maxPerRing);
        
        // With a single orbit, all items go into one ring.
        int itemsPerRing = PinataClient.orbitCount == 1 ? totalItems : maxPerRing;
        // The ring count is the ceiling of totalItems / maxPerRing, capped by orbitCount; for
        // example 7 items, maxPerRing 3 and orbitCount 2 give 2 rings, so item 6, which falls in
        // ring 2, is skipped.
        int numRings = PinataClient.orbitCount == 1 ? 1 : Math.min(PinataClient.orbitCount, (totalItems + maxPerRing - 1) / maxPerRing);

        class_4597.class_4598 provider = client.method_22940().method_23000();
        class_4587 matrices = ctx.matrixStack();

        for (int i = 0; i < totalItems; i++) {
            class_1799 stack = items.get(i);
            if (stack.method_7960()) continue;
            
            int ringIndex = i / itemsPerRing;
            int slotInRing = i % itemsPerRing;
            
            if (ringIndex >= numRings) continue;
            
            // With a single orbit, every item is spaced over the full item count.
            int totalInThisRing = PinataClient.orbitCount == 1 ? totalItems : Math.min(itemsPerRing, totalItems - (ringIndex * itemsPerRing));
            // The last ring may be partial: with 8 items, 3 per ring and 3 rings, ring 2 holds 8 -
            // 6 = 2.
            if (totalInThisRing <= 0) continue; 

            float radius;
            if (doOrbit && PinataClient.orbitDifferentRadius && numRings > 1) {
                // orbitRadius and orbitHeight are read only at indices 0 to 4, so every ring past
                // the fifth reuses index 4.
                radius = PinataClient.orbitRadius[Math.min(ringIndex, 4)];
            } else if (doOrbit) {
                radius = PinataClient.orbitRadius[0];
            } else {
                radius = PinataClient.hoverRadius;
            }

            float yOffset;
            if (doOrbit && PinataClient.orbitDifferentHeight && numRings > 1) {
                yOffset = PinataClient.orbitHeight[Math.min(ringIndex, 4)];
            } else if (doOrbit) {
                yOffset = PinataClient.orbitHeight[0];
            } else {
                yOffset = PinataClient.hoverHeight;
            }

            double angle;
            if (doOrbit) {
                // orbitSpeed / 20 is the turn in degrees per tick, and odd rings turn the other
                // way; slots are spread evenly, so 4 items sit 90 degrees apart.
                double worldTimeDegrees = (client.field_1687.method_8510() + tickDelta) * (PinataClient.orbitSpeed / 20.0);
                double direction = (ringIndex % 2 == 1) ? -1.0 : 1.0;
                double offsetAngle = (360.0 / totalInThisRing) * slotInRing;
                angle = Math.toRadians((worldTimeDegrees * direction) + offsetAngle);
            } else if (PinataClient.hoverInPlace) {
                // Hover in place puts every item on the center point, so they overlap.
                radius = 0.0f;
                angle = 0.0;
            } else {
                // Without orbit the ring does not turn, and the slots are spaced evenly in
                // radians.
                angle = (2.0 * Math.PI / totalInThisRing) * slotInRing;
            }
            
            double x = centerX + Math.cos(angle) * radius;
            double y = centerY + yOffset;
            double z = centerZ + Math.sin(angle) * radius;

            // All items bob together by at most 0.1, with one cycle about every 63 ticks.
            double wave = Math.sin((client.field_1687.method_8510() + tickDelta) * 0.1) * 0.1;
            y += wave;

            // The push here and the pop at the end of the loop keep each item's transforms from
            // carrying over to the next item.
            matrices.method_22903();
            // Subtracting camPos makes the position relative to the camera.
            matrices.method_22904(x - camPos.field_1352, y - camPos.field_1351, z - camPos.field_1350);
            
            // Spins each item 3 degrees per tick, wrapped into the range 0 to 360.
            float renderRotation = ((client.field_1687.method_8510() + tickDelta) * 3) % 360;
            matrices.method_22907(class_7833.field_40716.rotationDegrees(renderRotation));

            matrices.method_22905(0.5f, 0.5f, 0.5f);

            // Full brightness
            int light = 15728880;
            // The last argument is derived from the item's position.
            client.method_1480().method_23178(stack, class_811.field_4318, light, 
                    class_4608.field_21444, matrices, provider, client.field_1687, (int)(x * 31 + y * 17 + z * 7));

            matrices.method_22909();
        }
        
        // This is called once, after every item has been submitted to provider.
        provider.method_22993();
    }
}
