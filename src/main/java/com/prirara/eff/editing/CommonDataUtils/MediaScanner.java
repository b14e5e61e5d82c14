package com.prirara.eff.editing.CommonDataUtils;

/**
 * Holds the screen that is told of media scans.
 */
public class MediaScanner {
    private final MediaScanListener listener;

    public MediaScanner(MediaScanListener listener) {
        this.listener = listener;
    }

    public interface MediaScanListener {
    }
}
