// Stand-in for Minecraft's MinecraftClient (class_310): one client with its player, world, connection,
// renderers, HUD and screen. A tick advances the world, then runs the end-of-tick callbacks.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
    private static class_310 instance;
    public final class_746 field_1724 = new class_746();
    public final class_638 field_1687 = new class_638();
    public class_437 field_1755;
    public final class_757 field_1773 = new class_757(this);
    public final class_329 field_1705 = new class_329();
    public final class_916 itemEntityRenderer = new class_916();
    private final class_634 networkHandler;
    private final class_4599 bufferBuilders = new class_4599();
    private final class_918 itemRenderer = new class_918();

    public class_310() {
        instance = this;
        networkHandler = new class_634(this);
    }

    public static class_310 method_1551() { return instance; }
    public class_634 method_1562() { return networkHandler; }
    public class_4599 method_22940() { return bufferBuilders; }
    public class_918 method_1480() { return itemRenderer; }

    /** Opens a screen at the default GUI size (427x240), or closes the current one for null. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        // This stub always uses 427x240; Minecraft uses the window's scaled size and calls
        // removed() on the old screen.
        if (screen != null) screen.method_25423(this, 427, 240);
        else System.out.println("screen closed");
    }

    public void tick() {
        field_1687.tick();
        ClientTickEvents.END_CLIENT_TICK.listeners().forEach(l -> l.onEndTick(this));
    }
}
