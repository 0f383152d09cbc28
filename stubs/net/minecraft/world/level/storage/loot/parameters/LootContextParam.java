// Stand-in for Minecraft's LootContextParam: a typed parameter name.
package net.minecraft.world.level.storage.loot.parameters;

public record LootContextParam<T>(String name) {
}
