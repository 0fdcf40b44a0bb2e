package org.bukkit.entity;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Stand-in for Bukkit's Player: a name, a level, a place, permissions (an op has all), an inventory and
 * potion effects. What the player is told and every teleport are printed on the server's output.
 */
public class Player extends Entity implements CommandSender {
    private final String name;
    private final PrintStream out;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Set<String> permissions = new HashSet<>();
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private final Spigot spigot = new Spigot();
    private boolean op;
    private int level;
    private GameMode gameMode = GameMode.SURVIVAL;
    private List<Block> lastTwoTargetBlocks = List.of();

    public Player(String name, Location location, PrintStream out) {
        super(EntityType.PLAYER, location);
        this.name = name;
        this.out = out;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void sendMessage(String message) {
        out.println("[" + name + "] " + message);
    }

    @Override
    public boolean hasPermission(String permission) {
        // An op passes every check here; in Bukkit an op gets only permissions whose default
        // grants ops, unless set otherwise.
        return op || permissions.contains(permission);
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public void addPermission(String permission) {
        permissions.add(permission);
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    @Deprecated
    public ItemStack getItemInHand() {
        return inventory.getItemInMainHand();
    }

    public boolean teleport(Location location) {
        this.location = location;
        out.println("[teleport] " + name + " -> " + location);
        // This always succeeds here; Bukkit can refuse, for instance when a plug-in cancels the
        // teleport event.
        return true;
    }

    /**
     * @return the air block before the block looked at, then that block (both empty when looking at nothing)
     */
    public List<Block> getLastTwoTargetBlocks(Set<Material> transparent, int maxDistance) {
        // This ignores both arguments and gives the list last set, where Bukkit traces the
        // player's line of sight up to maxDistance.
        return lastTwoTargetBlocks;
    }

    public void setLastTwoTargetBlocks(List<Block> blocks) {
        lastTwoTargetBlocks = blocks;
    }

    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return effects.values();
    }

    public Spigot spigot() {
        return spigot;
    }

    /**
     * Stand-in for Bukkit's Player.Spigot: sends chat components, printed as their legacy text.
     */
    public class Spigot {
        public void sendMessage(BaseComponent... components) {
            Player.this.sendMessage(TextComponent.toLegacyText(components));
        }
    }
}
