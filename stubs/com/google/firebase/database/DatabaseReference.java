/*
 * Stand-in for Firebase Realtime Database: a node of the in-memory tree of FirebaseDatabase. It keeps
 * what is set at its path; push() adds a child under a new unique key.
 */
package com.google.firebase.database;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class DatabaseReference {

    private final Map<String, DatabaseReference> filhos = new LinkedHashMap<>();
    private Object valor;

    public DatabaseReference child(String caminho) {
        return filhos.computeIfAbsent(caminho, chave -> new DatabaseReference());
    }

    public DatabaseReference push() {
        return child(UUID.randomUUID().toString());
    }

    public void setValue(Object valor) {
        filhos.clear();
        this.valor = valor;
    }

    /** What is stored here: the value set, or a map of the children's values by key. */
    public Object getValue() {
        if (filhos.isEmpty()) {
            return valor;
        }
        Map<String, Object> valores = new LinkedHashMap<>();
        for (Map.Entry<String, DatabaseReference> filho : filhos.entrySet()) {
            valores.put(filho.getKey(), filho.getValue().getValue());
        }
        return valores;
    }
}
