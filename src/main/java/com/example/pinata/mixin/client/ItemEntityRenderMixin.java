/*
 * Moves tracked item entities only in the render matrix, so each one is drawn at an orbit or hover
 * position around the player or a locked point while the entity itself stays put. The HEAD
 * injection checks fireDropActive and tracked ids, raises the ItemGlintContext flag and calls
 * applyTransform. The TAIL injection always clears that flag. applyTransform finds the item's ring
 * from its position in trackedEntityIds through getTrackedIndex. It then picks a radius, height
 * and angle and translates by the target minus the interpolated entity position.
 */
package com.example.pinata.mixin.client;

import com.example.pinata.ItemGlintContext;
import com.example.pinata.PinataClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1542;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_916;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Applies orbit and hover transforms to tracked ItemEntity renders.
 *
 * Multi-ring support: items are slotted into rings based on maxPerRing.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_916.class)
public class ItemEntityRenderMixin {

    @Inject(
        method = "method_3996",
        at = @At("HEAD")
    )
    private void pinataPreRender(
            class_1542 entity,
            float yaw,
            float tickDelta,
            class_4587 matrices,
            class_4597 vcp,
            int light,
            CallbackInfo ci
    ) {
        if (!PinataClient.fireDropActive) return;
        if (!PinataClient.trackedEntityIds.contains(entity.method_5628())) return;

        // Signal context BEFORE any vanilla rendering so hasGlint returns true
        // only while this renderer's draw pass is running.
        if (PinataClient.enchantGlintEnabled) {
            // The flag is raised before the client null check, so an early return below still
            // leaves the vanilla draw to run with glint; the TAIL injection clears it either way.
            ItemGlintContext.setRenderingTrackedItem(true);
        }

        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || client.field_1687 == null) return;

