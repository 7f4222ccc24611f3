/*
 * Covers interview posts: posting through the menu's form, the list on MainActivity's first tab,
 * the detail screen and its author-only remove button. post fills all six fields with fixed values
 * except the company, which tells posts apart. The signed-in uid, "student" from AppTest, is
 * stored with each post, and the remove button is shown only to that user.
 */
package com.peldaro.placements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.TreeMap;

public class InterviewsTest extends AppTest {

    /** Posts through the app's own form, reached from main; returns the form. */
    static PostInterviewActivity post(MainActivity main, String company) {
        // The form is reached only through the options menu, unlike the experience form, which
        // opens from a button on main.
        PostInterviewActivity form = menu(main, R.id.action_post_interview, PostInterviewActivity.class);
        submit(form, R.id.submitbutton, R.id.company, company, R.id.qualification, "BE", R.id.job_title, "Engineer",
                R.id.venue, "Hall A", R.id.date, "1 March", R.id.job_desc, "Aptitude, then interview");
        return form;
    }

    static InterviewSingleActivity open(MainActivity main, int position) {
        // Tapping the row must start InterviewSingleActivity; follow fails the test otherwise.
        click(row(main, R.id.interviews_list, position));
        return follow(main, InterviewSingleActivity.class);
    }

    /** J2 */
    @Test
    public void listShowsEveryPostAndFollowsNewOnes() {
        MainActivity main = startApp();
        follow(post(main, "Acme"), MainActivity.class);
        follow(post(main, "Globex"), MainActivity.class);
        // A second MainActivity built after both posts checks the initial load, since main, built
        // before them, only saw them arrive as changes.
        MainActivity shown = startApp();

        View first = row(shown, R.id.interviews_list, 0);
        assertEquals("Acme", text(first, R.id.post_company));
        assertEquals("BE", text(first, R.id.post_qulification));
        assertEquals("Engineer", text(first, R.id.post_jobtitle));
        assertEquals("Hall A", text(first, R.id.post_venue));
        assertEquals("1 March", text(first, R.id.post_date));
        assertEquals("Globex", text(row(shown, R.id.interviews_list, 1), R.id.post_company));
        View list = shown.findViewById(R.id.interviews_list);
        // The progress view is looked up through the list's parent, so it must sit beside the
        // list; once the rows are shown it must be hidden or gone.
        assertNotEquals(View.VISIBLE, ((View) list.getParent()).findViewById(R.id.progress).getVisibility());

        click(row(shown, R.id.interviews_list, 1));
        // The row carries the post's key in "interviews_id"; reading Interviews/<key>/company back
        // ties the second row to Globex.
        String key = shadowOf(shown).getNextStartedActivity().getStringExtra("interviews_id");
        assertEquals("Globex", read("Interviews/" + key + "/company").getValue());

        // shown is already on screen when Initech is posted, so finding it at position 2 proves
        // that the list takes in new children live, not only at load.
        follow(post(main, "Initech"), MainActivity.class);
        assertEquals("Initech", text(row(shown, R.id.interviews_list, 2), R.id.post_company));
    }

    /** J3: the author sees the whole post and removes it. */
    @Test
    public void authorReadsAndRemovesThePost() {
        MainActivity main = startApp();
        follow(post(main, "Acme"), MainActivity.class);

        InterviewSingleActivity single = open(main, 0);
        View screen = single.getWindow().getDecorView();
        assertEquals("Acme", text(screen, R.id.single_company));
        assertEquals("Engineer", text(screen, R.id.single_jobtitle));
        assertEquals("Hall A", text(screen, R.id.single_venue));
        assertEquals("1 March", text(screen, R.id.single_date));
        assertEquals("BE", text(screen, R.id.single_qulification));
        assertEquals("Aptitude, then interview", text(screen, R.id.single_job_desc));
        View remove = single.findViewById(R.id.removebtn);
        // The signed-in "student" wrote this post, so the button must be visible.
        assertEquals(View.VISIBLE, remove.getVisibility());

        click(remove);
        assertEquals("Post removed", ShadowToast.getTextOfLatestToast());
        // Removing the only post leaves Interviews with no value at all, so getValue() is null,
        // not an empty map.
        assertNull(read("Interviews").getValue());
        // Removal must also start MainActivity, and that fresh list must be empty.
        MainActivity after = follow(single, MainActivity.class);
        assertEquals(0, ((RecyclerView) after.findViewById(R.id.interviews_list)).getAdapter().getItemCount());
    }

    /** J3: nobody but the author is offered the remove button. */
    @Test
    public void otherUsersGetNoRemoveButton() {
        MainActivity main = startApp();
        follow(post(main, "Acme"), MainActivity.class);
        // After this switch the post's stored uid no longer matches the current user.
        FirebaseAuth.getInstance().signIn("someone-else");

        assertNotEquals(View.VISIBLE, open(main, 0).findViewById(R.id.removebtn).getVisibility());
    }

    /** J4 */
    @Test
    public void postingWritesTheInterviewWithTheAuthorsUid() {
        PostInterviewActivity form = post(startApp(), "Acme");

        Map<String, String> expected = new TreeMap<>();
        expected.put("company", "Acme");
        expected.put("qualification", "BE");
        expected.put("jobTitle", "Engineer");
        expected.put("venue", "Hall A");
        expected.put("date", "1 March");
        expected.put("desc", "Aptitude, then interview");
        // The uid comes from the signed-in user, "student", not from any form field.
        expected.put("uid", "student");
        Map<?, ?> posts = (Map<?, ?>) read("Interviews").getValue();
        assertEquals(1, posts.size());
        // Comparing with a TreeMap works because Map.equals ignores order and map type; any extra
        // or missing key fails.
        assertEquals(expected, posts.values().iterator().next());
        assertEquals("Job posted successfully", ShadowToast.getTextOfLatestToast());
        follow(form, MainActivity.class);
    }

    /** J4: a field left blank, or holding only spaces, writes nothing. */
    @Test
    public void blankFieldWritesNothing() {
        PostInterviewActivity form = menu(startApp(), R.id.action_post_interview, PostInterviewActivity.class);
        submit(form, R.id.submitbutton, R.id.company, "Acme", R.id.qualification, "BE", R.id.job_title, "Engineer",
                R.id.venue, "   ", R.id.date, "1 March", R.id.job_desc, "Aptitude");

        assertEquals("Fields should not be blank", ShadowToast.getTextOfLatestToast());
        assertFalse(read("Interviews").exists());
        // No screen starts, so the form stays up.
        assertNull(shadowOf(form).getNextStartedActivity());
    }
}
