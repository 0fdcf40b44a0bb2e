/*
 * Runs one plug-in against in-memory worlds from console lines. main reads standard input until
 * "stop" or end of input, and hands each line to line. line either fires the event a game action
 * would raise through the plug-in manager and prints the outcome, or sends the line on as a
 * console command. start has to run first: it sets Bukkit's server, loads plugin.yml, registers
 * its commands and enables the plug-in. Players are made by name through known but count as
 * present only after join. Tasks queued through runTask run in order after start, after each line
 * and during an anvil use.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.destroystokyo.paper.event.player.PlayerArmorChangeEvent;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Sign;
import org.bukkit.block.TileState;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.PrepareAnvilEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * The stand-in server. It is not Bukkit, Spigot or Paper: a small console host that loads one plug-in (a jar, or in
 * tests the plug-in on the class path), keeps three in-memory worlds and their players, fires the events the game
 * would fire for each console line and prints what players and the console are told. The lines are listed in the
 * README. With the Paper marker jar on the class path it also fires Paper's PlayerArmorChangeEvent.
 */
public class StandInServer implements Server, BukkitScheduler {
    private final File root;
    private final PrintStream out;
    private final PluginManager pluginManager;
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final List<Player> online = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Runnable> tasks = new ArrayList<>();
    private final boolean paper;
    private boolean running;
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            out.println(message);
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }
    };

    public StandInServer(File root, PrintStream out) {
        this.root = root;
        this.out = out;
        pluginManager = new PluginManager(out);
        for (String name : List.of("world", "world_nether", "world_the_end")) {
            worlds.put(name, new World(name));
        }
        boolean paperFound;
        try {
            Class.forName("com.destroystokyo.paper.ParticleBuilder");
            paperFound = true;
        } catch (ClassNotFoundException e) {
            paperFound = false;
        }
        paper = paperFound;
    }

    public static void main(String[] args) throws IOException {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        List<String> arguments = new ArrayList<>(List.of(args));
        boolean worldGuard = arguments.remove("--worldguard");
        if (arguments.size() != 1) {
            out.println("usage: java -jar standin-server.jar [--worldguard] <plug-in jar>");
            System.exit(2);
        }
        StandInServer server = new StandInServer(new File("."), out);
        server.start(new File(arguments.get(0)), worldGuard);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (server.running && (line = in.readLine()) != null) {
            server.line(line);
        }
        if (server.running) {
            server.line("stop");
        }
        System.exit(0);
    }

    /**
     * Starts the server: WorldGuard's stand-in first when asked, then the plug-in of the jar (null: of the class path).
     */
    public void start(File jar, boolean worldGuard) throws IOException {
        Bukkit.setServer(this);
        Enchantment.stopAcceptingRegistrations();
        File bStats = new File(root, "plugins/bStats/config.yml");
        if (!bStats.exists()) {
            bStats.getParentFile().mkdirs();
            Files.writeString(bStats.toPath(), "enabled: false\n");
        }
        running = true;
        out.println("Stand-in server starting as " + (paper ? "Paper" : "Spigot") + (worldGuard ? ", with WorldGuard" : ""));
        if (worldGuard) {
            enable(new WorldGuardPlugin(), new PluginDescriptionFile("WorldGuard", "7.0", WorldGuardPlugin.class.getName()));
        }
        ClassLoader loader = jar == null ? getClass().getClassLoader()
                : new URLClassLoader(new URL[]{jar.toURI().toURL()}, getClass().getClassLoader());
        PluginDescriptionFile description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new PluginDescriptionFile(in);
        }
        description.getCommands().forEach((name, info) -> commands.put(name,
                new PluginCommand(info == null ? "/<command>" : String.valueOf(info.getOrDefault("usage", "/<command>")))));
        try {
            enable((JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance(), description);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        runTasks();
    }

    private void enable(JavaPlugin plugin, PluginDescriptionFile description) {
        plugin.init(this, description, new File(root, "plugins/" + description.getName()), out);
        pluginManager.enablePlugin(plugin);
    }

    /**
     * Carries out one console line, then the tasks it scheduled.
     */
    public void line(String line) {
        String[] w = line.trim().split("\\s+");
        try {
            switch (w[0]) {
                case "" -> { }
                case "join" -> join(w[1]);
                case "op" -> known(w[1]).setOp(true);
                case "perm" -> known(w[1]).addPermission(w[2]);
                case "level" -> player(w[1]).setLevel(Integer.parseInt(w[2]));
                case "gamemode" -> player(w[1]).setGameMode(GameMode.valueOf(w[2].toUpperCase(Locale.ROOT)));
                case "tp" -> move(player(w[1]), new Location(world(w[2]), number(w[3]), number(w[4]), number(w[5])));
                case "as" -> dispatch(player(w[1]), rest(line, 2).trim());
                case "tab" -> tab(player(w[1]), rest(line, 2));
                case "give" -> give(player(w[1]), Arrays.copyOfRange(w, 2, w.length));
                case "hold" -> player(w[1]).getInventory().setHeldItemSlot(Integer.parseInt(w[2]));
                case "wear" -> wear(player(w[1]), Integer.parseInt(w[2]));
                case "inv" -> inventory(player(w[1]));
                case "setblock" -> fill(world(w[1]), w, 2, 2, 5);
                case "fill" -> fill(world(w[1]), w, 2, 5, 8);
                case "block" -> out.println(describe(world(w[1]).getBlockAt(integer(w[2]), integer(w[3]), integer(w[4]))));
                case "ground" -> ground(world(w[1]));
                case "break" -> breakBlock(player(w[1]), integer(w[2]), integer(w[3]), integer(w[4]), BlockFace.valueOf(w[5]));
                case "anvil" -> anvil(player(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
                case "enchant" -> enchant(player(w[1]), Integer.parseInt(w[2]));
                case "fish" -> fish(player(w[1]));
                case "sign" -> sign(player(w[1]), integer(w[2]), integer(w[3]), integer(w[4]), rest(line, 5));
                case "click" -> click(player(w[1]), integer(w[2]), integer(w[3]), integer(w[4]));
                case "kill" -> kill(EntityType.valueOf(w[1].toUpperCase(Locale.ROOT)), world(w[2]));
                case "die" -> die(player(w[1]));
                case "respawn" -> respawn(player(w[1]));
                case "region" -> region(w);
                case "stop" -> stop();
                default -> dispatch(console, line.trim());
            }
        } catch (RuntimeException e) {
            out.println("Cannot do '" + line + "': " + e);
        }
        runTasks();
    }

    /**
     * Runs a command line as the sender; an executor that returns false shows the command's usage (plugin.yml's, or /<command>).
     */
    public void dispatch(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ", -1);
        String label = parts[0].toLowerCase(Locale.ROOT);
        PluginCommand command = commands.get(label);
        if (command == null || command.getExecutor() == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        try {
            if (!command.getExecutor().onCommand(sender, command, label, Arrays.copyOfRange(parts, 1, parts.length))
                    && !command.getUsage().isEmpty()) {
                sender.sendMessage(command.getUsage().replace("<command>", label));
            }
        } catch (RuntimeException e) {
            out.println("[SEVERE] Unhandled exception executing command '" + label + "'");
            e.printStackTrace(out);
        }
    }

    private void tab(Player player, String commandLine) {
        String[] parts = commandLine.split(" ", -1);
        PluginCommand command = commands.get(parts[0].toLowerCase(Locale.ROOT));
        List<String> shown = new ArrayList<>();
        if (command != null && command.getExecutor() instanceof TabCompleter completer && parts.length > 1) {
            for (String option : completer.onTabComplete(player, command, parts[0], Arrays.copyOfRange(parts, 1, parts.length))) {
                if (option.startsWith(parts[parts.length - 1])) {
                    shown.add(option);
                }
            }
        }
        out.println("[tab] " + String.join(" ", shown));
    }

    private void join(String name) {
        Player player = known(name);
        online.add(player);
        out.println(name + " joined the game");
        pluginManager.callEvent(new PlayerJoinEvent(player));
    }

    private void move(Player player, Location to) {
        pluginManager.callEvent(new PlayerMoveEvent(player));
        player.teleport(to);
    }

    private void give(Player player, String[] words) {
        ItemStack item = new ItemStack(Material.valueOf(words[0].toUpperCase(Locale.ROOT)));
        for (String word : Arrays.copyOfRange(words, 1, words.length)) {
            String[] enchantment = word.split("=");
            if (enchantment.length == 2) {
                item.addUnsafeEnchantment(enchantment(enchantment[0]), Integer.parseInt(enchantment[1]));
            } else {
                item.setAmount(Integer.parseInt(word));
            }
        }
        int slot = player.getInventory().firstEmpty();
        if (slot == -1) {
            out.println(player.getName() + "'s inventory is full");
            return;
        }
        player.getInventory().setItem(slot, item);
        out.println("gave " + item + " to " + player.getName() + " in slot " + slot);
    }

    private static Enchantment enchantment(String key) {
        for (Enchantment enchantment : Enchantment.values()) {
            if (enchantment.getKey().getKey().equalsIgnoreCase(key)) {
                return enchantment;
            }
        }
        throw new IllegalArgumentException("unknown enchantment " + key);
    }

    private void wear(Player player, int slot) {
        PlayerInventory inventory = player.getInventory();
        ItemStack old = inventory.getHelmet();
        ItemStack worn = inventory.getItem(slot);
        inventory.setHelmet(worn);
        inventory.setItem(slot, old);
        out.println(player.getName() + " wears " + (worn == null ? "nothing" : worn) + " on the head");
        if (paper) {
            pluginManager.callEvent(new PlayerArmorChangeEvent(player, PlayerArmorChangeEvent.SlotType.HEAD,
                    worn == null ? new ItemStack(Material.AIR) : worn));
        }
    }

    private void inventory(Player player) {
        PlayerInventory inventory = player.getInventory();
        out.println(player.getName() + ": level " + player.getLevel() + ", " + player.getGameMode() + " at "
                + player.getLocation() + ", holding slot " + inventory.getHeldItemSlot());
        out.println("  effects: " + player.getActivePotionEffects());
        out.println("  helmet: " + inventory.getHelmet());
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            if (inventory.getItem(slot) != null) {
                out.println("  slot " + slot + ": " + inventory.getItem(slot));
            }
        }
    }

    /**
     * setblock and fill: the corners start at the words from and to, the material at the word type, an age after it.
     */
    private void fill(World world, String[] w, int from, int to, int type) {
        Material material = Material.valueOf(w[type].toUpperCase(Locale.ROOT));
        int age = w.length > type + 1 ? Integer.parseInt(w[type + 1]) : 0;
        int[] low = new int[3];
        int[] high = new int[3];
        for (int i = 0; i < 3; i++) {
            low[i] = Math.min(integer(w[from + i]), integer(w[to + i]));
            high[i] = Math.max(integer(w[from + i]), integer(w[to + i]));
        }
        for (int x = low[0]; x <= high[0]; x++) {
            for (int y = low[1]; y <= high[1]; y++) {
                for (int z = low[2]; z <= high[2]; z++) {
                    world.getBlockAt(x, y, z).setType(material, age);
                }
            }
        }
        out.println("set " + (high[0] - low[0] + 1) * (high[1] - low[1] + 1) * (high[2] - low[2] + 1) + " block(s) to " + material);
    }

    private static String describe(Block block) {
        String text = block.getWorld().getName() + " " + block.getX() + " " + block.getY() + " " + block.getZ() + ": "
                + block.getBlockData().getAsString();
        if (block.getState() instanceof Sign sign) {
            text += " lines [" + sign.getLine(0) + "|" + sign.getLine(1) + "|" + sign.getLine(2) + "|" + sign.getLine(3) + "]";
        }
        if (block.getState() instanceof TileState state) {
            text += " data " + state.getPersistentDataContainer();
        }
        return text;
    }

    private void ground(World world) {
        out.println("on the ground in " + world.getName() + ": " + world.getGround().size() + " item(s)");
        for (String item : world.getGround()) {
            out.println("  " + item);
        }
    }

    private void breakBlock(Player player, int x, int y, int z, BlockFace face) {
        World world = player.getWorld();
        Block block = world.getBlockAt(x, y, z);
        if (block.getType() == Material.AIR) {
            out.println("there is no block at " + x + " " + y + " " + z);
            return;
        }
        player.setLastTwoTargetBlocks(List.of(world.getBlockAt(x + face.getModX(), y + face.getModY(), z + face.getModZ()), block));
        Material type = block.getType();
        //the drops of the block as it was broken, whatever the listeners do to it
        Collection<ItemStack> drops = block.getDrops(player.getInventory().getItemInMainHand());
        BlockBreakEvent event = new BlockBreakEvent(block, player);
        pluginManager.callEvent(event);
        if (event.isCancelled()) {
            out.println("the break of " + type + " at " + x + " " + y + " " + z + " was cancelled");
            return;
        }
        if (event.isDropItems() && player.getGameMode() != GameMode.CREATIVE) {
            for (ItemStack drop : drops) {
                world.dropItem(block.getLocation(), drop);
            }
        }
        block.setType(Material.AIR);
        out.println(player.getName() + " broke " + type + " at " + x + " " + y + " " + z);
    }

    /**
     * Puts the two slots into an anvil, shows its result, and takes it at the anvil's cost in levels.
     */
    private void anvil(Player player, int first, int second) {
        PlayerInventory inventory = player.getInventory();
        AnvilInventory anvil = new AnvilInventory();
        anvil.setItem(0, inventory.getItem(first));
        anvil.setItem(1, inventory.getItem(second));
        pluginManager.callEvent(new PrepareAnvilEvent(player, anvil));
        runTasks();
        if (anvil.getItem(2) == null) {
            out.println("the anvil shows no result");
            return;
        }
        pluginManager.callEvent(new InventoryClickEvent(player, anvil));
        int cost = anvil.getRepairCost();
        if (player.getLevel() < cost) {
            out.println(player.getName() + " needs " + cost + " levels for " + anvil.getItem(2));
            return;
        }
        player.setLevel(player.getLevel() - cost);
        inventory.setItem(first, null);
        inventory.setItem(second, null);
        inventory.addItem(anvil.getItem(2));
        out.println(player.getName() + " took " + anvil.getItem(2) + " from the anvil for " + cost + " levels");
    }

    private void enchant(Player player, int cost) {
        ItemStack item = player.getInventory().getItemInMainHand();
        pluginManager.callEvent(new EnchantItemEvent(item, cost));
        out.println(player.getName() + " enchanted " + item + " at the table for " + cost + " levels");
    }

    private void fish(Player player) {
        pluginManager.callEvent(new PlayerFishEvent(player, PlayerFishEvent.State.CAUGHT_FISH));
        out.println(player.getName() + " caught a fish");
    }

    private void sign(Player player, int x, int y, int z, String text) {
        Block block = player.getWorld().getBlockAt(x, y, z);
        block.setType(Material.OAK_SIGN);
        String[] lines = Arrays.copyOf(text.split("\\|", -1), 4);
        for (int i = 0; i < 4; i++) {
            lines[i] = lines[i] == null ? "" : lines[i];
        }
        SignChangeEvent event = new SignChangeEvent(block, player, lines);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            for (int i = 0; i < 4; i++) {
                ((Sign) block.getState()).setLine(i, event.getLine(i));
            }
        }
        out.println(player.getName() + " placed a sign: " + describe(block));
    }

    private void click(Player player, int x, int y, int z) {
        pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, player.getWorld().getBlockAt(x, y, z)));
        out.println(player.getName() + " right-clicked " + x + " " + y + " " + z);
    }

    private void kill(EntityType type, World world) {
        Entity entity = new Entity(type, new Location(world, 0.5, 64, 0.5));
        List<ItemStack> drops = new ArrayList<>();
        if (type == EntityType.ENDERMAN) {
            drops.add(new ItemStack(Material.ENDER_PEARL));
        } else if (type == EntityType.ZOMBIE) {
            drops.add(new ItemStack(Material.ROTTEN_FLESH));
        }
        pluginManager.callEvent(new EntityDeathEvent(entity, drops));
        drops.forEach(drop -> world.dropItem(entity.getLocation(), drop));
        out.println(type + " died in " + world.getName() + ", dropping " + drops);
    }

    private void die(Player player) {
        PlayerInventory inventory = player.getInventory();
        List<ItemStack> drops = new ArrayList<>();
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            if (inventory.getItem(slot) != null) {
                drops.add(inventory.getItem(slot));
                inventory.setItem(slot, null);
            }
        }
        if (inventory.getHelmet() != null) {
            drops.add(inventory.getHelmet());
            inventory.setHelmet(null);
        }
        pluginManager.callEvent(new PlayerDeathEvent(player, drops));
        drops.forEach(drop -> player.getWorld().dropItem(player.getLocation(), drop));
        out.println(player.getName() + " died, dropping " + drops);
    }

    private void respawn(Player player) {
        player.teleport(spawn());
        pluginManager.callEvent(new PlayerRespawnEvent(player));
        out.println(player.getName() + " respawned");
    }

    private void region(String[] w) {
        if (!pluginManager.isPluginEnabled("WorldGuard")) {
            out.println("WorldGuard is not running: start the server with --worldguard");
            return;
        }
        WorldGuard.getInstance().getPlatform().getRegionContainer().addRegion(world(w[1]).getName(),
                integer(w[2]), integer(w[3]), integer(w[4]), integer(w[5]), integer(w[6]), integer(w[7]));
        out.println("region added in " + w[1]);
    }

    /**
     * Disables the plug-ins, the last enabled first.
     */
    public void stop() {
        Plugin[] plugins = pluginManager.getPlugins();
        for (int i = plugins.length - 1; i >= 0; i--) {
            pluginManager.disablePlugin((JavaPlugin) plugins[i]);
        }
        running = false;
    }

    private void runTasks() {
        while (true) {
            Runnable task;
            synchronized (tasks) {
                if (tasks.isEmpty()) {
                    return;
                }
                task = tasks.remove(0);
            }
            try {
                task.run();
            } catch (RuntimeException e) {
                out.println("[WARNING] A task raised an exception");
                e.printStackTrace(out);
            }
        }
    }

    private Location spawn() {
        return new Location(worlds.get("world"), 0.5, 64, 0.5);
    }

    /**
     * @return the player of that name, made when first named (ops and permissions may be given before the join)
     */
    private Player known(String name) {
        return players.computeIfAbsent(name, n -> new Player(n, spawn(), out));
    }

    private Player player(String name) {
        Player player = players.get(name);
        if (!online.contains(player)) {
            throw new IllegalArgumentException("no player " + name + " (join first)");
        }
        return player;
    }

    private World world(String name) {
        World world = worlds.get(name);
        if (world == null) {
            throw new IllegalArgumentException("no world " + name);
        }
        return world;
    }

    private static double number(String word) {
        return Double.parseDouble(word);
    }

    private static int integer(String word) {
        return Integer.parseInt(word);
    }

    /**
     * @return the line after its first words, as typed (trailing spaces kept)
     */
    private static String rest(String line, int words) {
        return line.replaceFirst("^\\s*(\\S+\\s+){" + words + "}", "");
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public CommandSender getConsoleSender() {
        return console;
    }

    /**
     * Only the names listed in plugin.yml are looked up, exactly as given, and aliases are never
     * registered; Bukkit's lookup also finds a command by its alias.
     */
    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    @Override
    public World getWorld(String name) {
        return worlds.get(name);
    }

    @Override
    public String getName() {
        return "StandIn";
    }

    /**
     * Always this fixed text, so it always reports MC 1.18.2, whatever library is on the class
     * path.
     */
    @Override
    public String getVersion() {
        return "stand-in (MC: 1.18.2)";
    }

    /**
     * Always false here, whereas Bukkit reports the server's configured online mode.
     */
    @Override
    public boolean getOnlineMode() {
        return false;
    }

    /**
     * Returns the same list that join appends to, so a caller can modify the server's own record
     * of who is online; Bukkit hands out an unmodifiable view instead.
     */
    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return online;
    }

    /**
     * Bukkit runs such a task on the next server tick and returns a task with an id that can be
     * cancelled. Here the task is only queued, and runTasks runs it once the current console line
     * is done (or during start, or in the middle of an anvil use). runTasks keeps draining the
     * queue, so a task queued by another task runs in the same pass. The returned BukkitTask
     * carries no state.
     */
    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        synchronized (tasks) {
            tasks.add(task);
        }
        return new BukkitTask() {
        };
    }

    /**
     * Each call starts a new daemon thread for its task, whereas Bukkit runs asynchronous tasks on
     * its scheduler's thread pool. A plug-in with no description fails here, because the thread
     * name is taken from it.
     */
    @Override
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        Thread thread = new Thread(task, plugin.getDescription().getName() + " async task");
        thread.setDaemon(true);
        thread.start();
        return new BukkitTask() {
        };
    }
}
