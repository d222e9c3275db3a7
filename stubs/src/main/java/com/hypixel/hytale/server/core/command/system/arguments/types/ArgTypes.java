package com.hypixel.hytale.server.core.command.system.arguments.types;

import java.util.function.Function;

/**
 * Stand-in for the game server's argument types: each parses one typed word.
 */
public final class ArgTypes {

    public static final Type<String> STRING = new Type<>("word", word -> word);
    public static final Type<Integer> INTEGER = new Type<>("whole number", word -> {
        try {
            return Integer.parseInt(word);
        } catch (NumberFormatException e) {
            return null;
        }
    });

    private ArgTypes() {
    }

    /** One argument type; {@link #parse} gives null for a word it does not accept. */
    public static final class Type<T> {

        private final String name;
        private final Function<String, T> parser;

        Type(String name, Function<String, T> parser) {
            this.name = name;
            this.parser = parser;
        }

        public T parse(String word) {
            return parser.apply(word);
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
