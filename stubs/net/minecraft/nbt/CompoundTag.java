// Stand-in for Minecraft's CompoundTag: keys kept sorted, so equal tags print the same.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new TreeMap<>();

    public void m_128359_(String key, String value) {
        tags.put(key, new StringTag(value));
    }

    public String m_128461_(String key) {
        return tags.get(key) instanceof StringTag s ? s.value() : "";
    }

    public Tag m_128365_(String key, Tag value) {
        return tags.put(key, value);
    }

    public void m_128405_(String key, int value) {
        tags.put(key, new IntTag(value));
    }

    public int m_128451_(String key) {
        return tags.get(key) instanceof IntTag i ? i.value() : 0;
    }

    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public ListTag getList(String key) {
        return tags.get(key) instanceof ListTag l ? l : new ListTag();
    }

    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    @Override
    public byte getId() {
        return TAG_COMPOUND;
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.copy()));
        return copy;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            out.writeByte(e.getValue().getId());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(0);
    }

    static CompoundTag load(DataInput in) throws IOException {
        CompoundTag tag = new CompoundTag();
        for (byte type = in.readByte(); type != 0; type = in.readByte()) {
            String key = in.readUTF();
            tag.tags.put(key, Tag.read(type, in));
        }
        return tag;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag c && c.tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        return tags.entrySet().stream().map(e -> e.getKey() + ":" + e.getValue()).collect(Collectors.joining(",", "{", "}"));
    }
}
