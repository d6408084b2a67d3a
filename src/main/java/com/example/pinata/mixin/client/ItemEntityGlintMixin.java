package com.example.pinata.mixin.client;

import com.example.pinata.ItemGlintContext;
import com.example.pinata.PinataClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Forces hasGlint() to return true for items in the drop sequence
 * when enchant glint is enabled.
 *
 * Uses ItemGlintContext to gate the injection so the override only fires
 * while ItemEntityRenderMixin is actively building the draw pass for a
 * tracked ItemEntity — no other renderer (hotbar, containers, inventory) is
 * affected.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_1799.class)
public class ItemEntityGlintMixin {

    /**
     * This applies to every item stack's glint check, so the render-context flag below is what
     * confines it to tracked item entities.
     */
    @Inject(method = "method_7958", at = @At("RETURN"), cancellable = true)
    private void pinataForceGlint(CallbackInfoReturnable<Boolean> cir) {
        // An item that already glints is left as is.
        if (cir.getReturnValue()) return;
        if (!PinataClient.fireDropActive) return;

        // Respect the enchant glint toggle
        if (!PinataClient.enchantGlintEnabled) return;

        // Only active while ItemEntityRenderMixin is building the draw pass
        if (!ItemGlintContext.isRenderingTrackedItem()) return;

        // Reached only while the flag set by the item entity renderer is true, which that renderer
        // clears again at TAIL.
        cir.setReturnValue(true);
    }
}
