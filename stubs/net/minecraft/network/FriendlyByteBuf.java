// Stand-in for Minecraft's FriendlyByteBuf: the game's wire formats over a Netty buffer.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public FriendlyByteBuf m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            source.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        source.writeByte(value);
        return this;
    }

    public int m_130242_() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = source.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
            if (shift >= 28) throw new IllegalStateException("VarInt too big");
        }
    }

    /**
     * This stub sets no length limit, unlike the game's writeUtf, which throws on strings that are
     * too long.
     */
    public FriendlyByteBuf writeUtf(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        source.writeBytes(bytes);
        return this;
    }

    public String readUtf() {
        byte[] bytes = new byte[m_130242_()];
        source.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public FriendlyByteBuf m_130085_(ResourceLocation id) {
        return writeUtf(id.toString());
    }

    public ResourceLocation m_130281_() {
        return new ResourceLocation(readUtf());
    }

    public FriendlyByteBuf writeBlockPos(BlockPos pos) {
        source.writeLong(pos.m_121878_());
        return this;
    }

    /**
     * Uses a boolean presence flag and this stub's own tag layout; the game writes a single zero
     * byte for null and the standard NBT stream otherwise.
     */
    public FriendlyByteBuf writeNbt(CompoundTag tag) {
        try {
            ByteBufOutputStream out = new ByteBufOutputStream(source);
            out.writeBoolean(tag != null);
            if (tag != null) tag.write(out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    public CompoundTag readNbt() {
        try {
            ByteBufInputStream in = new ByteBufInputStream(source);
            return in.readBoolean() ? CompoundTag.read(in) : null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FriendlyByteBuf m_130055_(ItemStack stack) {
        source.writeBoolean(!stack.m_41619_());
        if (!stack.m_41619_()) {
            m_130130_(BuiltInRegistries.f_257033_.getId(stack.m_41720_()));
            source.writeByte(stack.m_41613_());
            writeNbt(stack.m_41783_());
        }
        return this;
    }

    public ItemStack m_130267_() {
        if (!source.readBoolean()) return ItemStack.f_41583_;
        ItemStack stack = new ItemStack(BuiltInRegistries.f_257033_.byId(m_130242_()), source.readByte());
        stack.setTag(readNbt());
        return stack;
    }

    public FriendlyByteBuf writeFloat(float value) {
        source.writeFloat(value);
        return this;
    }

    public float readFloat() {
        return source.readFloat();
    }
}
