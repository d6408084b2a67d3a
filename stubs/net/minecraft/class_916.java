// Stand-in for Minecraft's ItemEntityRenderer (class_916): draws the entity's stack, and fire on it.
package net.minecraft;

public class class_916 extends class_897<class_1542> {
    public void method_3996(class_1542 entity, float yaw, float tickDelta, class_4587 matrices,
                            class_4597 consumers, int light) {
        class_918.draw("draw item#" + entity.method_5628() + " " + entity.method_6983() + " fire=" + entity.method_5862(),
                entity.method_6983(), matrices, consumers);
    }
}
