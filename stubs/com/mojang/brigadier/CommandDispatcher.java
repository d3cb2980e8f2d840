// Stand-in for Brigadier's CommandDispatcher: walks the command tree word by word and runs the last node.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    public void register(ArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String line, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        ArgumentBuilder<S> node = root;
        // Splitting on whitespace makes every argument a single word; Brigadier reads from a
        // string reader, where quoted strings with spaces also parse.
        for (String word : line.trim().split("\\s+")) {
            ArgumentBuilder<S> next = null;
            CommandSyntaxException error = new CommandSyntaxException("Unknown command at '" + word + "'");
            for (ArgumentBuilder<S> child : node.children) {
                if (child.type == null) {
                    if (child.name.equals(word)) next = child;
                } else try {
                    context.arguments.put(child.name, child.type.parse(word));
                    next = child;
                } catch (CommandSyntaxException e) {
                    error = e;
                }
                if (next != null) break;
            }
            if (next == null) throw error;
            if (!next.requirement.test(source)) throw new CommandSyntaxException("Not permitted: '" + word + "'");
            node = next;
        }
        if (node.command == null) throw new CommandSyntaxException("Incomplete command: '" + line + "'");
        return node.command.run(context);
    }
}
