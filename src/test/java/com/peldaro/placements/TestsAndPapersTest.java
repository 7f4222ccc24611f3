/*
 * Covers the mock-test and placement-paper screens, which share one shape. Each has a list read
 * from "Mock Test" or "Placement Papers" and an add button shown only when Users/<uid>/admin is
 * true. Each form stores exactly desc and link, and each row's download button passes its link on
 * in "website_link". makeAdmin, post and entry build that state and data. The listener test also
 * checks when each screen attaches and drops its database listeners across the activity lifecycle.
 */
package com.peldaro.placements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.TreeMap;

public class TestsAndPapersTest extends AppTest {

    static void makeAdmin() {
        // Marks the "student" signed in by AppTest as admin; tests set it before starting a screen
        // unless they watch the button change live.
        FirebaseDatabase.getInstance().getReference().child("Users/student/admin").setValue(true);
    }

    /** From the list screen, the admin's add button opens the form, which posts desc and link. */
    static Activity post(Activity list, Class<? extends Activity> formType, String desc, String link) {
        click(list.findViewById(R.id.fab));
        // The add button must start formType; follow fails the test otherwise.
        Activity form = follow(list, formType);
        // Both fields go in as given, so callers pass empty or space-only text to test refusal.
        submit(form, R.id.post_btn, R.id.desc, desc, R.id.link, link);
        return form;
    }

    static Map<String, String> entry(String desc, String link) {
        // A TreeMap with exactly these two keys, so a posted node compares equal by content alone.
        Map<String, String> entry = new TreeMap<>();
        entry.put("desc", desc);
        entry.put("link", link);
        return entry;
    }

    /** J8 */
    @Test
    public void mockTestsListEveryTestAndOpenItsLink() {
        makeAdmin();
        MockTestActivity tests = menu(startApp(), R.id.action_mock_test, MockTestActivity.class);
        post(tests, PostMockTestActivity.class, "Aptitude 1", "http://tests.example/1");
        post(tests, PostMockTestActivity.class, "Aptitude 2", "http://tests.example/2");

        // Rows are expected in posting order.
        assertEquals("Aptitude 1", text(row(tests, R.id.test_list, 0), R.id.sdesc));
        assertEquals("Aptitude 2", text(row(tests, R.id.test_list, 1), R.id.sdesc));
        // Once data has loaded, neither the progress view nor the empty-list notice may stay
        // visible.
        assertNotEquals(View.VISIBLE, tests.findViewById(R.id.progress).getVisibility());
        assertNotEquals(View.VISIBLE, tests.findViewById(R.id.notifi).getVisibility());
        click(row(tests, R.id.test_list, 1).findViewById(R.id.btn_download));
        // Only the extra is checked here; the placement-papers test follows the same kind of tap
        // into WebViewActivity.
        assertEquals("http://tests.example/2", shadowOf(tests).getNextStartedActivity().getStringExtra("website_link"));
    }

    /** J9 */
    @Test
    public void adminPostsAMockTest() {
        makeAdmin();
        MockTestActivity tests = menu(startApp(), R.id.action_mock_test, MockTestActivity.class);
        // With the flag set before the screen starts, the add button is visible from the first
        // load.
        assertEquals(View.VISIBLE, tests.findViewById(R.id.fab).getVisibility());
        Activity form = post(tests, PostMockTestActivity.class, "Aptitude 1", "http://tests.example/1");

        Map<?, ?> posted = (Map<?, ?>) read("Mock Test").getValue();
        assertEquals(entry("Aptitude 1", "http://tests.example/1"), posted.values().iterator().next());
        assertEquals("posted successfully", ShadowToast.getTextOfLatestToast());
        // The form both finishes itself and starts MainActivity, which follow then checks.
        assertTrue(form.isFinishing());
        follow(form, MainActivity.class);
    }

    /** J10, and J12: a paper's download button shows its link in WebViewActivity. */
    @Test
    public void placementPapersListEveryPaperAndShowItsLink() {
        makeAdmin();
        PlacementPapersActivity papers = menu(startApp(), R.id.action_placement_papers, PlacementPapersActivity.class);
        post(papers, PostPlacementPapersActivity.class, "2025 paper", "http://papers.example/2025");
        post(papers, PostPlacementPapersActivity.class, "2026 paper", "http://papers.example/2026");

        assertEquals("2025 paper", text(row(papers, R.id.papers_list, 0), R.id.sdesc));
        assertEquals("2026 paper", text(row(papers, R.id.papers_list, 1), R.id.sdesc));
        click(row(papers, R.id.papers_list, 0).findViewById(R.id.btn_download));
        WebViewActivity web = follow(papers, WebViewActivity.class);
        // WebViewActivity sets a bare WebView as its content, so the WebView is the first child of
        // android.R.id.content.
        WebView page = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        // Row 0's link reaches the page, not row 1's, so each row's button must use its own entry.
        assertEquals("http://papers.example/2025", shadowOf(page).getLastLoadedUrl());
    }

