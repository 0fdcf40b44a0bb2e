package org.bukkit.inventory;

/**
 * Stand-in for Bukkit's AnvilInventory: two input slots, the result slot 2 and the repair cost in levels.
 */
public class AnvilInventory extends Inventory {
    private int repairCost;

    public AnvilInventory() {
        super(3);
    }

    public int getRepairCost() {
        return repairCost;
    }

    public void setRepairCost(int repairCost) {
        this.repairCost = repairCost;
    }
}
