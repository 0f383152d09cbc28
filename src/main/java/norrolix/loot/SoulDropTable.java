/*
 * Builds a map from each mob's registry id to its estimated drops by sampling the loot of 300
 * kills per entity type with one fake-player killer. The map is cached until invalidated. get and
 * invalidate are synchronized on the class, so a concurrent caller waits for a running computation
 * instead of starting a second one. compute skips misc-category types, types refused by a one-kill
 * preflight roll, types whose rolls throw and types that dropped nothing. Each remaining type
 * lists its drops by falling chance. The killer's weapon is cleared in a finally block even if the
 * loop fails.
 */
package norrolix.loot;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.FakePlayer;

import org.jetbrains.annotations.Nullable;

/**
 * Estimates every mob's drops by simulating {@value #SAMPLE_KILLS} kills per
 * mob with a fake player killer. Each drop's per-kill probability and average
 * count fall out of the sample. The result is cached until invalidated.
 */
public final class SoulDropTable {
    /** Kills simulated per mob. */
    private static final int SAMPLE_KILLS = 300;

    /** A drop output: the representative stack, per-kill probability, average count per kill that drops it. */
    public record Drop(ItemStack stack, float chance, float averageCount) {}

    /**
     * Null means not yet computed. A filled map keeps entity registry iteration order, since
     * compute fills a LinkedHashMap.
     */
    @Nullable
    private static Map<ResourceLocation, List<Drop>> cache;

    private SoulDropTable() {}

    /**
     * The first call runs the full simulation on the calling thread. Later calls return the same
     * map instance until invalidate.
     */
    public static synchronized Map<ResourceLocation, List<Drop>> get(MinecraftServer server) {
        if (cache == null) {
            cache = compute(server);
        }
        return cache;
    }

    /**
     * After this, the next get recomputes from scratch.
     */
    public static synchronized void invalidate() {
        cache = null;
    }

    private static Map<ResourceLocation, List<Drop>> compute(MinecraftServer server) {
        ServerLevel level = server.m_129783_();
        Vec3 pos = Vec3.m_82512_(level.m_220360_());
        // Looting 0, so the sampled chances reflect an unenchanted player kill.
        FakePlayer killer = SoulLoot.killer(level, pos, 0);
        Map<ResourceLocation, List<Drop>> result = new LinkedHashMap<>();
        try {
            for (EntityType<?> type : BuiltInRegistries.f_256780_) {
                if (type.m_20674_() == MobCategory.MISC) {
                    continue; // misc entities are skipped
                }
                Map<String, ItemStack> samples = new HashMap<>();
                // killsWithDrop counts distinct kills, not stacks. lastKill records the last kill
                // that counted, so two stacks with the same key in one kill raise it only once.
                Map<String, int[]> stats = new HashMap<>(); // key -> {killsWithDrop, totalCount, lastKill}
                // A one-element array lets the drop lambda read the current kill index, which a
                // plain loop variable could not provide.
                int[] kill = {0};
                try {
                    // Preflight: skip types that are not living entities or have an empty loot table
                    int xp = SoulLoot.rollKills(level, type, pos, killer, 1, stack -> {});
                    // The preflight roll discards its stacks. A negative result marks a non-living
                    // type or an empty loot table.
                    if (xp < 0) {
                        continue;
                    }
                    for (kill[0] = 0; kill[0] < SAMPLE_KILLS; kill[0]++) {
                        SoulLoot.rollKills(level, type, pos, killer, 1, stack -> {
                            if (stack.m_41619_()) {
                                return;
                            }
                            // The key joins the item id with the tag text, so the same item with
                            // different tags counts as a separate drop; untagged stacks get the
                            // text "null".
                            String key = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()) + String.valueOf(stack.m_41783_());
                            // The first stack seen for a key, at count 1, represents that drop.
                            samples.putIfAbsent(key, stack.m_255036_(1));
                            int[] s = stats.computeIfAbsent(key, k -> new int[] {0, 0, -1});
                            s[1] += stack.m_41613_();
                            // If kill 5 yields two stacks of one key with 2 and 1 items,
                            // totalCount grows by 3 but killsWithDrop only by 1.
                            if (s[2] != kill[0]) {
                                s[0]++;
                                s[2] = kill[0];
                            }
                        });
                    }
                } catch (RuntimeException e) {
                    // A type whose roll throws is skipped entirely, discarding its partial
                    // samples.
                    continue;
                }
                List<Drop> drops = new ArrayList<>();
                for (var entry : stats.entrySet()) {
                    int[] s = entry.getValue();
                    // Every entry has at least one counted kill, because lastKill starts at -1. So
                    // 150 kills with 300 items give chance 150/300 = 0.5 and an average of 300/150
                    // = 2.0.
                    drops.add(new Drop(samples.get(entry.getKey()), (float) s[0] / SAMPLE_KILLS, (float) s[1] / s[0]));
                }
                // Negating the chance sorts descending. Ties keep the hash map's unspecified
                // iteration order.
                drops.sort(Comparator.comparingDouble((Drop d) -> -d.chance()));
                // Types whose sampled kills yielded only empty stacks get no entry.
                if (!drops.isEmpty()) {
                    result.put(BuiltInRegistries.f_256780_.m_7981_(type), drops);
                }
            }
        } finally {
            // Clears the killer's held weapon even when the loop exits through an exception.
            SoulLoot.releaseKiller(killer);
        }
        return result;
    }
}
