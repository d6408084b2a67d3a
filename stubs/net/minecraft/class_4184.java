// Stand-in for Minecraft's Camera (class_4184): at the focused entity's eyes.
package net.minecraft;

public class class_4184 {
    private class_243 pos = new class_243(0, 0, 0);

    public class_243 method_19326() { return pos; }

    public void update(class_1297 focus) {
        // Fixed 1.62 eye height here; Minecraft uses the entity's own eye height.
        pos = new class_243(focus.method_23317(), focus.method_23318() + 1.62, focus.method_23321());
    }
}
