/*
 * Base for the Robolectric tests. Before each test it empties the database and signs in "student".
 * Its static helpers drive the screens as a user would: they launch MainActivity, follow each
 * started Intent by building the activity it names, fill forms, tap views and read rows and
 * database paths. Every helper that causes work ends by idling the main looper, so database
 * callbacks and posted UI updates have run before the next assertion.
 */
package com.peldaro.placements;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the app as its users do: MainActivity first, then each screen that a tap starts. Every test
 * begins on an empty database with "student" signed in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void emptyDatabaseAndSignIn() {
        FirebaseDatabase.getInstance().getReference().removeValue();
        FirebaseAuth.getInstance().signIn("student");
        // Lets the queued main-looper work from the removal and sign-in finish before the test
        // starts.
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MainActivity startApp() {
        // setup() runs create, start and resume and makes the activity visible, so the tabs'
        // fragments and lists exist before idle delivers the first data.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** Starts, as Android would, the activity that from asked for last, which must be of type. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails the test when nothing was started, because getNextStartedActivity gives null and
        // getComponent then throws, or when another screen was started; getNextStartedActivity
        // also consumes the Intent, so each one can be followed once.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static <T extends Activity> T menu(Activity from, int item, Class<T> type) {
        // clickMenuItem sends an item with this id to the activity's onOptionsItemSelected.
        shadowOf(from).clickMenuItem(item);
        return follow(from, type);
    }

    /** Fills the form's fields in turn (id, text, id, text, ...) and presses its button. */
    static void submit(Activity form, int button, Object... fields) {
        // Pairs are read two at a time, so fields must have an even length, or fields[i + 1]
        // throws; for example (R.id.desc, "a", R.id.link, "b") sets two EditTexts.
        for (int i = 0; i < fields.length; i += 2) {
            ((EditText) form.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        }
        click(form.findViewById(button));
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    static View row(Activity activity, int list, int position) {
        RecyclerView recyclerView = activity.findViewById(list);
        // Scrolling first makes the adapter bind the row, since findViewHolderForAdapterPosition
        // gives null for a position with no laid-out holder; idle lets that layout run.
        recyclerView.scrollToPosition(position);
        idle();
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The data at path now, read through the database as the app reads it. */
    static DataSnapshot read(String path) {
        // A one-element array lets the anonymous listener hand the snapshot out; if the listener
        // has not fired by the time idle returns, read returns null.
        final DataSnapshot[] read = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                read[0] = dataSnapshot;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        idle();
        return read[0];
    }
}
