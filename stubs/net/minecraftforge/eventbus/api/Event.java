// Stand-in for Forge's Event: nothing here cancels one.
package net.minecraftforge.eventbus.api;

public class Event {
    public boolean isCanceled() {
        return false;
    }
}
