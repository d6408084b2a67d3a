// Stand-in for Minecraft's GameRenderer (class_757): one frame draws the item entities, then the
// world-render LAST callbacks, then the hotbar.
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;

public class class_757 {
    private final class_310 client;
    private final class_4184 camera = new class_4184();

    public class_757(class_310 client) { this.client = client; }

    public class_4184 method_19418() { return camera; }

    public void method_3192(class_9779 tickCounter, boolean tick) {
        class_746 player = client.field_1724;
        System.out.println("frame yaw=" + player.method_36454() + " pitch=" + player.method_36455());
        // The camera sits at the current eyes; Minecraft's Camera interpolates by tickDelta and
        // supports third person.
        camera.update(player);
        float tickDelta = tickCounter.method_60637(true);
        class_243 cam = camera.method_19326();
        class_4604 frustum = new class_4604(cam, player.method_36454(), player.method_36455());
        class_4587 matrices = new class_4587();
        class_4597.class_4598 consumers = client.method_22940().method_23000();
        for (class_1542 item : client.field_1687.items()) {
            if (!client.itemEntityRenderer.method_3933(item, frustum, cam.field_1352, cam.field_1351, cam.field_1350)) {
                System.out.println("culled item#" + item.method_5628());
                continue;
            }
            class_243 pos = item.method_30950(tickDelta);
            matrices.method_22903();
            matrices.method_22904(pos.field_1352 - cam.field_1352, pos.field_1351 - cam.field_1351, pos.field_1350 - cam.field_1350);
            client.itemEntityRenderer.method_3996(item, item.method_36454(), tickDelta, matrices, consumers, 15728880);
            matrices.method_22909();
        }
        consumers.method_22993();
        WorldRenderContext context = new WorldRenderContext() {
            public class_9779 tickCounter() { return tickCounter; }
            public class_4184 camera() { return camera; }
            public class_4587 matrixStack() { return matrices; }
        };
        WorldRenderEvents.LAST.listeners().forEach(l -> l.onLast(context));
        // The hotbar is drawn every frame; Minecraft skips the HUD when it is hidden, and the
        // hotbar in spectator mode.
        client.field_1705.renderHotbar(new class_332(), tickCounter, player);
    }
}
