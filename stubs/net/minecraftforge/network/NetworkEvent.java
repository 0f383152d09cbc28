// Stand-in for Forge's NetworkEvent and its packet context.
package net.minecraftforge.network;

import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {
    public static class Context {
        private final NetworkDirection direction;
        private boolean packetHandled;

        public Context(NetworkDirection direction) {
            this.direction = direction;
        }

        public NetworkDirection getDirection() {
            return direction;
        }

        public void setPacketHandled(boolean packetHandled) {
            this.packetHandled = packetHandled;
        }

        public boolean getPacketHandled() {
            return packetHandled;
        }
    }
}
