package com.hypixel.hytale.codec.builder;

import com.hypixel.hytale.codec.KeyedCodec;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Stand-in for the game server's builder codec: creates an object and fills each field whose key
 * is present in the received data.
 */
public class BuilderCodec<T> {

    private final Supplier<T> factory;
    private final List<Map.Entry<String, BiConsumer<T, String>>> fields;

    private BuilderCodec(Supplier<T> factory, List<Map.Entry<String, BiConsumer<T, String>>> fields) {
        this.factory = factory;
        this.fields = fields;
    }

    public static <T> Builder<T> builder(Class<T> type, Supplier<T> factory) {
        return new Builder<>(factory);
    }

    /** Keys missing from the data leave their field untouched. */
    public T decode(Map<String, String> data) {
        T value = factory.get();
        for (var field : fields) {
            if (data.containsKey(field.getKey())) {
                field.getValue().accept(value, data.get(field.getKey()));
            }
        }
        return value;
    }

    /** Collects the fields of a {@link BuilderCodec}. */
    public static class Builder<T> {

        private final Supplier<T> factory;
        private final List<Map.Entry<String, BiConsumer<T, String>>> fields = new ArrayList<>();

        private Builder(Supplier<T> factory) {
            this.factory = factory;
        }

        public <F> Builder<T> addField(KeyedCodec<F> codec, BiConsumer<T, F> setter, Function<T, F> getter) {
            fields.add(Map.entry(codec.getKey(), (target, text) -> setter.accept(target, codec.getCodec().decode(text))));
            return this;
        }

        public BuilderCodec<T> build() {
            return new BuilderCodec<>(factory, List.copyOf(fields));
        }
    }
}
