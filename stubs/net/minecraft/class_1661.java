// Stand-in for Minecraft's PlayerInventory (class_1661): 36 main slots (0..8 hotbar), 4 armor, offhand.
package net.minecraft;

public class class_1661 {
    public final class_2371<class_1799> field_7547 = class_2371.method_10213(36, class_1799.field_8037);
    public final class_2371<class_1799> field_7548 = class_2371.method_10213(4, class_1799.field_8037);
    public final class_2371<class_1799> field_7544 = class_2371.method_10213(1, class_1799.field_8037);
    /** Selected hotbar slot. */
    public int field_7545;

    /** Index 0..35 is the main inventory, 36..39 armor, 40 the offhand. */
    public class_1799 method_5438(int slot) {
        return slot < 36 ? field_7547.get(slot) : slot < 40 ? field_7548.get(slot - 36) : field_7544.get(slot - 40);
    }

    public void method_5447(int slot, class_1799 stack) {
        if (slot < 36) field_7547.set(slot, stack);
        else if (slot < 40) field_7548.set(slot - 36, stack);
        else field_7544.set(slot - 40, stack);
    }

    public class_1799 method_7391() { return field_7547.get(field_7545); }
}
