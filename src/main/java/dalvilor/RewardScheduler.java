/*
 * Keeps every player's timed item rewards in one static list, persisted as pretty-printed JSON in
 * dalvilor_rewards.json under a server directory. Server start sets the path and reloads the list,
 * and stop writes it. Commands add or remove entries and save at once. A once-per-second check
 * delivers due rewards to online players, catching up on every interval missed while they were
 * away.
 */
package dalvilor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5218;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import static dalvilor.AtetSInfrastructure.LOGGER;

public class RewardScheduler {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Entries are keyed by the pair of player UUID string and item id; addReward drops any entry
     * with the same pair before adding.
     */
    private static final List<RewardEntry> rewards = new ArrayList<>();
    private static Path savePath;

    private static int tickCounter = 0;
    /**
     * Gson serializes this field by field. Times are epoch milliseconds, and nextRunMs is the
     * earliest moment the next delivery may happen.
     */
    public static class RewardEntry {
        public String playerUUID;
        public String playerName;
        public String itemId;
        public int amount;
        public long intervalMs;
        public long nextRunMs;
    }

    public static void onServerStarting(MinecraftServer server) {
        savePath = server.method_27050(class_5218.field_24188)
                         .resolve("dalvilor_rewards.json");
        rewards.clear();
        loadRewards();
        LOGGER.info("[Infrastructure] Loaded {} reward(s) from disk.", rewards.size());
    }

    public static void onServerStopping(MinecraftServer server) {
        saveRewards();
        LOGGER.info("[Infrastructure] Saved {} reward(s) to disk.", rewards.size());
    }


    /**
     * A due entry counts as a change, so the whole list is written once after the loop rather than
     * once per entry.
     */
    public static void onServerTick(MinecraftServer server) {
        tickCounter++;
        if (tickCounter % 20 != 0) return; // 20 ticks = 1 second

        long now = System.currentTimeMillis();
        boolean changed = false;

        for (RewardEntry entry : rewards) {
            // The missed count divides by intervalMs, which relies on a positive interval, as the
            // command's 0.1-hour minimum gives. Example: a 3,600,000 ms interval with now
            // 9,000,000 ms past nextRunMs gives 9,000,000 / 3,600,000 = 2, plus 1, so three
            // intervals.
            if (now >= entry.nextRunMs) {
                // How many full intervals were missed (player was offline)
                long missedIntervals = ((now - entry.nextRunMs) / entry.intervalMs) + 1;

                class_3222 player = server.method_3760()
                        .method_14602(UUID.fromString(entry.playerUUID));

                if (player != null) {
                    // Online — deliver all missed items at once
                    int totalAmount = (int) (entry.amount * missedIntervals);
                    class_1792 item = class_7923.field_41178
                            .method_10223(class_2960.method_60654(entry.itemId));

                    // Split into stacks if > 64
                    while (totalAmount > 0) {
                        // Stacks hold at most 64, so 150 becomes 64, 64 and 22. A stack the first
                        // call reports it could not take is passed to the second call.
                        int stackSize = Math.min(totalAmount, 64);
                        class_1799 stack = new class_1799(item, stackSize);
                        if (!player.method_7270(stack)) player.method_7328(stack, false);
                        totalAmount -= stackSize;
                    }

                    // The message shows the undivided total, so 10 per interval over three
                    // intervals reads 30x. The schedule then restarts from now, so the half
                    // interval left over in the example above is not carried forward.
                    player.method_43496(class_2561.method_43470(
                            "§a[Infrastructure] You received " + (entry.amount * missedIntervals)
                            + "x " + entry.itemId
                            + " (" + missedIntervals + " interval(s))!"));

                    // Next delivery is one interval from now
                    entry.nextRunMs = now + entry.intervalMs;
                } else {
                    // Offline — nothing is delivered and the timestamp stays,
                    // so the missed intervals are paid out once they are online
                    LOGGER.info("[Infrastructure] {} is offline, {} interval(s) pending.",
                            entry.playerName, missedIntervals);
                }

                changed = true; // saved whether or not anything was delivered
            }
        }

        if (changed) saveRewards();
    }
    /**
     * Hours become milliseconds with truncation, so 1.5 gives 5,400,000. The first delivery comes
     * one full interval after now, and the file is written at once instead of waiting for
     * shutdown.
     */
    public static void addReward(String playerUUID, String playerName, String itemId,
                                  int amount, double hours) {
        rewards.removeIf(r -> r.playerUUID.equals(playerUUID) && r.itemId.equals(itemId));
        RewardEntry entry = new RewardEntry();
        entry.playerUUID = playerUUID;
        entry.playerName = playerName;
        entry.itemId = itemId;
        entry.amount = amount;
        entry.intervalMs = (long) (hours * 60 * 60 * 1000);
        entry.nextRunMs = System.currentTimeMillis() + entry.intervalMs;
        rewards.add(entry);
        saveRewards();
    }

    public static boolean removeReward(String playerUUID, String itemId) {
        boolean removed = rewards.removeIf(r ->
                r.playerUUID.equals(playerUUID) && r.itemId.equals(itemId));
        if (removed) saveRewards();
        return removed;
    }

    /**
     * The returned list is new, but its elements are the stored entry objects themselves.
     */
    public static List<RewardEntry> getRewardsForPlayer(String playerUUID) {
        return rewards.stream()
                .filter(r -> r.playerUUID.equals(playerUUID))
                .collect(Collectors.toList());
    }

    /**
     * JSON null yields a null array and an IOException is only logged; either way the list keeps
     * what it held before.
     */
    private static void loadRewards() {
        // With no file yet, the list stays empty.
        if (!Files.exists(savePath)) return;
        try (Reader reader = Files.newBufferedReader(savePath)) {
            RewardEntry[] arr = GSON.fromJson(reader, RewardEntry[].class);
            if (arr != null) { rewards.clear(); Collections.addAll(rewards, arr); }
        } catch (IOException e) {
            LOGGER.error("[Infrastructure] Failed to load rewards file.", e);
        }
    }

    /**
     * Each call overwrites the file with the full list. A failed write is only logged, and the
     * in-memory list still holds every change.
     */
    private static void saveRewards() {
        try (Writer writer = Files.newBufferedWriter(savePath)) {
            GSON.toJson(rewards, writer);
        } catch (IOException e) {
            LOGGER.error("[Infrastructure] Failed to save rewards file.", e);
        }
    }
}
