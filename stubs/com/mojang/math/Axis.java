// Stand-in for Mojang's Axis: rotations about a fixed axis.
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {
    Axis f_252436_ = radians -> new Quaternionf().rotationY(radians);
    Axis f_252403_ = radians -> new Quaternionf().rotationZ(radians);

    Quaternionf rotation(float radians);

    default Quaternionf m_252977_(float degrees) {
        return rotation((float) Math.toRadians(degrees));
    }
}
