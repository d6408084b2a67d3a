// Stand-in for Minecraft's InGameHud (class_329): draws the nine hotbar stacks, one call per slot.
package net.minecraft;

public class class_329 {
    public void renderHotbar(class_332 context, class_9779 tickCounter, class_1657 player) {
        for (int i = 0; i < 9; i++) method_1762(context, i * 20, 0, tickCounter, player, player.method_31548().method_5438(i), i + 1);
    }

    private void method_1762(class_332 context, int x, int y, class_9779 tickCounter, class_1657 player, class_1799 stack, int seed) {
        if (!stack.method_7960()) System.out.println("hotbar " + (seed - 1) + ": " + stack + " glint=" + stack.method_7958());
    }
}
