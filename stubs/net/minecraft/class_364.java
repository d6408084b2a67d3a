// Stand-in for Minecraft's Element (class_364): a screen child.
package net.minecraft;

public interface class_364 {
}
