/*
 * Stand-in for Firebase's DatabaseError (see FirebaseDatabase here). The in-memory tree refuses
 * nothing, so none is ever made; listeners only name it.
 */
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public DatabaseException toException() {
        return new DatabaseException(message);
    }
}
