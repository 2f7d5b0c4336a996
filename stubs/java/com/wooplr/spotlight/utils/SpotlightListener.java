package com.wooplr.spotlight.utils;

/**
 * Stand-in for the Spotlight library's listener: told when the user touches the overlay.
 */
public interface SpotlightListener {
    void onUserClicked(String usageId);
}