    /** J11 */
    @Test
    public void adminPostsAPlacementPaper() {
        makeAdmin();
        PlacementPapersActivity papers = menu(startApp(), R.id.action_placement_papers, PlacementPapersActivity.class);
        Activity form = post(papers, PostPlacementPapersActivity.class, "2025 paper", "http://papers.example/2025");

        Map<?, ?> posted = (Map<?, ?>) read("Placement Papers").getValue();
        assertEquals(entry("2025 paper", "http://papers.example/2025"), posted.values().iterator().next());
        assertEquals("posted successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        follow(form, MainActivity.class);
    }

    /** J8, J10: with nothing posted the notice shows; a user who is not an admin gets no add button. */
    @Test
    public void emptyListsShowTheNoticeAndNoAddButtonForStudents() {
        MainActivity main = startApp();
        for (Activity list : new Activity[] {menu(main, R.id.action_mock_test, MockTestActivity.class),
                menu(main, R.id.action_placement_papers, PlacementPapersActivity.class)}) {
            // The node has no children, so the notice shows in place of rows and loading must have
            // ended.
            assertEquals(View.VISIBLE, list.findViewById(R.id.notifi).getVisibility());
            assertNotEquals(View.VISIBLE, list.findViewById(R.id.progress).getVisibility());
            // AppTest emptied the database, so "student" has no admin flag here.
            assertNotEquals(View.VISIBLE, list.findViewById(R.id.fab).getVisibility());
        }
    }

    /** J8, J10: a list screen listens for the admin flag only while shown; a rebuilt or closed list stops listening. */
    @Test
    @SuppressWarnings("unchecked")
    public void listScreensStopListeningWhenStoppedRebuiltOrClosed() {
        MainActivity main = startApp();
        Object[][] screens = {{R.id.action_mock_test, MockTestActivity.class, "Mock Test", R.id.test_list},
                {R.id.action_placement_papers, PlacementPapersActivity.class, "Placement Papers", R.id.papers_list}};
        for (Object[] screen : screens) {
            // Clears the admin flag left by the previous screen's pass, so each screen starts as a
            // non-admin.
            FirebaseDatabase.getInstance().getReference().child("Users").removeValue();
            DatabaseReference node = FirebaseDatabase.getInstance().getReference().child((String) screen[2]);
            // One entry exists before the screen starts, so its first load has one row.
            node.push().setValue(entry("first", "http://example/1"));
            shadowOf(main).clickMenuItem((Integer) screen[0]);
            Intent intent = shadowOf(main).getNextStartedActivity();
            // Built by hand instead of through follow, to keep the controller for driving the
            // lifecycle step by step.
            ActivityController<Activity> controller = Robolectric.buildActivity((Class<Activity>) screen[1], intent).setup();
            idle();
            View fab = controller.get().findViewById(R.id.fab);
            // While the screen is stopped, granting admin must not reach the button, so the admin
            // listener is off between stop and start.
            controller.pause().stop();
            makeAdmin();
            idle();
            assertNotEquals(View.VISIBLE, fab.getVisibility());
            // Restarting must attach the listener again and read the current flag, which makes the
            // button visible.
            controller.start().resume();
            idle();
            assertEquals(View.VISIBLE, fab.getVisibility());

            RecyclerView list = controller.get().findViewById((Integer) screen[3]);
            // The adapter in place after the restart, holding only "first".
            RecyclerView.Adapter<?> replaced = list.getAdapter();
            node.push().setValue(entry("second", "http://example/2"));
            idle();
            // Each push is idled on its own, so each change reaches the list separately.
            node.push().setValue(entry("third", "http://example/3"));
            idle();
            // Still one row after two new children: the list takes new data by setting a fresh
            // adapter, not by growing this one.
            assertEquals(1, replaced.getItemCount());
            RecyclerView.Adapter<?> last = list.getAdapter();
            // After destroy, a new child must neither swap the adapter nor reach the last one,
            // which keeps first, second and third, so 3 rows.
            controller.pause().stop().destroy();
            node.push().setValue(entry("fourth", "http://example/4"));
            idle();
            assertSame(last, list.getAdapter());
            assertEquals(3, last.getItemCount());
        }
    }

    /** J9, J11: a field left blank writes nothing. */
    @Test
    public void blankFieldWritesNothing() {
        makeAdmin();
        MainActivity main = startApp();
        // A link of one space counts as blank, as the interview venue does.
        post(menu(main, R.id.action_mock_test, MockTestActivity.class), PostMockTestActivity.class, "Aptitude 1", " ");
        assertEquals("Fields should not be blank", ShadowToast.getTextOfLatestToast());
        // An empty desc is refused too; each toast is checked right after its post, since the
        // second one replaces the first.
        post(menu(main, R.id.action_placement_papers, PlacementPapersActivity.class), PostPlacementPapersActivity.class, "", "http://papers.example/2025");
        assertEquals("Fields should not be blank", ShadowToast.getTextOfLatestToast());
        // Neither refused form wrote its node.
        assertFalse(read("Mock Test").exists() || read("Placement Papers").exists());
    }
}
