// Stand-in for Forge's NetworkEvent and its packet context.
package net.minecraftforge.network;

import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {
    public static class Context {
        private boolean packetHandled;

        public void setPacketHandled(boolean packetHandled) {
            this.packetHandled = packetHandled;
        }
    }
}
