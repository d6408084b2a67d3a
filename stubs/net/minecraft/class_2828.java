// Stand-in for Minecraft's PlayerMoveC2SPacket (class_2828) and its look-only form.
package net.minecraft;

public interface class_2828 extends class_2596 {
    record class_2831(float yaw, float pitch, boolean onGround) implements class_2828 {
    }
}
