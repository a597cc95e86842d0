// Stand-in for the Firebase Realtime Database (not served here): a path in the in-memory tree.
// A listener hears the node at once, then again after each write at, above or below it.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path.replaceAll("/+", "/").replaceAll("^/|/$", "");
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(database, this.path + "/" + path);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        synchronized (database) {
            database.listening.add(new Listening(path, listener));
        }
        // Calls back on the calling thread before returning; real Firebase delivers the first
        // value later, on the main thread.
        listener.onDataChange(snapshot(path));
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        synchronized (database) {
            database.listening.removeIf(listening -> listening.path.equals(path) && listening.listener == listener);
        }
    }

    /** Replaces the node with a copy of value; null removes it. */
    public void setValue(Object value) {
        ArrayList<Listening> told = new ArrayList<>();
        synchronized (database) {
            Map<String, Object> parent = database.root;
            String[] keys = path.split("/");
            for (int i = 0; i < keys.length - 1; i++) {
                Object next = parent.get(keys[i]);
                if (!(next instanceof Map)) {
                    next = new HashMap<String, Object>();
                    parent.put(keys[i], next);
                }
                parent = (Map<String, Object>) next;
            }
            if (value == null) {
                parent.remove(keys[keys.length - 1]);
            } else {
                // Stores non-map values as given; real Firebase converts objects through their
                // properties and rejects unsupported types.
                parent.put(keys[keys.length - 1], copy(value));
            }
            for (Listening listening : database.listening) {
                if (related(listening.path, path)) {
                    told.add(listening);
                }
            }
        }
        // Listeners hear the write before setValue returns; real Firebase returns a Task and calls
        // back later on the main thread.
        for (Listening listening : told) {
            listening.listener.onDataChange(snapshot(listening.path));
        }
    }

    private static boolean related(String a, String b) {
        return a.equals(b) || a.isEmpty() || b.isEmpty() || a.startsWith(b + "/") || b.startsWith(a + "/");
    }

    private DataSnapshot snapshot(String path) {
        synchronized (database) {
            Object node = database.root;
            for (String key : path.split("/")) {
                if (!key.isEmpty()) {
                    node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
                }
            }
            boolean empty = node instanceof Map && ((Map<?, ?>) node).isEmpty();
            return new DataSnapshot(empty ? null : copy(node));
        }
    }

    /** Snapshots and stored values share no maps: objects become HashMap<String, Object>. */
    private static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        HashMap<String, Object> map = new HashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            map.put(entry.getKey().toString(), copy(entry.getValue()));
        }
        return map;
    }

    static class Listening {
        final String path;
        final ValueEventListener listener;

        Listening(String path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }
}
