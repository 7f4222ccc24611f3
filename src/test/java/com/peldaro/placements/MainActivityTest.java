/*
 * Checks the starting screen with data written straight to the database before launch: one
 * interview and one experience, each with a single field, must appear as row 0 of their lists. The
 * app must run as PlacementsRNSIT, and each options item must start its own screen. The keys "-a"
 * and "-b" only need to differ, and the rows need no other fields to show.
 */
package com.peldaro.placements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;

public class MainActivityTest extends AppTest {

    /** J1: the start shows both lists and leads to the screens that nothing else starts. */
    @Test
    public void startShowsBothListsAndLeadsToEveryScreen() {
        DatabaseReference root = FirebaseDatabase.getInstance().getReference();
        root.child("Interviews/-a/company").setValue("Acme");
        root.child("Experience/-b/name").setValue("Asha");

        MainActivity main = startApp();

        assertTrue(main.getApplication() instanceof PlacementsRNSIT);
        assertEquals("Acme", text(row(main, R.id.interviews_list, 0), R.id.post_company));
        assertEquals("Asha", text(row(main, R.id.experience_list, 0), R.id.post_name));
        menu(main, R.id.action_post_interview, PostInterviewActivity.class);
        menu(main, R.id.action_mock_test, MockTestActivity.class);
        menu(main, R.id.action_placement_papers, PlacementPapersActivity.class);
    }
}
