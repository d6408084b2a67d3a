// Stand-in for Fabric Loader, for the one mod on the class path: reads fabric.mod.json, applies its
// mixins (with the real Mixin library) to the stand-in Minecraft classes as they load, then creates and
// calls the entrypoints. main() is the start: it boots Mixin, then runs the stand-in game.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

import net.bytebuddy.agent.ByteBuddyAgent;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class Loader implements FabricLoader {
    public static final Loader INSTANCE = new Loader();
    /** "mixin -> target class" for each mixin applied so far. */
    public static final List<String> APPLIED = new CopyOnWriteArrayList<>();
    private static final JsonObject MOD = read("fabric.mod.json", JsonObject.class);
    private static boolean booted, initialized;
    private final Map<String, List<?>> entrypoints = new HashMap<>();

    public static void main(String[] args) throws Exception {
        boot();
        // Game is loaded only now, after the boot, so every net.minecraft class it touches is transformed.
        Class.forName("standin.Game").getMethod("main", String[].class).invoke(null, (Object) args);
    }

    /** The game directory is the working directory, or the standin.gameDir system property. */
    @Override
    public Path getConfigDir() {
        Path dir = Path.of(System.getProperty("standin.gameDir", ".")).resolve("config");
        try {
            return Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Boots Mixin with the mod's mixin configs; runs before any net.minecraft class is loaded. */
    public static synchronized void boot() {
        if (booted) return;
        booted = true;
        Instrumentation instrumentation = ByteBuddyAgent.install();
        MixinBootstrap.init();
        for (JsonElement config : MOD.getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
        try {
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        IMixinTransformer transformer = MixinService.createTransformer();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (name == null || !name.startsWith("net/minecraft/")) return null;
                String className = name.replace('/', '.');
                try {
                    byte[] transformed = transformer.transformClassBytes(className, className, bytes);
                    reportApplied(className, transformed);
                    return transformed;
                } catch (Throwable t) {
                    // The JVM would swallow this and run the class without its mixin: stop instead.
                    System.out.println("mixin failed on " + className + ": " + t);
                    t.printStackTrace(System.out);
                    Runtime.getRuntime().halt(1);
                    return null;
                }
            }
        });
    }

    /** Mixin marks each method it merges into a target with the mixin's name. */
    private static void reportApplied(String className, byte[] transformed) {
        ClassNode node = new ClassNode();
        new ClassReader(transformed).accept(node, ClassReader.SKIP_CODE);
        Set<String> mixins = new TreeSet<>();
        for (MethodNode method : node.methods) {
            if (method.visibleAnnotations == null) continue;
            for (AnnotationNode a : method.visibleAnnotations) {
                if (a.desc.equals("Lorg/spongepowered/asm/mixin/transformer/meta/MixinMerged;")) mixins.add((String) a.values.get(a.values.indexOf("mixin") + 1));
            }
        }
        for (String mixin : mixins) {
            APPLIED.add(mixin + " -> " + className);
            System.out.println("mixin " + mixin + " applied to " + className);
        }
    }

    /** Loads the lang files, then creates the main and client entrypoints and calls them in that order; once. */
    public static synchronized void initMod() {
        if (initialized) return;
        initialized = true;
        // Only these two namespaces' en_us files are read; Minecraft loads the files of every
        // namespace for the selected language.
        for (String namespace : List.of("minecraft", MOD.get("id").getAsString())) {
            Map<?, ?> lang = read("assets/" + namespace + "/lang/en_us.json", Map.class);
            if (lang != null) lang.forEach((k, v) -> net.minecraft.class_5250.LANGUAGE.put((String) k, (String) v));
        }
        for (ModInitializer mod : INSTANCE.entrypoints("main", ModInitializer.class)) mod.onInitialize();
        for (ClientModInitializer mod : INSTANCE.entrypoints("client", ClientModInitializer.class)) mod.onInitializeClient();
    }

    /** The instances of one entrypoint key, created on first use. */
    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> entrypoints(String key, Class<T> type) {
        return (List<T>) entrypoints.computeIfAbsent(key, k -> {
            List<T> created = new ArrayList<>();
            JsonElement names = MOD.getAsJsonObject("entrypoints").get(k);
            if (names != null) for (JsonElement name : names.getAsJsonArray()) {
                try {
                    // Only plain class names with a no-argument constructor are taken here; Fabric
                    // also accepts Class::member references and language adapters.
                    created.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot create entrypoint " + name, e);
                }
            }
            return created;
        });
    }

    private static <T> T read(String resource, Class<T> type) {
        var in = Loader.class.getClassLoader().getResourceAsStream(resource);
        if (in == null) return null;
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, type);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
