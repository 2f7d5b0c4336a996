package com.google.firebase.database;

/**
 * Stand-in for a realtime-database error (DatabaseError); the in-memory tree never fails a read.
 */
public class b {
}
