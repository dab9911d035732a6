/*
 * Stand-in for Firebase Realtime Database, which is not served here and whose server can't be had:
 * one in-memory tree per process, with only the members that the app calls.
 */
package com.google.firebase.database;

public class FirebaseDatabase {

    private static final FirebaseDatabase instancia = new FirebaseDatabase();
    private final DatabaseReference raiz = new DatabaseReference();

    public static FirebaseDatabase getInstance() {
        return instancia;
    }

    public DatabaseReference getReference() {
        return raiz;
    }
}
