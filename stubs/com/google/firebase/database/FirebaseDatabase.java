// Stand-in for the Firebase Realtime Database (not served here, its server can't be had): one
// in-memory tree a process. It starts empty, or from the JSON file that the system property
// firebase.database.data names.
package com.google.firebase.database;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    /** Objects are HashMap<String, Object>, everything else a leaf. */
    final HashMap<String, Object> root = new HashMap<>();
    final List<DatabaseReference.Listening> listening = new ArrayList<>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
            String data = System.getProperty("firebase.database.data");
            if (data != null) {
                try {
                    String json = new String(Files.readAllBytes(Paths.get(data)), StandardCharsets.UTF_8);
                    // Data comes only from this file; the real database syncs with a server.
                    instance.root.putAll((HashMap<String, Object>) fromJson(new JSONObject(json)));
                } catch (Exception e) {
                    throw new IllegalStateException("Cannot read the database from " + data, e);
                }
            }
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    private static Object fromJson(Object json) throws Exception {
        if (!(json instanceof JSONObject)) {
            // JSON arrays stay JSONArray leaves; real snapshots give arrays as List.
            return json;
        }
        JSONObject object = (JSONObject) json;
        HashMap<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, fromJson(object.get(key)));
        }
        return map;
    }
}
