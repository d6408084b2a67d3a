// Stand-in for Minecraft's VertexConsumerProvider (class_4597); its Immediate holds draws until drawn.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public interface class_4597 {
    class class_4598 implements class_4597 {
        private final List<String> pending = new ArrayList<>();

        public void add(String draw) { pending.add(draw); }

        /** Draws (prints) what was buffered. */
        public void method_22993() {
            pending.forEach(System.out::println);
            pending.clear();
        }
    }
}
