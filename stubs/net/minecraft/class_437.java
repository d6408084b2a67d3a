// Stand-in for Minecraft's Screen (class_437): a title and widgets; drawing prints them with their index.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    protected final class_2561 field_22785;
    public class_310 field_22787;
    public int field_22789, field_22790;
    protected class_327 field_22793;
    public final List<class_339> children = new ArrayList<>();

    protected class_437(class_2561 title) { this.field_22785 = title; }

    public final void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22789 = width;
        field_22790 = height;
        // A fresh renderer on each init; Minecraft's Screen uses the client's shared text
        // renderer.
        field_22793 = new class_327();
        method_37067();
        method_25426();
    }

    protected void method_25426() {
    }

    protected void method_37067() { children.clear(); }

    protected <T extends class_364> T method_37063(T child) {
        // Non-widget children throw ClassCastException here; Screen accepts any drawable element.
        children.add((class_339) child);
        return child;
    }

    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (int i = 0; i < children.size(); i++) System.out.println("[" + i + "] " + children.get(i).method_25369().method_10851());
    }

    public void method_25419() { field_22787.method_1507(null); }
}
