/*
 * Stand-in for Firebase's Query (see FirebaseDatabase here): listens to one path of the in-memory
 * tree.
 */
package com.google.firebase.database;

public class Query {

    final FirebaseDatabase database;
    final String path;

    Query(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(path, listener, false, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.listen(path, listener, false, true);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.listen(path, listener, true, false);
        return listener;
    }

    /**
     * Drops this listener at every path, whereas Firebase removes it only from this query's
     * location.
     */
    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(listener, false);
    }

    public void removeEventListener(ChildEventListener listener) {
        database.unlisten(listener, true);
    }
}
