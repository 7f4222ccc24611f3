/*
 * Stand-in for Firebase's DataSnapshot (see FirebaseDatabase here): the value at one path at the
 * time of an event.
 */
package com.google.firebase.database;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public class DataSnapshot {

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private final DatabaseReference ref;
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(ref.child(path), FirebaseDatabase.get(value, path));
    }

    /** A leaf's value, a map of a node's children, or null where nothing is. */
    public Object getValue() {
        return value;
    }

    /** The node mapped into a model class; keys that the class lacks are left out. */
    public <T> T getValue(Class<T> valueType) {
        return value == null ? null : MAPPER.convertValue(value, valueType);
    }

    public boolean exists() {
        return value != null;
    }

    public boolean hasChild(String path) {
        return child(path).exists();
    }

    public String getKey() {
        return ref.getKey();
    }

    public DatabaseReference getRef() {
        return ref;
    }
}
