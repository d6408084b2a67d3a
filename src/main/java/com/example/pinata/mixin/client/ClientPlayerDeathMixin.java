package com.example.pinata.mixin.client;

import com.example.pinata.PinataClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_310;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Detects the local player's death on the client side and fires the
 * {@link PinataClient#onPlayerDeath()} callback.
 *
 * <p>The injection fires at {@code HEAD} of the living entity's death
 * handler ({@code method = "method_6078"}).
 */
@Environment(EnvType.CLIENT)
@Mixin(class_1309.class)
public class ClientPlayerDeathMixin {

    /**
     * Runs at HEAD of every living entity's death handler, so it fires for mobs and remote players
     * too; the checks below narrow it to the local player.
     */
    @Inject(method = "method_6078", at = @At("HEAD"))
    private void pinataOnDeath(class_1282 source, CallbackInfo ci) {
        // Only care about the local client player.
        if (!((Object) this instanceof class_746 self)) {
            return;
        }

        class_310 client = class_310.method_1551();
        // The instance check alone is not enough: only the entity that is the client's own player
        // may trigger the callback. A null player also ends here.
        if (client.field_1724 == null || self != client.field_1724) {
            return;
        }

        // The callback is skipped when no instance exists, so deaths before setup are ignored.
        PinataClient instance = PinataClient.getInstance();
        if (instance != null) {
            instance.onPlayerDeath();
        }
    }
}
