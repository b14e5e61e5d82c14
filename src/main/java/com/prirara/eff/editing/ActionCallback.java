package com.prirara.eff.editing;

/**
 * A single no-argument action that the holder runs on demand.
 */
public interface ActionCallback {
    void execute();
}
