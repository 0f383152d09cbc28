// Stand-in for Minecraft's ListTag.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ListTag implements Tag {
    private final List<Tag> list = new ArrayList<>();

    public void add(Tag tag) {
        list.add(tag);
    }

    public int size() {
        return list.size();
    }

    public CompoundTag getCompound(int index) {
        return list.get(index) instanceof CompoundTag c ? c : new CompoundTag();
    }

    @Override
    public byte getId() {
        return TAG_LIST;
    }

    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        list.forEach(t -> copy.add(t.copy()));
        return copy;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeByte(list.isEmpty() ? 0 : list.get(0).getId());
        out.writeInt(list.size());
        for (Tag tag : list) tag.write(out);
    }

    static ListTag load(DataInput in) throws IOException {
        byte type = in.readByte();
        ListTag tag = new ListTag();
        for (int i = in.readInt(); i > 0; i--) tag.add(Tag.read(type, in));
        return tag;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ListTag l && l.list.equals(list);
    }

    @Override
    public int hashCode() {
        return list.hashCode();
    }

    @Override
    public String toString() {
        return list.toString();
    }
}
