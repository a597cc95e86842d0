// Stand-in for the Firebase Realtime Database (not served here): a node's value when it was read,
// objects as HashMap<String, Object>, leaves as stored, null where the node does not exist.
package com.google.firebase.database;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    /**
     * Integers stay as stored; real Firebase returns Long.
     */
    public Object getValue() {
        return value;
    }
}
