// Stand-in for Brigadier's ArgumentType: parses one word of a command line.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Function;

public interface ArgumentType<T> {
    T parse(String word) throws CommandSyntaxException;

    /**
     * Brigadier has no such helper; its ArgumentType parses from a StringReader rather than one
     * word.
     */
    static <N extends Comparable<N>> ArgumentType<N> range(Function<String, N> parser, N min, N max) {
        return word -> {
            N value;
            try {
                value = parser.apply(word);
            } catch (NumberFormatException e) {
                throw new CommandSyntaxException("Expected a number, found '" + word + "'");
            }
            if (value.compareTo(min) < 0 || value.compareTo(max) > 0) {
                throw new CommandSyntaxException("Must be from " + min + " to " + max + ", found " + value);
            }
            return value;
        };
    }
}
