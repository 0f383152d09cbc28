// Stand-in for Forge's NetworkRegistry.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkRegistry {
    private NetworkRegistry() {}

    /** Client and server here run the same code, so the channel is accepted when its own version passes both checks. */
    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> version,
                                                 Predicate<String> clientAccepted, Predicate<String> serverAccepted) {
        if (!clientAccepted.test(version.get()) || !serverAccepted.test(version.get())) {
            throw new IllegalStateException("Channel " + name + " refuses its own version " + version.get());
        }
        return new SimpleChannel(name);
    }
}
