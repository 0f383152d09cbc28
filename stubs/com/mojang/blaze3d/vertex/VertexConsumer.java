// Stand-in for Mojang's VertexConsumer: nothing is drawn to a GPU here.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
}
