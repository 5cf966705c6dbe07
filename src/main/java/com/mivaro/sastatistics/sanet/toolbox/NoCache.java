/*
 * Cache that keeps nothing: put, initialize, invalidate, remove and clear all do nothing.
 */
package com.mivaro.sastatistics.sanet.toolbox;

import com.mivaro.sastatistics.sanet.Cache;

/**
 * 
 * @ClassName: NoCache
 * @Description: 不缓存
 */
public class NoCache implements Cache {

    @Override
    public Entry get(String s) {
        // Returns null for every key, so every lookup misses.
        return null;
    }

    @Override
    public void put(String s, Entry entry) {
    	
    }

    @Override
    public void initialize() {
    }

    @Override
    public void invalidate(String s, boolean b) {
    }

    @Override
    public void remove(String s) {
    }

	@Override
	public void clear() {
	}
}
