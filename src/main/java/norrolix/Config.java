/*
 * Builds one Forge config spec in a static initializer, grouping keys under a souls section and a
 * spawner section, and exposes each key as a typed static handle that other code reads with get().
 * Fields are assigned in the order they are defined, and SPEC is built last, after both sections
 * are closed. Values only become readable once Forge loads the registered config.
 */
package norrolix;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Server-side tunables, registered as ModConfig.Type.SERVER.
 */
public final class Config {
    public static final ForgeConfigSpec SPEC;

    // Souls
    public static final ForgeConfigSpec.DoubleValue SOUL_DROP_CHANCE;
    /**
     * Added once per Looting level to SOUL_DROP_CHANCE in SoulDropHandler; with the defaults,
     * Looting III gives 0.025 + 0.01 × 3 = 0.055.
     */
    public static final ForgeConfigSpec.DoubleValue SOUL_DROP_CHANCE_PER_LOOTING;
    /**
     * Entries are compared as full registry ids such as minecraft:zombie. The validator only
     * checks that each element is a String, so a misspelled id is kept and simply never matches.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> SOUL_BLACKLIST;

    // Spawner machine
    public static final ForgeConfigSpec.IntValue CYCLE_TICKS;
    public static final ForgeConfigSpec.BooleanValue AUTO_OUTPUT;
    public static final ForgeConfigSpec.BooleanValue USE_ENERGY;
    public static final ForgeConfigSpec.IntValue ENERGY_PER_MOB;
    public static final ForgeConfigSpec.IntValue ENERGY_CAPACITY;
    public static final ForgeConfigSpec.IntValue MAX_ENERGY_INPUT;

    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

        // push and pop bracket a section, so the keys between them are stored under souls, for
        // example souls.dropChance.
        b.push("souls");
        SOUL_DROP_CHANCE = b
                .comment("Chance (0-1) that a mob killed by a player drops its soul")
                .defineInRange("dropChance", 0.025, 0.0, 1.0);
        SOUL_DROP_CHANCE_PER_LOOTING = b
                .comment("Extra drop chance per level of Looting on the weapon")
                .defineInRange("dropChancePerLooting", 0.01, 0.0, 1.0);
        SOUL_BLACKLIST = b
                .comment("Mobs that never drop souls, e.g. [\"minecraft:ender_dragon\"]")
                .defineListAllowEmpty("blacklist", List.of("minecraft:ender_dragon"), o -> o instanceof String);
        b.pop();

        b.push("spawner");
        // The lower bound of 1 keeps a cycle from ever being zero ticks long; the default of 200
        // is 10 seconds.
        CYCLE_TICKS = b
                .comment("Ticks per cycle without speed upgrades (20 ticks = 1 second)")
                .defineInRange("cycleTicks", 200, 1, 72000);
        AUTO_OUTPUT = b
                .comment("Push loot into adjacent inventories (chests, hoppers, pipes) automatically")
                .define("autoOutput", true);
        USE_ENERGY = b
                .comment("Whether the spawner needs RF/FE to work")
                .define("useEnergy", true);
        ENERGY_PER_MOB = b
                .comment("RF consumed for every mob processed, before efficiency upgrades")
                .defineInRange("energyPerMob", 800, 0, 1_000_000);
        ENERGY_CAPACITY = b
                .comment("RF the spawner can store")
                .defineInRange("energyCapacity", 1_000_000, 1, Integer.MAX_VALUE);
        MAX_ENERGY_INPUT = b
                .comment("Max RF accepted per tick")
                .defineInRange("maxEnergyInput", 20_000, 1, Integer.MAX_VALUE);
        b.pop();

        // Built after the final pop, so every key defined above belongs to SPEC; a key defined
        // after this line would not.
        SPEC = b.build();
    }

    private Config() {}
}