        // The translation is pushed onto the same matrix stack vanilla uses for the rest of this
        // draw call, so only this item's drawing is shifted.
        applyTransform(entity, tickDelta, matrices, client);
    }

    @Inject(
        method = "method_3996",
        at = @At("TAIL")
    )
    private void pinataPostRender(
            class_1542 entity,
            float yaw,
            float tickDelta,
            class_4587 matrices,
            class_4597 vcp,
            int light,
            CallbackInfo ci
    ) {
        // This runs without any checks, so a flag raised for one item cannot leak into the next
        // render call.
        ItemGlintContext.setRenderingTrackedItem(false);
    }

    private void applyTransform(class_1542 entity, float tickDelta,
                                 class_4587 matrices,
                                 class_310 client) {
        boolean doOrbit = PinataClient.orbitEnabled;
        boolean doHover = PinataClient.hoverEnabled;
        if (!doOrbit && !doHover) return;

        // Both positions are interpolated with tickDelta, so the offset is measured from where
        // vanilla draws the entity this frame.
        class_243 ppos = client.field_1724.method_30950(tickDelta);
        class_243 epos = entity.method_30950(tickDelta);

        // With a lock on, the ring centre stays at the saved coordinates instead of following the
        // player.
        double ox = PinataClient.lockHorizontal ? PinataClient.lockedX : ppos.field_1352;
        double oy = PinataClient.lockHeight     ? PinataClient.lockedY : ppos.field_1351;
        double oz = PinataClient.lockHorizontal ? PinataClient.lockedZ : ppos.field_1350;
        class_243 origin = new class_243(ox, oy, oz);

        int totalItems = PinataClient.trackedEntityIds.size();
        int index      = getTrackedIndex(entity.method_5628());
        if (index < 0 || totalItems == 0) return;

        int  maxPerRing    = Math.max(1, PinataClient.maxPerRing);
        // Single ring: all items share one ring
        int  effectivePerRing = PinataClient.orbitCount == 1
                ? totalItems
                : maxPerRing;
        // With totalItems 7, maxPerRing 3 and orbitCount 2, index 5 gives ring 1 and slot 2. There
        // are min(2, ceil(7/3)=3) = 2 effective rings, so index 6 lands in ring 2, gets no
        // transform and is drawn at its real position.
        int  ringIndex      = index / effectivePerRing;
        int  indexInRing    = index % effectivePerRing;
        // Number of rings to render: 1 in single-ring mode, capped by orbitCount otherwise
        int  effectiveRings = PinataClient.orbitCount == 1
                ? 1
                : Math.min(PinataClient.orbitCount, (totalItems + maxPerRing - 1) / maxPerRing);

        // Don't render this item if it's beyond the effective rings
        if (ringIndex >= effectiveRings) return;

        // The last ring may be partial, e.g. 7 - 1*3 = 4 is capped to 3; the angle step below
        // divides by this count.
        int  itemsInRing    = PinataClient.orbitCount == 1 ? totalItems :
                              Math.min(effectivePerRing, totalItems - ringIndex * effectivePerRing);
        if (itemsInRing <= 0) return;

        float radius = 0f;
        // The radius stays 0 for in-place hover, which only shifts height.
        if (doOrbit || (doHover && !PinataClient.hoverInPlace)) {
            if (doOrbit) {
                if (PinataClient.orbitDifferentRadius && effectiveRings > 1) {
                    // Ring indexes above 4 are clamped, so the sixth and later rings reuse the
                    // fifth radius.
                    radius = PinataClient.orbitRadius[Math.min(ringIndex, 4)];
                } else {
                    radius = PinataClient.orbitRadius[0];
                }
            } else {
                radius = PinataClient.hoverRadius;
            }
        }

        float height = 0f;
        if (doHover) {
            if (doOrbit && PinataClient.orbitDifferentHeight && effectiveRings > 1) {
                height = PinataClient.orbitHeight[Math.min(ringIndex, 4)];
            } else if (doOrbit) {
                height = PinataClient.orbitHeight[0];
            } else {
                height = PinataClient.hoverHeight;
            }
        }

        double angleRad;

        if (doOrbit) {
            double totalGameTime = client.field_1687.method_8510() + tickDelta;
            // The game runs 20 ticks per second, so orbitSpeed is in degrees per second; with
            // speed 90 and 4 items, each item sits 90 degrees from the next and the ring turns a
            // quarter turn per second.
            double degPerTick    = PinataClient.orbitSpeed / 20.0;
            double baseDeg       = totalGameTime * degPerTick;
            // Alternate rotation direction per ring
            if (ringIndex % 2 == 1) baseDeg = -baseDeg;

            double angleStepDeg = 360.0 / itemsInRing;
            double orbitDeg     = baseDeg + indexInRing * angleStepDeg;
            angleRad = Math.toRadians(orbitDeg);

        } else if (doHover && !PinataClient.hoverInPlace) {
            // Items with no entry in hoverAngles are left untransformed; the angle itself comes
            // from the item's slot, not from the stored value.
            Double frozenAngle = PinataClient.hoverAngles.get(entity.method_5628());
            if (frozenAngle == null) return;
            // Spread the items evenly around the ring
            angleRad = (Math.PI * 2.0 / itemsInRing) * indexInRing;

        } else {
            // In-place hover changes only Y, lifting the item to origin height plus hover height
            // above where it already is.
            double baseY    = origin.field_1351 + height;
            double yOffset  = baseY - epos.field_1351;
            matrices.method_46416(0, (float) yOffset, 0);
            return;
        }

        double targetX = origin.field_1352 + Math.cos(angleRad) * radius;
        double targetY = origin.field_1351 + height;
        double targetZ = origin.field_1350 + Math.sin(angleRad) * radius;

        matrices.method_46416(
            (float) (targetX - epos.field_1352),
            (float) (targetY - epos.field_1351),
            (float) (targetZ - epos.field_1350)
        );
    }

    /**
     * The index follows the iteration order of trackedEntityIds and is -1 for an untracked id.
     * Ring slots therefore shift if that order changes.
     */
    private int getTrackedIndex(int entityId) {
        int i = 0;
        for (int id : PinataClient.trackedEntityIds) {
            if (id == entityId) return i;
            i++;
        }
        return -1;
    }
}
