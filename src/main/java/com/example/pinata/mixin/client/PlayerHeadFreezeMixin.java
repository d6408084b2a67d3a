/*
 * Around each call of the injected class_757 method, while PinataClient.isDropping() is true, the
 * local player's yaw and pitch are swapped for savedYaw and savedPitch at HEAD and restored at
 * TAIL. The three fields carry state from HEAD to TAIL, and pinata$froze records whether a swap
 * happened so that TAIL restores only what HEAD changed.
 */
package com.example.pinata.mixin.client;

import com.example.pinata.PinataClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_757;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_757.class)
public class PlayerHeadFreezeMixin {

    /**
     * These hold the player's live rotation for the length of one call; they are meaningful only
     * while pinata$froze is true.
     */
    private float pinata$realYaw   = 0f;
    private float pinata$realPitch = 0f;
    private boolean pinata$froze   = false;

    @Inject(method = "method_3192", at = @At("HEAD"))
    private void pinata$onRenderHead(class_9779 counter,
                                     boolean tick, CallbackInfo ci) {
        // Clearing the flag here stops the TAIL injection from writing back values captured on an
        // earlier call.
        if (!PinataClient.isDropping()) {
            pinata$froze = false;
            return;
        }

        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) { pinata$froze = false; return; }

        pinata$realYaw   = client.field_1724.method_36454();
        pinata$realPitch = client.field_1724.method_36455();

        // Apply captured rotation only — x and z are intentionally never touched
        client.field_1724.method_36456(PinataClient.savedYaw);
        client.field_1724.method_36457(PinataClient.savedPitch);
        pinata$froze = true;
    }

    @Inject(method = "method_3192", at = @At("TAIL"))
    private void pinata$onRenderTail(class_9779 counter,
                                     boolean tick, CallbackInfo ci) {
        if (!pinata$froze) return;
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) return;

        // Restore immediately — player reclaims yaw/pitch the instant rendering is done
        client.field_1724.method_36456(pinata$realYaw);
        client.field_1724.method_36457(pinata$realPitch);
        // The flag is reset so a later call that skips the swap does not restore these values
        // again.
        pinata$froze = false;
    }
}
