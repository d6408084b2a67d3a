// Stand-in for Minecraft's ItemStack (class_1799): an item and a count.
package net.minecraft;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0);
    private final class_1792 item;
    private final int count;

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean method_7960() { return item == class_1802.field_8162 || count <= 0; }
    public class_1799 method_7972() { return method_7960() ? field_8037 : new class_1799(item, count); }
    public boolean method_31574(class_1792 item) { return this.item == item; }
    /** No enchantments exist in the stand-in world, so no stack glints of its own. */
    public boolean method_7958() { return false; }

    @Override
    public String toString() { return method_7960() ? "empty" : count + " " + item; }
}
