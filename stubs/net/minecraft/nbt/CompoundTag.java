// Stand-in for Minecraft's CompoundTag: string, int and compound values under sorted keys, so
// equal tags print the same; with their binary form.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

/**
 * Holds only int, string and compound values, whereas the game's CompoundTag stores every tag
 * type.
 */
public class CompoundTag implements Tag {
    private static final byte INT = 3;
    private static final byte STRING = 8;
    private static final byte COMPOUND = 10;
    private final Map<String, Object> values = new TreeMap<>();

    public void m_128359_(String key, String value) {
        values.put(key, value);
    }

    public String m_128461_(String key) {
        return values.get(key) instanceof String s ? s : "";
    }

    public Tag m_128365_(String key, Tag value) {
        // Returns the old value only when it was a compound; the game's put also returns replaced
        // int and string tags, since every value there is a tag.
        return values.put(key, value) instanceof Tag old ? old : null;
    }

    public void m_128405_(String key, int value) {
        values.put(key, value);
    }

    public int m_128451_(String key) {
        return values.get(key) instanceof Integer i ? i : 0;
    }

    public CompoundTag m_128469_(String key) {
        return values.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public Set<String> getAllKeys() {
        return values.keySet();
    }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        values.forEach((k, v) -> copy.values.put(k, v instanceof CompoundTag c ? c.copy() : v));
        return copy;
    }

    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Object> e : values.entrySet()) {
            Object v = e.getValue();
            out.writeByte(v instanceof Integer ? INT : v instanceof String ? STRING : COMPOUND);
            out.writeUTF(e.getKey());
            if (v instanceof Integer i) out.writeInt(i);
            else if (v instanceof String s) out.writeUTF(s);
            else ((CompoundTag) v).write(out);
        }
        out.writeByte(0);
    }

    public static CompoundTag read(DataInput in) throws IOException {
        CompoundTag tag = new CompoundTag();
        for (byte type = in.readByte(); type != 0; type = in.readByte()) {
            String key = in.readUTF();
            tag.values.put(key, type == INT ? (Object) in.readInt() : type == STRING ? in.readUTF() : read(in));
        }
        return tag;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag c && c.values.equals(values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return values.entrySet().stream()
                .map(e -> e.getKey() + ":" + (e.getValue() instanceof String s ? "\"" + s + "\"" : e.getValue()))
                .collect(Collectors.joining(",", "{", "}"));
    }
}
