// Stand-in for Minecraft's EntityRenderer (class_897): the frustum check before an entity is drawn.
package net.minecraft;

public abstract class class_897<T extends class_1297> {
    public boolean method_3933(T entity, class_4604 frustum, double cameraX, double cameraY, double cameraZ) {
        // Only the frustum here; Minecraft first checks render distance.
        return frustum.method_23093(entity.method_5829());
    }
}
