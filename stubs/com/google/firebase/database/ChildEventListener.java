/* Stand-in for Firebase's ChildEventListener (see FirebaseDatabase here). */
package com.google.firebase.database;

/**
 * Lacks onChildMoved, which Firebase's interface declares.
 */
public interface ChildEventListener {

    void onChildAdded(DataSnapshot snapshot, String previousChildName);

    void onChildChanged(DataSnapshot snapshot, String previousChildName);

    void onChildRemoved(DataSnapshot snapshot);

    void onCancelled(DatabaseError databaseError);
}
