// Stand-in for Minecraft's ClickableWidget (class_339): a widget with a message.
package net.minecraft;

public abstract class class_339 implements class_364 {
    private class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) { this.message = message; }

    public void method_25355(class_2561 message) { this.message = message; }
    public class_2561 method_25369() { return message; }
}
