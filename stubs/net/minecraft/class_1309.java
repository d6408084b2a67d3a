// Stand-in for Minecraft's LivingEntity (class_1309): health and the death handler.
package net.minecraft;

public abstract class class_1309 extends class_1297 {
    private float health = 20.0f;

    protected class_1309(float width, float height) { super(width, height); }

    public float method_6032() { return health; }
    public void setHealth(float health) { this.health = health; }

    /** Called once the entity has died. */
    public void method_6078(class_1282 source) {
        System.out.println("died: " + source.name());
    }
}
