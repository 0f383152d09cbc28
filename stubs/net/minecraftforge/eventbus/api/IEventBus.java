// Stand-in for Forge's IEventBus.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** A class registers its static @SubscribeEvent methods, an object its instance ones. */
    void register(Object target);

    /** The listener gets every event of its parameter type. */
    <T extends Event> void addListener(Consumer<T> listener);

    /** True when a listener canceled the event. */
    boolean post(Event event);
}
