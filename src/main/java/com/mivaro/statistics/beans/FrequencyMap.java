package com.mivaro.statistics.beans;

import java.util.HashMap;

/**
 * Counts how often each key is put; maxValue holds the value last put for the most frequent key.
 */
public class FrequencyMap<K, V> extends HashMap<K, V> {
	public V maxValue = null;
	private int maxCount = 0;
	private final HashMap<K, Integer> keyCounts = new HashMap<K, Integer>();

	@Override
	public V put(K key, V value) {
		// One lock, the class object, is shared by every FrequencyMap instance.
		synchronized (FrequencyMap.class) {
			Integer Count = keyCounts.get(key);
			if (Count == null) {
				Count = 1;
				keyCounts.put(key, Count);
				// Only a key's first put stores its value; repeats just raise the count.
				super.put(key, value);
			} else {
				Count++;
				keyCounts.put(key, Count);
			}

			// A tie with maxCount leaves maxValue unchanged.
			if (Count > maxCount) {
				maxCount = Count;
				maxValue = value;
			}
		}

		return value;
	}

	@Override
	public void clear() {
		if (isEmpty()) {
			return;
		}

		synchronized (FrequencyMap.class) {
			super.clear();

			keyCounts.clear();
			maxCount = 0;
			maxValue = null;
		}
	}
}
