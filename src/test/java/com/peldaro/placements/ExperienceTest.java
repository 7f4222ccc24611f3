/*
 * Checks the experience flow end to end: sharing through the form reached from main's share_exp
 * view, the rows in MainActivity's experience tab, the detail screen opened from a row, and the
 * node written under "Experience". Each share fills all five fields with fixed values except the
 * name, so posts are told apart by name. The blank-field case leaves the experience field unset.
 */
package com.peldaro.placements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.TreeMap;

public class ExperienceTest extends AppTest {

    /** Shares an experience through the app's own form, reached from main's share button. */
    static PostExperienceActivity share(MainActivity main, String name) {
        click(main.findViewById(R.id.share_exp));
        PostExperienceActivity form = follow(main, PostExperienceActivity.class);
        submit(form, R.id.submitbutton, R.id.name, name, R.id.qualification, "MCA", R.id.company, "Acme",
                R.id.job_title, "Analyst", R.id.experience, "Two rounds");
        return form;
    }

    /** J5 */
    @Test
    public void listShowsEveryExperienceAndOpensEach() {
        MainActivity main = startApp();
        // Following from the returned form checks that a valid post starts MainActivity; the first
        // main stays live and has to show both posts.
        follow(share(main, "Asha"), MainActivity.class);
        follow(share(main, "Ravi"), MainActivity.class);

        // Rows are expected in posting order: Asha at 0, Ravi at 1.
        View first = row(main, R.id.experience_list, 0);
        assertEquals("Asha", text(first, R.id.post_name));
        assertEquals("MCA", text(first, R.id.post_qulification));
        assertEquals("Acme", text(first, R.id.post_company));
        assertEquals("Analyst", text(first, R.id.post_jobtitle));
        assertEquals("Two rounds", text(first, R.id.post_desc));
        assertEquals("Ravi", text(row(main, R.id.experience_list, 1), R.id.post_name));

        click(row(main, R.id.experience_list, 1));
        // The tap must put the post's database key in "experience_id"; reading
        // Experience/<key>/name back proves that the second row carries Ravi's key.
        String key = shadowOf(main).getNextStartedActivity().getStringExtra("experience_id");
        assertEquals("Ravi", read("Experience/" + key + "/name").getValue());
    }

    /** J6 */
    @Test
    public void detailShowsTheWholeExperience() {
        MainActivity main = startApp();
        follow(share(main, "Asha"), MainActivity.class);
        click(row(main, R.id.experience_list, 0));

        // The decor view spans the whole window, so text() finds the single_* views by id; follow
        // has already idled, so the one-time read has filled them.
        View screen = follow(main, ExperienceSingleActivity.class).getWindow().getDecorView();
        assertEquals("Asha", text(screen, R.id.single_name));
        assertEquals("MCA", text(screen, R.id.single_qulification));
        assertEquals("Acme", text(screen, R.id.single_company));
        assertEquals("Analyst", text(screen, R.id.single_jobtitle));
        assertEquals("Two rounds", text(screen, R.id.single_job_desc));
    }

    /** J7 */
    @Test
    public void sharingWritesTheExperience() {
        PostExperienceActivity form = share(startApp(), "Asha");

        Map<String, String> expected = new TreeMap<>();
        expected.put("name", "Asha");
        expected.put("qualification", "MCA");
        expected.put("company", "Acme");
        expected.put("jobTitle", "Analyst");
        expected.put("desc", "Two rounds");
        Map<?, ?> posts = (Map<?, ?>) read("Experience").getValue();
        // Exactly one child may exist, and its map must equal the five keys exactly, so any extra
        // key, such as a uid, fails the test.
        assertEquals(1, posts.size());
        assertEquals(expected, posts.values().iterator().next());
        assertEquals("Your Experience posted successfully", ShadowToast.getTextOfLatestToast());
        follow(form, MainActivity.class);
    }

    /** J7: a field left blank writes nothing. */
    @Test
    public void blankFieldWritesNothing() {
        MainActivity main = startApp();
        click(main.findViewById(R.id.share_exp));
        PostExperienceActivity form = follow(main, PostExperienceActivity.class);
        // R.id.experience is left as the new form shows it, so the blank check must refuse the
        // post.
        submit(form, R.id.submitbutton, R.id.name, "Asha", R.id.qualification, "MCA", R.id.company, "Acme",
                R.id.job_title, "Analyst");

        assertEquals("Fields should not be blank", ShadowToast.getTextOfLatestToast());
        assertFalse(read("Experience").exists());
        // A refused post starts no screen, so the form stays open for correction.
        assertNull(shadowOf(form).getNextStartedActivity());
    }
}
