// Stand-in for the game's player argument: a name, looked up among the online players.
package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2186 {
    public static ArgumentType<String> method_9305() {
        return name -> name;
    }

    public static class_3222 method_9315(CommandContext<class_2168> context, String argument) throws CommandSyntaxException {
        String name = context.getArgument(argument, String.class);
        for (class_3222 player : context.getSource().server().method_3760().players) {
            // Exact names only; the game also resolves selectors and ignores case.
            if (player.method_7334().getName().equals(name)) return player;
        }
        throw new CommandSyntaxException("No player was found: '" + name + "'");
    }
}
