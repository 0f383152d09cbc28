/*
 * Registers an EMI recipe category in which each entry pairs one mob soul with the drops recorded
 * for that mob, with the chaos spawner item as both category icon and workstation. register walks
 * the client-side drop map, resolves each entity id to a registered entity type, builds a one-item
 * soul stack for it and wraps both in a SoulDropRecipe. That recipe turns each drop into a display
 * stack with a rounded count and, unless near-certain, a chance. It then lays out the soul, an
 * arrow and the outputs in rows of six slots.
 */
package norrolix.integration.emi;

import norrolix.ModRegistry;
import norrolix.client.ClientSoulDrops;
import norrolix.item.MobSoulItem;
import norrolix.loot.SoulDropTable;

import dev.emi.emi.api.EmiEntrypoint;
import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.render.EmiTexture;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.widget.WidgetHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

import org.jetbrains.annotations.Nullable;

/**
 * EMI support: a recipe category that shows, per mob soul, its possible drops
 * with their chances ({@link ClientSoulDrops}).
 */
@EmiEntrypoint
public class AutomaticSpawnerEmiPlugin implements EmiPlugin {

    /**
     * Shared by register, which adds it, and by every SoulDropRecipe, which reports it as its
     * category.
     */
    private static final EmiRecipeCategory SOUL_DROPS = new EmiRecipeCategory(
            new ResourceLocation("automaticspawner", "soul_drops"),
            EmiStack.of(ModRegistry.CHAOS_SPAWNER_ITEM.get()));

    @Override
    public void register(EmiRegistry registry) {
        registry.addCategory(SOUL_DROPS);
        registry.addWorkstation(SOUL_DROPS, EmiStack.of(ModRegistry.CHAOS_SPAWNER_ITEM.get()));

        // An id that does not resolve to a registered entity type produces no recipe, so unknown
        // ids are dropped without error.
        ClientSoulDrops.get().forEach((entityId, drops) -> {
            Optional<EntityType<?>> type = BuiltInRegistries.f_256780_.m_6612_(entityId);
            type.ifPresent(t -> registry.addRecipe(new SoulDropRecipe(entityId,
                    EmiStack.of(MobSoulItem.create(t, 1)), drops)));
        });
    }

    private static class SoulDropRecipe implements EmiRecipe {
        private static final int COLUMNS = 6;
        private static final int OUTPUT_X = 48;

        private final ResourceLocation id;
        private final EmiStack soul;
        private final List<EmiStack> outputs = new ArrayList<>();

        SoulDropRecipe(ResourceLocation entityId, EmiStack soul, List<SoulDropTable.Drop> drops) {
            // The recipe id is built from two components of the entity id joined by slashes, so it
            // stays distinct for each mob.
            this.id = new ResourceLocation("automaticspawner",
                    "/soul_drops/" + entityId.m_135827_() + "/" + entityId.m_135815_());
            this.soul = soul;
            for (var drop : drops) {
                // Average counts are rounded but never shown below 1: an average of 0.4 displays
                // as 1, and 2.5 rounds to 3.
                EmiStack stack = EmiStack.of(drop.stack(), Math.max(1, Math.round(drop.averageCount())));
                // A chance of 0.995 or more is left unset, so a drop seen on nearly every sampled
                // kill reads as guaranteed instead of 99.x%.
                if (drop.chance() < 0.995f) {
                    stack.setChance(drop.chance());
                }
                outputs.add(stack);
            }
        }

        @Override
        public EmiRecipeCategory getCategory() {
            return SOUL_DROPS;
        }

        @Nullable
        @Override
        public ResourceLocation getId() {
            return id;
        }

        @Override
        public List<EmiIngredient> getInputs() {
            return List.of(soul);
        }

        @Override
        public List<EmiStack> getOutputs() {
            return outputs;
        }

        @Override
        public int getDisplayWidth() {
            // The 48-pixel input area plus six 18-pixel output columns gives 48 + 6 * 18 = 156.
            return OUTPUT_X + COLUMNS * 18;
        }

        @Override
        public int getDisplayHeight() {
            // One 18-pixel row per started group of six outputs, by ceiling division: 7 outputs
            // give (7 + 5) / 6 = 2 rows = 36. Zero outputs still reserve one row.
            return Math.max(18, ((outputs.size() + COLUMNS - 1) / COLUMNS) * 18);
        }

        @Override
        public void addWidgets(WidgetHolder widgets) {
            // The soul sits at the origin and the arrow at x = 20, both left of OUTPUT_X, so they
            // never overlap the output grid.
            widgets.addSlot(soul, 0, 0);
            widgets.addTexture(EmiTexture.EMPTY_ARROW, 20, 1);
            for (int i = 0; i < outputs.size(); i++) {
                // Output i goes to column i % 6 and row i / 6. For example, i = 8 lands at x = 48
                // + 2 * 18 = 84, y = 18.
                widgets.addSlot(outputs.get(i), OUTPUT_X + (i % COLUMNS) * 18, (i / COLUMNS) * 18).recipeContext(this);
            }
        }
    }
}
