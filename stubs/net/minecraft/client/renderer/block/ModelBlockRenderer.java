// Stand-in for Minecraft's ModelBlockRenderer: records its last call so it can be read back.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;

import org.joml.Matrix4f;

public class ModelBlockRenderer {
    public Matrix4f lastPose;
    public BakedModel lastModel;
    public int lastLight;

    /**
     * Records pose, model and light; unlike Minecraft, it writes no quads to the consumer.
     */
    public void renderModel(PoseStack.Pose pose, VertexConsumer consumer, BlockState state, BakedModel model,
                            float red, float green, float blue, int light, int overlay, ModelData data, RenderType type) {
        lastPose = new Matrix4f(pose.pose());
        lastModel = model;
        lastLight = light;
    }
}
