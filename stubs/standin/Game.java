// The stand-in game: one client (player, inventory, world, tab list, connection, renderer, HUD, screens)
// driven by typed commands, one per line, until end of input. The README lists the commands.
package standin;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_1282;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_5251;
import net.minecraft.class_640;
import net.minecraft.class_746;

public final class Game {
    public static class_310 client;

    public static void main(String[] args) throws IOException {
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                exec(line);
            } catch (RuntimeException e) {
                System.out.println("error in '" + line + "': " + e);
            }
        }
    }

    /** A new client with the player standing at 0 64 0; the mod is loaded along with the first one. */
    public static void start() {
        client = new class_310();
        client.field_1724.setPos(0, 64, 0);
        Loader.initMod();
    }

    public static void exec(String line) {
        String[] a = line.trim().split("\\s+");
        class_746 player = client.field_1724;
        class_1661 inventory = player.method_31548();
        switch (a[0].startsWith("#") ? "" : a[0]) {
            case "" -> { }
            case "put" -> inventory.method_5447(Integer.parseInt(a[1]),
                    new class_1799(class_1802.get(a[2]), a.length > 3 ? Integer.parseInt(a[3]) : 1));
            // A plain field write, so no class_2868 is sent; Minecraft's client syncs a changed
            // selected slot to the server as it ticks.
            case "select" -> inventory.field_7545 = Integer.parseInt(a[1]);
            case "look" -> {
                player.method_36456(Float.parseFloat(a[1]));
                player.method_36457(Float.parseFloat(a[2]));
            }
            case "tp" -> player.setPos(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]));
            case "tab" -> {
                class_640 entry = client.method_1562().addPlayer(a[1]);
                if (a.length > 2) entry.gameMode = class_1934.byId(a[2]);
                if (a.length > 3) entry.displayName = a[3].equals("none") ? null : class_2561.method_43470(a[1])
                        .method_10862(class_2583.field_24360.method_27703(class_5251.parse(a[3])));
            }
            case "untab" -> client.method_1562().players.remove(a[1]);
            case "key" -> {
                // GLFW's codes for letters and digits are their ASCII codes.
                int code = a[1].toUpperCase().charAt(0);
                // Every binding on this code is pressed here; Minecraft maps each key to one
                // binding, so only one would count.
                for (class_304 binding : KeyBindingHelper.BINDINGS) if (binding.code() == code) binding.press();
            }
            case "tick" -> {
                for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) client.tick();
            }
            case "die" -> {
                player.setHealth(0);
                player.method_6078(new class_1282("generic"));
            }
            // The same player object stays in place; Minecraft's client creates a new player
            // entity on respawn.
            case "respawn" -> player.setHealth(20);
            case "render" -> client.field_1773.method_3192(ignoreFreeze -> 1.0f, true);
            case "inv" -> {
                StringBuilder out = new StringBuilder("inventory:");
                for (int i = 0; i <= 40; i++) if (!inventory.method_5438(i).method_7960()) out.append(' ').append(i).append('=').append(inventory.method_5438(i));
                System.out.println(out);
            }
            case "keys" -> KeyBindingHelper.BINDINGS.forEach(b -> System.out.println("key " + b));
            case "menu" -> {
                // What Mod Menu does: the modmenu entrypoint's factory, given the current screen as parent.
                ModMenuApi api = Loader.INSTANCE.entrypoints("modmenu", ModMenuApi.class).get(0);
                client.method_1507(api.getModConfigScreenFactory().create(client.field_1755));
                drawScreen();
            }
            case "click" -> {
                ((class_4185) widget(a[1])).method_25306();
                drawScreen();
            }
            case "slide" -> {
                ((class_357) widget(a[1])).method_25347(Double.parseDouble(a[2]));
                drawScreen();
            }
            case "close" -> client.field_1755.method_25419();
            default -> System.out.println("unknown command: " + line);
        }
    }

    private static class_339 widget(String index) { return client.field_1755.children.get(Integer.parseInt(index)); }

    private static void drawScreen() {
        if (client.field_1755 != null) client.field_1755.method_25394(new class_332(), 0, 0, 1.0f);
    }
}
