// Stand-in for Fabric Loader's FabricLoader: the running loader is standin.Loader.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public interface FabricLoader {
    static FabricLoader getInstance() { return standin.Loader.INSTANCE; }

    Path getConfigDir();
}
