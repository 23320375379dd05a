package com.zenlanor.cma.reload;

/** Asks for every stale cached item to be rebuilt at once. */
public enum FullReload {
    INSTANCE
}
