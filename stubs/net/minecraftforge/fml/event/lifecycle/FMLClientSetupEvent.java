// Stand-in for Forge's FMLClientSetupEvent: work queued here runs on the main thread after the event.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.api.Event;

public class FMLClientSetupEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    public void enqueueWork(Runnable task) {
        work.add(task);
    }

    public void runWork() {
        work.forEach(Runnable::run);
    }
}
