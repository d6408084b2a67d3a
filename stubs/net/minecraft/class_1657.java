// Stand-in for Minecraft's PlayerEntity (class_1657): inventory and the open screen handler.
package net.minecraft;

public abstract class class_1657 extends class_1309 {
    private final class_1661 inventory = new class_1661();
    public class_1703 field_7512 = new class_1703();

    protected class_1657() { super(0.6f, 1.8f); }

    public class_1661 method_31548() { return inventory; }
}
