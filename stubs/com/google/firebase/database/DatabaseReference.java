/*
 * Stand-in for Firebase's DatabaseReference (see FirebaseDatabase here): one path of the in-memory
 * tree, written at once.
 */
package com.google.firebase.database;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path);
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(database, this.path.isEmpty() ? path : this.path + "/" + path);
    }

    /**
     * Keys here are a dash and 16 hex digits, unlike Firebase's 20-character push IDs.
     */
    public DatabaseReference push() {
        return child(database.pushKey());
    }

    /** Writes value at this path, making the nodes above it; null removes it. */
    public void setValue(Object value) {
        database.set(path, value);
    }

    public void removeValue() {
        setValue(null);
    }

    /** Everything is in memory already: nothing to keep synced. */
    public void keepSynced(boolean keepSynced) {
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }
}
