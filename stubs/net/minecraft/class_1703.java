// Stand-in for Minecraft's ScreenHandler (class_1703): the player screen's revision counter.
package net.minecraft;

public class class_1703 {
    private int revision;

    public int method_37421() {
        revision = revision + 1 & 32767;
        return revision;
    }
}
