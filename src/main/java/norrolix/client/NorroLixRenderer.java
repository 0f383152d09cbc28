package norrolix.client;

import norrolix.block.NorroLixBlockEntity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.model.data.ModelData;

/**
 * The swirling, tilted "core" suspended in the spawner's opening.
 * Only the core model is rendered here.
 */
public class NorroLixRenderer implements BlockEntityRenderer<NorroLixBlockEntity> {

    public static final ResourceLocation CORE_MODEL =
            new ResourceLocation("automaticspawner", "block/spawner_core");

    /** Fixed tilt so the core always reads as a diagonal in the cage. */
    private static final float TILT_DEGREES = 25f;
    /** Constant spin rate of the energy core. */
    private static final float SPIN_DEGREES_PER_SECOND = 45f;

    public NorroLixRenderer(BlockEntityRendererProvider.Context context) {}

    @Override
    public void m_6922_(NorroLixBlockEntity spawner, float partialTick, PoseStack poseStack,
                        MultiBufferSource buffers, int light, int overlay) {
        Level level = spawner.m_58904_();
        if (level == null) return;

        long seed = spawner.m_58899_().m_121878_();
        // Game time counts ticks at 20 per second, and partialTick smooths between them; for
        // example, tick 200 at partialTick 0.5 gives 10.025 s.
        float seconds = (level.m_46467_() + partialTick) / 20f;

        // Each spawner derives its heading, spin phase and bob phase from a per-block
        // hash, so neighbouring spawners do not move in lockstep.
        float axisHeading = hash(seed, 1) * 360f;
        // The per-block phase is added once, then grows at 45° per second; after 10 s the spin has
        // advanced 450° past its phase.
        float spin = hash(seed, 2) * 360f + seconds * SPIN_DEGREES_PER_SECOND;
        // The core bobs ±0.035 blocks with a period of 2π/1.3, about 4.8 s, offset per block by
        // the third hash.
        float bob = Mth.m_14031_(seconds * 1.3f + hash(seed, 3) * (float) (Math.PI * 2)) * 0.035f;

        poseStack.m_85836_();
        poseStack.m_85837_(0.5, 0.5 + bob, 0.5);
        // Tilt off the vertical axis (a rigid diagonal), then spin the core around its
        // own diagonal so it sweeps like an energy ball suspended in the cage.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(axisHeading));
        // Order matters: the spin is applied about the already tilted axis, so swapping these
        // calls would spin about vertical and then tilt rigidly.
        poseStack.m_252781_(Axis.f_252403_.m_252977_(TILT_DEGREES));
        poseStack.m_252781_(Axis.f_252436_.m_252977_(spin));
        // Rotations above pivot about the block's centre.
        poseStack.m_85837_(-0.5, -0.5, -0.5);

        Minecraft mc = Minecraft.m_91087_();
        BakedModel model = mc.m_91304_().getModel(CORE_MODEL);
        // A fixed light value is passed instead of `light`, so the core's shading does not follow
        // the block's surroundings.
        mc.m_91289_().m_110937_()
                .renderModel(poseStack.m_85850_(), buffers.m_6299_(RenderType.m_110463_()),
                        spawner.m_58900_(), model, 1f, 1f, 1f, 15728880, overlay,
                        ModelData.EMPTY, RenderType.m_110463_());
        // Matches the push above; the early return for a null level happens before any push, so
        // the stack stays balanced.
        poseStack.m_85849_();
    }

    /** splitmix64-flavoured hash mapping (seed, salt) to a float in [0, 1). */
    private static float hash(long seed, int salt) {
        // Different salts give separate values from one seed, so heading, spin and bob phase are
        // uncorrelated.
        long h = seed * 0x9E3779B97F4A7C15L + salt * 0xC2B2AE3D27D4EB4FL;
        h ^= h >>> 31;
        h *= 0xBF58476D1CE4E5B9L;
        h ^= h >>> 29;
        // The top 24 bits fit a float exactly; dividing by 2^24 keeps the result in [0, 1) and
        // never reaches 1.
        return (h >>> 40) / (float) (1 << 24);
    }
}
