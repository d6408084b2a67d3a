package com.example.pinata.mixin.client;

import com.example.pinata.PinataClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hides the vanilla hotbar item rendering when illusionActive is true.
 *
 * Patches the HUD's hotbar item helper (the private helper that draws each
 * hotbar slot) so it is simply skipped while the illusion is active.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public class InventoryHideMixin {

    /**
     * Cancelling at HEAD skips drawing one hotbar slot's stack; the call is made per slot, so
     * every slot is hidden while the flag stays true.
     */
    @Inject(method = "method_1762",
            at = @At("HEAD"), cancellable = true)
    private void pinataHideHotbarItem(class_332 ctx, int x, int y,
                                      class_9779 tc, class_1657 player,
                                      class_1799 stack, int seed, CallbackInfo ci) {
        // The flag is read on each draw, so slots reappear on the first frame after it turns
        // false.
        if (PinataClient.illusionActive) {
            ci.cancel();
        }
    }
}
