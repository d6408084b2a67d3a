// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634): the tab list, and a connection whose
// far end is a small stand-in server: it prints each packet and, for a throw click, spawns the thrown stack.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_634 {
    private final class_310 client;
    /** Tab list by player name; the local player is "me". */
    public final Map<String, class_640> players = new LinkedHashMap<>();
    private float serverYaw, serverPitch;

    public class_634(class_310 client) {
        this.client = client;
        players.put("me", new class_640(new GameProfile(client.field_1724.method_5667()), class_1934.field_9215));
    }

    public Collection<class_640> method_2880() { return players.values(); }

    public class_640 addPlayer(String name) {
        return players.computeIfAbsent(name, n -> new class_640(new GameProfile(UUID.randomUUID()), class_1934.field_9215));
    }

    public void method_52787(class_2596 packet) {
        System.out.println("send " + packet);
        if (packet instanceof class_2828.class_2831 look) {
            serverYaw = look.yaw();
            serverPitch = look.pitch();
        } else if (packet instanceof class_2813 click && click.actionType() == class_1713.field_7795) {
            // The whole stack is thrown whatever the button; Minecraft's server drops one item for
            // button 0.
            throwStack(click.slot());
        }
    }

    /** The server's side of a throw: the slot's whole stack leaves in the last look direction. */
    private void throwStack(int screenSlot) {
        int index = screenSlot >= 36 && screenSlot < 45 ? screenSlot - 36 : screenSlot >= 9 && screenSlot < 36 ? screenSlot
                : screenSlot >= 5 && screenSlot < 9 ? 44 - screenSlot : screenSlot == 45 ? 40 : -1;
        class_746 player = client.field_1724;
        class_1799 stack = index < 0 ? class_1799.field_8037 : player.method_31548().method_5438(index);
        if (stack.method_7960()) return;
        double yaw = Math.toRadians(serverYaw), pitch = Math.toRadians(serverPitch), reach = 1.5;
        class_1542 item = new class_1542(stack.method_7972(),
                player.method_23317() - Math.sin(yaw) * Math.cos(pitch) * reach,
                player.method_23318() + 1.3 - Math.sin(pitch) * reach,
                player.method_23321() + Math.cos(yaw) * Math.cos(pitch) * reach);
        client.field_1687.addEntity(item);
        System.out.println("spawn item#" + item.method_5628() + " " + item.method_6983() + " at " + item.method_30950(0));
    }
}
