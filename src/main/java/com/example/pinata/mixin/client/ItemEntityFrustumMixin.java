package com.example.pinata.mixin.client;

import com.example.pinata.PinataClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_4604;
import net.minecraft.class_897;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Prevents the vanilla renderer from culling orbiting/hovering items that
 * have drifted outside the camera frustum (e.g. when locked to world
 * coordinates and the player turns their head).
 */
@Environment(EnvType.CLIENT)
@Mixin(class_897.class)
public class ItemEntityFrustumMixin<T extends class_1297> {

    /**
     * At HEAD, setting a return value skips the vanilla frustum test entirely for tracked items,
     * so they draw even when their real position is off screen.
     */
    @Inject(
        method = "method_3933",
        at = @At("HEAD"),
        cancellable = true
    )
    private void pinataForceRender(
            T entity,
            class_4604 frustum,
            double cameraX, double cameraY, double cameraZ,
            CallbackInfoReturnable<Boolean> cir
    ) {
        // Non-item entities and untracked items fall through to the normal culling check.
        if (!(entity instanceof class_1542 item)) return;

        // Either mode keeps tracked items visible, since both move or hide them away from their
        // real position.
        if (PinataClient.fireDropActive || PinataClient.illusionActive) {
            if (PinataClient.trackedEntityIds.contains(item.method_5628())) {
                // Forcefully return true to stop culling
                cir.setReturnValue(true);
            }
        }
    }
}
