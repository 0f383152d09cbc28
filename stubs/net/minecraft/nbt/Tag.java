// Stand-in for Minecraft's Tag: the NBT value types the mod's data needs, with their binary form.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    byte TAG_INT = 3;
    byte TAG_STRING = 8;
    byte TAG_LIST = 9;
    byte TAG_COMPOUND = 10;

    byte getId();

    Tag copy();

    void write(DataOutput out) throws IOException;

    static Tag read(byte id, DataInput in) throws IOException {
        return switch (id) {
            case TAG_INT -> new IntTag(in.readInt());
            case TAG_STRING -> new StringTag(in.readUTF());
            case TAG_LIST -> ListTag.load(in);
            case TAG_COMPOUND -> CompoundTag.load(in);
            default -> throw new IOException("Unknown tag type " + id);
        };
    }
}
