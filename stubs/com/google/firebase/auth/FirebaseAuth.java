/*
 * Stand-in for Firebase Auth, a sign-in service that is not rebuilt here: it only holds who is
 * signed in. Nobody is until signIn is called.
 */
package com.google.firebase.auth;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** The signed-in user, or null while nobody is signed in. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** The stand-in's own call, not Firebase's: signs uid in, or signs out when uid is null. */
    public void signIn(String uid) {
        currentUser = uid == null ? null : new FirebaseUser(uid);
    }
}
