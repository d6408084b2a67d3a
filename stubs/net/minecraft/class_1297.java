// Stand-in for Minecraft's Entity (class_1297): id, position, rotation and bounding box.
package net.minecraft;

import java.util.UUID;

public abstract class class_1297 {
    private static int nextId = 1;
    private final int id = nextId++;
    private final UUID uuid = UUID.randomUUID();
    private final float width, height;
    private double x, y, z;
    private float yaw, pitch;
    /** Previous-tick yaw and pitch. */
    public float field_5982, field_6004;

    protected class_1297(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public int method_5628() { return id; }
    public UUID method_5667() { return uuid; }
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public float method_36454() { return yaw; }
    public float method_36455() { return pitch; }
    public void method_36456(float yaw) { this.yaw = yaw; }
    public void method_36457(float pitch) { this.pitch = pitch; }
    /** Nothing moves between ticks here, so the interpolated position is the position. */
    public class_243 method_30950(float tickDelta) { return new class_243(x, y, z); }
    /** There is no falling in the stand-in world: everything stands on the ground. */
    public boolean method_24828() { return true; }
    /** Nothing burns in the stand-in world. */
    public boolean method_5862() { return false; }

    public class_238 method_5829() {
        return new class_238(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
