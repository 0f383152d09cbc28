// Stand-in for Minecraft's ModelManager: additional models with a file, else the missing one.
package net.minecraft.client.resources.model;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ModelManager {
    private final BakedModel missing = new BakedModel(new ResourceLocation("builtin/missing"));
    private final Map<ResourceLocation, BakedModel> baked = new HashMap<>();

    public void registerAdditional(ResourceLocation id) {
        String file = "assets/" + id.m_135827_() + "/models/" + id.m_135815_() + ".json";
        // Only checks the file exists; Minecraft also parses and bakes it.
        if (ModelManager.class.getClassLoader().getResource(file) != null) baked.put(id, new BakedModel(id));
    }

    public BakedModel getModel(ResourceLocation id) {
        return baked.getOrDefault(id, missing);
    }

    public BakedModel getMissingModel() {
        return missing;
    }
}
