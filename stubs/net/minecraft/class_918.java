// Stand-in for Minecraft's ItemRenderer (class_918): an item draw is buffered as a line with its world
// position (camera plus the matrix stack's translation) and whether the stack glints.
package net.minecraft;

import org.joml.Vector3f;

public class class_918 {
    public void method_23178(class_1799 stack, class_811 mode, int light, int overlay, class_4587 matrices,
                             class_4597 consumers, class_1937 world, int seed) {
        // Mode, light, overlay, world and seed are ignored here; Minecraft's renderer uses them.
        draw("draw " + stack, stack, matrices, consumers);
    }

    static void draw(String what, class_1799 stack, class_4587 matrices, class_4597 consumers) {
        Vector3f o = matrices.origin();
        class_243 cam = class_310.method_1551().field_1773.method_19418().method_19326();
        ((class_4597.class_4598) consumers).add(what + " at " + new class_243(cam.field_1352 + o.x,
                cam.field_1351 + o.y, cam.field_1350 + o.z) + " glint=" + stack.method_7958());
    }
}
