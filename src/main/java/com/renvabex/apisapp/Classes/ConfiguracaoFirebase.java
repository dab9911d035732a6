package com.renvabex.apisapp.Classes;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

/**
 * The app's Firebase Realtime Database root, under which Fragment_ApiarioCad pushes each new apiary.
 */
public class ConfiguracaoFirebase {

    public static DatabaseReference getFirebase() {
        return FirebaseDatabase.getInstance().getReference();
    }
}
