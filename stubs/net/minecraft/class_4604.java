// Stand-in for Minecraft's Frustum (class_4604): a plain one, everything in front of the camera.
package net.minecraft;

public class class_4604 {
    private final class_243 pos;
    private final double dx, dy, dz;

    public class_4604(class_243 pos, float yaw, float pitch) {
        this.pos = pos;
        double y = Math.toRadians(yaw), p = Math.toRadians(pitch);
        dx = -Math.sin(y) * Math.cos(p);
        dy = -Math.sin(p);
        dz = Math.cos(y) * Math.cos(p);
    }

    public boolean method_23093(class_238 box) {
        class_243 c = box.center();
        // Only the box centre's side is tested; Minecraft tests the whole box against six planes.
        return (c.field_1352 - pos.field_1352) * dx + (c.field_1351 - pos.field_1351) * dy + (c.field_1350 - pos.field_1350) * dz > 0;
    }
}
