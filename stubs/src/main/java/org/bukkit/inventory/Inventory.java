package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

/**
 * Stand-in for Bukkit's Inventory: numbered slots. Added items go to the first empty slot; they do not stack.
 */
public class Inventory {
    private final ItemStack[] contents;

    public Inventory(int size) {
        contents = new ItemStack[size];
    }

    public int getSize() {
        return contents.length;
    }

    public ItemStack getItem(int slot) {
        return contents[slot];
    }

    public void setItem(int slot, ItemStack item) {
        contents[slot] = item;
    }

    public int firstEmpty() {
        for (int slot = 0; slot < contents.length; slot++) {
            if (contents[slot] == null) {
                return slot;
            }
        }
        return -1;
    }

    /**
     * @return the items that found no empty slot, by their index in the arguments
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int slot = firstEmpty();
            if (slot == -1) {
                left.put(i, items[i]);
            } else {
                contents[slot] = new ItemStack(items[i]);
            }
        }
        return left;
    }

    /**
     * Takes the amount of each given item from the slots holding its type.
     */
    public HashMap<Integer, ItemStack> removeItem(ItemStack... items) {
        for (ItemStack item : items) {
            int amount = item.getAmount();
            for (int slot = 0; slot < contents.length && amount > 0; slot++) {
                if (contents[slot] != null && contents[slot].getType() == item.getType()) {
                    int taken = Math.min(amount, contents[slot].getAmount());
                    amount -= taken;
                    contents[slot].setAmount(contents[slot].getAmount() - taken);
                    if (contents[slot].getAmount() == 0) {
                        contents[slot] = null;
                    }
                }
            }
        }
        return new HashMap<>();
    }

    public boolean contains(Material type) {
        for (ItemStack item : contents) {
            if (item != null && item.getType() == type) {
                return true;
            }
        }
        return false;
    }
}
