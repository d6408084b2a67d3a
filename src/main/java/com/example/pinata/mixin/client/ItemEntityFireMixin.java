package com.example.pinata.mixin.client;

import com.example.pinata.PinataClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Complete visual fire illusion on tracked ItemEntity objects.
 *
 * Forces the entity's fire-render check to return true during the drop
 * animation so the vanilla fire overlay renderer draws fire on each item.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_1297.class)
public abstract class ItemEntityFireMixin {

    /**
     * At RETURN the vanilla answer is already known; a true result is never changed, only a false
     * one may be forced to true.
     */
    @Inject(method = "method_5862",
            at = @At("RETURN"), cancellable = true)
    private void pinataForceVisualFire(CallbackInfoReturnable<Boolean> cir) {
        if (cir.getReturnValue()) return;
        if (!PinataClient.fireDropActive) return;

        if (!((Object) this instanceof class_1542 self)) return;
        // Only entity ids in the tracked set get fire; other dropped items keep vanilla behaviour
        // even while the drop is active.
        if (!PinataClient.trackedEntityIds.contains(self.method_5628())) return;

        // With no local player the vanilla value is kept.
        if (class_310.method_1551().field_1724 == null) return;

        cir.setReturnValue(true);
    }
}
