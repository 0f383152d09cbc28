// Stand-in for Minecraft's Player: inventory, experience and the open menu.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    public AbstractContainerMenu containerMenu;
    public int totalExperience;

    protected Player(Level level, GameProfile profile) {
        super(EntityType.PLAYER, level);
    }

    public Inventory getInventory() {
        return inventory;
    }

    /**
     * Only adds to the total; the game's method also updates the level and progress.
     */
    public void m_6756_(int amount) {
        totalExperience += amount;
    }

    public float m_36336_() {
        return 0;
    }
}
