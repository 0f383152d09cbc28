// Stand-in for Minecraft's IntTag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record IntTag(int value) implements Tag {
    @Override
    public byte getId() {
        return TAG_INT;
    }

    @Override
    public Tag copy() {
        return this;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeInt(value);
    }

    @Override
    public String toString() {
        return Integer.toString(value);
    }
}
