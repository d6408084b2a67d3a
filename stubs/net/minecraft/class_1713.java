// Stand-in for Minecraft's SlotActionType (class_1713): only the throw action is used.
package net.minecraft;

public enum class_1713 {
    field_7795;

    @Override
    public String toString() { return "THROW"; }
}
