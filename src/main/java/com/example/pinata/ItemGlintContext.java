/*
 * Holds a per-thread flag, false until set, that callers set and read to mark whether the item
 * being rendered on that thread is a tracked one.
 */
package com.example.pinata;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class ItemGlintContext {
    private static final ThreadLocal<Boolean> RENDERING_TRACKED = ThreadLocal.withInitial(() -> false);

    private ItemGlintContext() {
    }

    public static void setRenderingTrackedItem(boolean value) {
        RENDERING_TRACKED.set(value);
    }

    public static boolean isRenderingTrackedItem() {
        return RENDERING_TRACKED.get();
    }
}
