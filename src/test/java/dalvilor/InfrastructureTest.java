/*
 * Drives the mod end to end against stub game classes: mods are loaded once for the whole class,
 * then each test writes a reward file into a temporary world folder and constructs a server, which
 * fires the registered command and startup handlers. Commands go through the server's dispatcher
 * at a chosen permission level, and ticks are stepped by hand. Assertions read three places:
 * console text captured into one shared buffer, the scheduler's entries for a player's UUID, and
 * the reward file on disk.
 */
package dalvilor;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.loader.Launcher;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InfrastructureTest {
    /**
     * Holds both stdout and stderr; startWith resets it, so printed only sees output since the
     * latest server start.
     */
    static final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * 60 × 60 × 1000 milliseconds.
     */
    static final long HOUR = 3_600_000;
    static String loadLog;

    @BeforeAll
    static void load() throws Exception {
        // System.out must be replaced before it is read on the next line, so that stderr goes into
        // the same buffer.
        System.setOut(new PrintStream(out, true));
        System.setErr(System.out);
        // Runs once per class, so handlers the mod registers on the static events stay in place
        // and every new MinecraftServer triggers them again.
        Launcher.loadMods();
        // Captured before any reset, because startWith clears the buffer before each test.
        loadLog = out.toString();
    }

    @TempDir
    Path world;
    MinecraftServer server;
    final class_3222 steve = new class_3222("Steve");
    final class_3222 alex = new class_3222("Alex");

    @BeforeEach
    void start() throws Exception {
        startWith("");
    }

    /**
     * The buffer is cleared before the server is built, so load messages are kept; Steve joins
     * only after construction, so the startup handlers see no players.
     */
    void startWith(String entries) throws Exception {
        Files.writeString(world.resolve("dalvilor_rewards.json"), "[" + entries + "]");
        out.reset();
        server = new MinecraftServer(world);
        server.method_3760().players.add(steve);
    }

    /**
     * Builds one JSON entry whose item is always bread and whose interval is always one hour.
     */
    static String entry(class_3222 player, int amount, long nextRunMs) {
        return "{\"playerUUID\":\"" + player.method_5845() + "\",\"playerName\":\"" + player.method_7334().getName()
                + "\",\"itemId\":\"minecraft:bread\",\"amount\":" + amount + ",\"intervalMs\":" + HOUR
                + ",\"nextRunMs\":" + nextRunMs + "}";
    }

    /**
     * Prefixes the mod's root word; a failed parse, an unknown player or item, or a level below a
     * node's requirement makes this throw instead of returning the command's result.
     */
    int run(String line, int level) throws CommandSyntaxException {
        return server.dispatcher.execute("infrastructure " + line, new class_2168(server, level));
    }

    List<RewardScheduler.RewardEntry> rewards(class_3222 player) {
        return RewardScheduler.getRewardsForPlayer(player.method_5845());
    }

    boolean printed(String text) {
        return out.toString().contains(text);
    }

    String file() throws Exception {
        return Files.readString(world.resolve("dalvilor_rewards.json"));
    }

    void ticks(int count) {
        for (int i = 0; i < count; i++) server.tick();
    }

    @Test
    void loaderFindsTheModAndInitializesItOnce() {
        assertTrue(loadLog.contains("[Infrastructure] Initializing."));
        assertEquals(1, CommandRegistrationCallback.EVENT.handlers.size());
    }

    @Test
    void serverStartLoadsAndStopSavesTheWorldFile() throws Exception {
        startWith(entry(steve, 3, 0));
        assertTrue(printed("Loaded 1 reward(s) from disk."));
        assertEquals(3, rewards(steve).get(0).amount);
        // Deleting the file first shows that stop writes the entries it holds, rather than leaving
        // the earlier file in place.
        Files.delete(world.resolve("dalvilor_rewards.json"));
        server.stop();
        assertTrue(printed("Saved 1 reward(s) to disk."));
        assertTrue(file().contains("minecraft:bread"));
        // A server on an empty folder is expected to drop Steve's earlier reward.
        new MinecraftServer(world.resolve("next"));
        assertTrue(rewards(steve).isEmpty());
    }

    @Test
    void giveReplacesTheEntryRestartsItsTimerAndWritesTheFile() throws Exception {
        // The bare id diamond becomes minecraft:diamond through the identifier's default
        // namespace.
        assertEquals(1, run("give Steve diamond 5 1.5", 4));
        assertTrue(printed("Assigned 5x minecraft:diamond to Steve every 1.5 hours!"));
        run("give Steve minecraft:diamond 7 2", 2);
        RewardScheduler.RewardEntry entry = rewards(steve).get(0);
        assertEquals(1, rewards(steve).size());
        assertEquals(7, entry.amount);
        // The timer restarts at now plus 2 hours, within a 5-second margin.
        assertTrue(Math.abs(entry.nextRunMs - System.currentTimeMillis() - 2 * HOUR) < 5000);
        assertTrue(file().contains("\"amount\": 7"));
        // Reloading the same folder shows give already wrote the file, before any stop.
        new MinecraftServer(world);
        assertTrue(printed("Loaded 1 reward(s) from disk."));
    }

    @Test
    void giveRefusesWhatTheCommandChecks() {
        // Each line breaks one check: amounts 0 and 65, intervals of 0.05 and 721 hours, an item
        // the registry lacks, and a player who is not online.
        for (String line : List.of("give Steve diamond 0 1", "give Steve diamond 65 1", "give Steve diamond 1 0.05",
                "give Steve diamond 1 721", "give Steve dirt 1 1", "give Alex diamond 1 1")) {
            assertThrows(CommandSyntaxException.class, () -> run(line, 4), line);
        }
        // Level 1 is refused for list, while give accepted level 2 above.
        assertThrows(CommandSyntaxException.class, () -> run("list Steve", 1));
        assertTrue(rewards(steve).isEmpty());
    }

    @Test
    void listShowsEachRewardOrSaysThereAreNone() throws Exception {
        assertEquals(0, run("list Steve", 4));
        assertTrue(printed("Steve has no rewards."));
        run("give Steve emerald 2 0.5", 4);
        assertEquals(1, run("list Steve", 4));
        assertTrue(printed("Rewards for Steve:\n§7 - 2x minecraft:emerald every 0.5 hours"));
    }

    @Test
    void removeDeletesTheEntryOrSaysNoneWasFound() throws Exception {
        run("give Steve diamond 5 1", 4);
        assertEquals(1, run("remove Steve diamond", 4));
        assertTrue(printed("Removed minecraft:diamond reward from Steve."));
        assertEquals(0, run("remove Steve diamond", 4));
        assertTrue(printed("No reward found for minecraft:diamond on Steve."));
    }

    @Test
    void dueRewardIsPaidForEveryMissedIntervalInStacksOnTheTwentiethTick() throws Exception {
        long now = System.currentTimeMillis();
        // Due 2 h 1 s ago: payments fall due at that time, one hour later and two hours later, so
        // 3 intervals × 50 = 150 bread.
        startWith(entry(steve, 50, now - 2 * HOUR - 1000));
        // Nothing is paid on ticks 1 to 19.
        ticks(19);
        assertTrue(steve.inventory.isEmpty());
        ticks(1);
        // 150 splits into full stacks of 64 plus the rest: 64 + 64 + 22.
        assertEquals(List.of(64, 64, 22), steve.inventory.stream().map(class_1799::count).toList());
        assertTrue(printed("You received 150x minecraft:bread (3 interval(s))!"));
        long next = rewards(steve).get(0).nextRunMs;
        // due + 3 h = now + 1 h − 1 s, which is inside the 5-second margin.
        assertTrue(Math.abs(next - now - HOUR) < 5000);
        assertTrue(file().contains("" + next));
    }

    @Test
    void whatDoesNotFitInTheInventoryIsDropped() throws Exception {
        startWith(entry(steve, 50, System.currentTimeMillis() - 2 * HOUR - 1000));
        // 35 of the stub's 36 slots are taken, so only the first stack fits and the later ones are
        // dropped, the last being the 22.
        for (int i = 0; i < 35; i++) steve.inventory.add(null);
        ticks(20);
        assertTrue(printed("Steve dropped 22x minecraft:bread"));
    }

    @Test
    void offlinePlayersRewardStaysDueUntilTheyAreOnline() throws Exception {
        long due = System.currentTimeMillis() - 2 * HOUR - 1000;
        startWith(entry(alex, 1, due));
        ticks(20);
        assertTrue(printed("Alex is offline, 3 interval(s) pending."));
        // While the player is offline, the due time is expected to stay unchanged.
        assertEquals(due, rewards(alex).get(0).nextRunMs);
        server.method_3760().players.add(alex);
        ticks(20);
        // 1 × 3 pending intervals arrive as one stack of 3.
        assertEquals(3, alex.inventory.get(0).count());
    }

    @Test
    void exampleMixinsAreListedInTheConfigsThatTheModNames() throws Exception {
        String configs = "";
        // Concatenates the text of every mixin config named in the mod's metadata, so a plain
        // substring check can find a class's simple name.
        for (JsonElement name : json("fabric.mod.json").getAsJsonArray("mixins")) configs += json(name.getAsString());
        for (String mixin : List.of("dalvilor.mixin.ExampleMixin", "dalvilor.client.mixin.ExampleClientMixin")) {
            // Fails if the class is not on the classpath.
            Class.forName(mixin);
            assertTrue(configs.contains(mixin.substring(mixin.lastIndexOf('.') + 1)), mixin);
        }
    }

    static JsonObject json(String resource) {
        // A missing resource gives a null stream, and the reader constructor then throws
        // NullPointerException.
        return JsonParser.parseReader(new InputStreamReader(ClassLoader.getSystemResourceAsStream(resource)))
                .getAsJsonObject();
    }
}
