// Stand-in for Minecraft's ItemEntity (class_1542): a stack lying in the world, with its age in ticks.
package net.minecraft;

public class class_1542 extends class_1297 {
    private final class_1799 stack;
    private int age;

    public class_1542(class_1799 stack, double x, double y, double z) {
        super(0.25f, 0.25f);
        this.stack = stack;
        setPos(x, y, z);
    }

    public class_1799 method_6983() { return stack; }
    public int method_6985() { return age; }
    public void tick() { age++; }
}
