// Stand-in for the game's item argument: an item id, looked up in the item registry.
package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2287 {
    public static ArgumentType<class_2290> method_9776(class_7157 registryAccess) {
        return word -> {
            // Only a bare id is read; the game also parses item components in brackets.
            class_1792 item = class_7923.field_41178.items.get(class_2960.method_60654(word).toString());
            if (item == null) throw new CommandSyntaxException("Unknown item '" + word + "'");
            return new class_2290(item);
        };
    }

    public static class_2290 method_9777(CommandContext<class_2168> context, String argument) {
        return context.getArgument(argument, class_2290.class);
    }
}
