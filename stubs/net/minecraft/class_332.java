// Stand-in for Minecraft's DrawContext (class_332): text draws are printed.
package net.minecraft;

public class class_332 {
    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
        System.out.println("text " + text.method_10851());
    }
}
