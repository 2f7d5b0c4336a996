package com.google.firebase.database;

/**
 * Stand-in for the realtime database's value listener (ValueEventListener).
 */
public interface m {
    void onDataChange(a snapshot);

    void onCancelled(b error);
}
