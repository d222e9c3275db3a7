package com.hypixel.hytale.assetstore.map;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the game server's asset map: each asset keeps the index it got in load order.
 */
public class IndexedLookupTableAssetMap<K, T> {

    private final Map<K, T> assets = new LinkedHashMap<>();
    private final Map<K, Integer> indexes = new HashMap<>();

    /** Adds an asset, or replaces one under the same key, which keeps its index. */
    public void put(K key, T asset) {
        indexes.putIfAbsent(key, indexes.size());
        assets.put(key, asset);
    }

    public Map<K, T> getAssetMap() {
        return Collections.unmodifiableMap(assets);
    }

    public T getAsset(K key) {
        return assets.get(key);
    }

    /** Negative for a key that was never loaded. */
    public int getIndex(K key) {
        return indexes.getOrDefault(key, -1);
    }

    /** One past the last index handed out. */
    public int getNextIndex() {
        return indexes.size();
    }
}
