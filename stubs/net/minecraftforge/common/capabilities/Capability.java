// Stand-in for Forge's Capability: a named kind of service a block entity may offer.
package net.minecraftforge.common.capabilities;

public record Capability<T>(String name) {
}
