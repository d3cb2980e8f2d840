/*
 * Defines the /infrastructure command with give, list and remove branches, each reading a target
 * player and, where needed, an item argument, then calling RewardScheduler's static methods and
 * reporting back to the command source. Give and remove reduce the item argument to the same
 * registry id string in the same way. RewardScheduler matches entries by that id together with the
 * player's UUID string, so the two branches stay in step only while they derive the id
 * identically.
 */
package dalvilor;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2287;
import net.minecraft.class_2290;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_7157;
import net.minecraft.class_7923;

public class InfrastructureCommand {

    /**
     * Give runs only once all four arguments are present in order (player, item, amount, hours),
     * list needs only a player, and remove needs a player and an item. Brigadier rejects an amount
     * outside 1–64 or hours outside 0.1–720 before any handler runs.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher,
                                 class_7157 registryAccess) {
        dispatcher.register(
            class_2170.method_9247("infrastructure")
                .requires(source -> source.method_9259(2)) // op level 2+
                // ── Give ──────────────────────────────────────────────────────────────
                .then(class_2170.method_9247("give")
                    .then(class_2170.method_9244("target_player", class_2186.method_9305())
                    .then(class_2170.method_9244("reward_item", class_2287.method_9776(registryAccess))
                    .then(class_2170.method_9244("amount", IntegerArgumentType.integer(1, 64))
                    .then(class_2170.method_9244("hours", DoubleArgumentType.doubleArg(0.1, 720))
                    .executes(InfrastructureCommand::runGiveCommand))))))
                // ── List ──────────────────────────────────────────────────────────────
                .then(class_2170.method_9247("list")
                    .then(class_2170.method_9244("target_player", class_2186.method_9305())
                    .executes(InfrastructureCommand::runListCommand)))
                // ── Remove ────────────────────────────────────────────────────────────
                .then(class_2170.method_9247("remove")
                    .then(class_2170.method_9244("target_player", class_2186.method_9305())
                    .then(class_2170.method_9244("reward_item", class_2287.method_9776(registryAccess))
                    .executes(InfrastructureCommand::runRemoveCommand))))
        );
    }
    /**
     * The one-item stack exists only to look up the item's registry id. The schedule is stored
     * under the player's UUID string and current name, and an existing schedule for the same
     * player and item is replaced rather than added to.
     */
    private static int runGiveCommand(CommandContext<class_2168> context)
            throws CommandSyntaxException {
        class_3222 player = class_2186.method_9315(context, "target_player");
        class_2290 itemInput = class_2287.method_9777(context, "reward_item");
        int amount = IntegerArgumentType.getInteger(context, "amount");
        double hours = DoubleArgumentType.getDouble(context, "hours");
        class_1799 stack = itemInput.method_9781(1, false);
        String itemId = class_7923.field_41178.method_10221(stack.method_7909()).toString();
        RewardScheduler.addReward(player.method_5845(), player.method_7334().getName(),
                itemId, amount, hours);
        context.getSource().method_9226(
            () -> class_2561.method_43470("§a[Infrastructure] Assigned " + amount + "x " + itemId
                    + " to " + player.method_7334().getName()
                    + " every " + hours + " hours!"), true);
        return 1;
    }

    /**
     * Stored intervals are turned back into hours by dividing milliseconds by 3,600,000, so 0.1
     * hours stored as 360000 ms prints as 0.1. No entries gives one notice and returns 0;
     * otherwise the handler sends a header plus one line per entry and returns 1.
     */
    private static int runListCommand(CommandContext<class_2168> context)
            throws CommandSyntaxException {
        class_3222 player = class_2186.method_9315(context, "target_player");
        List<RewardScheduler.RewardEntry> entries =
                RewardScheduler.getRewardsForPlayer(player.method_5845());
        if (entries.isEmpty()) {
            context.getSource().method_9226(
                () -> class_2561.method_43470("§e[Infrastructure] " + player.method_7334().getName()
                        + " has no rewards."), false);
            return 0;
        }
        context.getSource().method_9226(
            () -> class_2561.method_43470("§a[Infrastructure] Rewards for "
                    + player.method_7334().getName() + ":"), false);
        for (RewardScheduler.RewardEntry entry : entries) {
            String line = "§7 - " + entry.amount + "x " + entry.itemId
                    + " every " + (entry.intervalMs / 3_600_000.0) + " hours";
            // Each lambda captures its own finished line string.
            context.getSource().method_9226(() -> class_2561.method_43470(line), false);
        }
        return 1;
    }

    /**
     * The id is derived exactly as in the give branch, so it matches the stored key. The return is
     * 1 when a schedule was removed and 0 otherwise, with a different message in each case.
     */
    private static int runRemoveCommand(CommandContext<class_2168> context)
            throws CommandSyntaxException {
        class_3222 player = class_2186.method_9315(context, "target_player");
        class_2290 itemInput = class_2287.method_9777(context, "reward_item");
        class_1799 stack = itemInput.method_9781(1, false);
        String itemId = class_7923.field_41178.method_10221(stack.method_7909()).toString();
        boolean removed = RewardScheduler.removeReward(player.method_5845(), itemId);
        if (removed) {
            context.getSource().method_9226(
                () -> class_2561.method_43470("§a[Infrastructure] Removed " + itemId
                        + " reward from " + player.method_7334().getName() + "."), true);
        } else {
            context.getSource().method_9226(
                () -> class_2561.method_43470("§c[Infrastructure] No reward found for " + itemId
                        + " on " + player.method_7334().getName() + "."), false);
        }
        return removed ? 1 : 0;
    }
}
