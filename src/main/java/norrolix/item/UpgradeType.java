package norrolix.item;

/**
 * The five Chaos Spawner upgrades.
 */
public enum UpgradeType {
    SPEED("speed_upgrade", 16),
    LOOTING("looting_upgrade", 10),
    QUANTITY("quantity_upgrade", 4),
    EXPERIENCE("experience_upgrade", 16),
    EFFICIENCY("efficiency_upgrade", 9);

    public final String id;
    /** Maximum number of cards of this kind. */
    public final int maxCount;

    UpgradeType(String id, int maxCount) {
        this.id = id;
        this.maxCount = maxCount;
    }

    /** Speed factor for the given number of speed cards. */
    public static double speedFactor(int speed) {
        // No upper clamp here. For example, 16 cards give 9.0.
        return 1.0 + 0.5 * speed;
    }

    /** Quantity factor for the given number of quantity cards. */
    public static int quantityFactor(int quantity) {
        // For example, 4 cards, the maximum, give 5.
        return 1 + quantity;
    }

    /** Experience factor for the given number of experience cards. */
    public static double experienceFactor(int experience) {
        // For example, 16 cards give 9.0.
        return 1.0 + 0.5 * experience;
    }

    /** Energy factor for the given number of efficiency cards, never below 10%. */
    public static double energyFactor(int efficiency) {
        // For example, 3 cards give 0.7. At 9 cards 1.0 - 0.9 is just under 0.1 in double
        // arithmetic, so the floor returns exactly 0.1.
        return Math.max(0.1, 1.0 - 0.1 * efficiency);
    }
}
