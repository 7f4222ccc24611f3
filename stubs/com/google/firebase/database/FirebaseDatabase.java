/*
 * Stand-in for Firebase's Realtime Database client, whose server and SDK cannot be had here: one
 * in-memory tree per process. Events reach listeners on the main thread, after the call that caused
 * them, as Firebase delivers them.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Registration> registrations = new ArrayList<>();
    // A String or other leaf, or a TreeMap of children; never changed in place, so snapshots keep it.
    private Object root;
    private long lastPushId;

    /**
     * Firebase throws here when no default FirebaseApp has been initialized, but this stub needs
     * none.
     */
    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    /** A key made from the time, greater than every key pushed before it. */
    String pushKey() {
        lastPushId = Math.max(System.currentTimeMillis() * 1000, lastPushId + 1);
        return String.format("-%016x", lastPushId);
    }

    /**
     * Paths are not checked here, while Firebase throws a DatabaseException for keys holding '.',
     * '#', '$', '[' or ']'.
     */
    void set(String path, Object value) {
        Object before = root;
        root = with(root, path.split("/"), 0, value);
        for (Registration registration : new ArrayList<>(registrations)) {
            deliver(registration, get(before, registration.path), get(root, registration.path), false);
        }
    }

    /** Child tells how to call listener, which may be both a value and a child listener. */
    void listen(String path, Object listener, boolean child, boolean once) {
        Registration registration = new Registration(path, listener, child, once);
        if (!once) {
            registrations.add(registration);
        }
        deliver(registration, null, get(root, path), true);
    }

    void unlisten(Object listener, boolean child) {
        for (Registration registration : new ArrayList<>(registrations)) {
            if (registration.listener == listener && registration.child == child) {
                registrations.remove(registration);
            }
        }
    }

    static Object get(Object node, String path) {
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
            }
        }
        return node;
    }

    /** A copy of node with value at keys[index..]; a node left with no children is gone. */
    private static Object with(Object node, String[] keys, int index, Object value) {
        while (index < keys.length && keys[index].isEmpty()) {
            index++;
        }
        if (index == keys.length) {
            // A map given as value is stored as it is, so it keeps its own order and an empty map
            // stays, whereas Firebase sorts children and treats an empty map as null.
            return value;
        }
        // Keys sort as plain strings here, so "10" comes before "9", while Firebase puts keys that
        // parse as integers first in numeric order.
        Map<String, Object> copy = node instanceof Map ? new TreeMap<>(children(node)) : new TreeMap<String, Object>();
        Object child = with(copy.get(keys[index]), keys, index + 1, value);
        if (child == null) {
            copy.remove(keys[index]);
        } else {
            copy.put(keys[index], child);
        }
        return copy.isEmpty() ? null : copy;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> children(Object node) {
        return node instanceof Map ? (Map<String, Object>) node : Collections.<String, Object>emptyMap();
    }

    private void deliver(final Registration registration, Object before, final Object after, boolean first) {
        if (!first && Objects.equals(before, after)) {
            return;
        }
        final DatabaseReference ref = new DatabaseReference(this, registration.path);
        if (!registration.child) {
            final ValueEventListener listener = (ValueEventListener) registration.listener;
            post(registration, () -> listener.onDataChange(new DataSnapshot(ref, after)));
            return;
        }
        final ChildEventListener listener = (ChildEventListener) registration.listener;
        Map<String, Object> old = children(before);
        Map<String, Object> now = children(after);
        for (Map.Entry<String, Object> child : old.entrySet()) {
            if (!now.containsKey(child.getKey())) {
                DataSnapshot snapshot = new DataSnapshot(ref.child(child.getKey()), child.getValue());
                post(registration, () -> listener.onChildRemoved(snapshot));
            }
        }
        String previous = null;
        for (Map.Entry<String, Object> child : now.entrySet()) {
            DataSnapshot snapshot = new DataSnapshot(ref.child(child.getKey()), child.getValue());
            String previousKey = previous;
            if (!old.containsKey(child.getKey())) {
                post(registration, () -> listener.onChildAdded(snapshot, previousKey));
            } else if (!child.getValue().equals(old.get(child.getKey()))) {
                post(registration, () -> listener.onChildChanged(snapshot, previousKey));
            }
            previous = child.getKey();
        }
    }

    /** Runs the event later on the main thread, unless its listener has been removed by then. */
    private void post(final Registration registration, final Runnable event) {
        handler.post(() -> {
            if (registration.once || registrations.contains(registration)) {
                event.run();
            }
        });
    }

    private static class Registration {
        final String path;
        final Object listener;
        final boolean child;
        final boolean once;

        Registration(String path, Object listener, boolean child, boolean once) {
            this.path = path;
            this.listener = listener;
            this.child = child;
            this.once = once;
        }
    }
}
