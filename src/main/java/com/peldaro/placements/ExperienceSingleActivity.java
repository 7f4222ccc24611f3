/*
 * Shows one experience post in full. onCreate wires five TextViews, takes the post's key from the
 * "experience_id" extra and reads that child of "Experience" once. When the data arrives, each
 * string child is written into its view. The views stay empty until then, and later edits to the
 * post never reach this screen. The action bar's up arrow closes the screen, which returns to
 * whatever started it.
 */
package com.peldaro.placements;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/**
 * Shows one child of "Experience", read once by the "experience_id" extra that ExperienceFragment
 * sets.
 */
public class ExperienceSingleActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate and written later by the database callback, after onCreate has
     * returned.
     */
    private TextView mSingleName, mSingleQualification, mSingleCompany, mSingleJobtitle, mSingleDesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experience_single);

        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#262626")));
        // The arrow this shows has the id android.R.id.home, which onOptionsItemSelected handles.
        mActionBar.setDisplayHomeAsUpEnabled(true);

        mSingleName = findViewById(R.id.single_name);
        mSingleQualification = findViewById(R.id.single_qulification);
        mSingleCompany = findViewById(R.id.single_company);
        mSingleJobtitle = findViewById(R.id.single_jobtitle);
        mSingleDesc = findViewById(R.id.single_job_desc);

        // Precondition: the starting Intent carries this extra, and it holds the child key under
        // "Experience"; ExperienceTest reads the same key back as Experience/<key>.
        String mExperience_post_key = getIntent().getExtras().getString("experience_id");

        // A single-value listener fires once with the node's current data and is then dropped, so
        // nothing has to be removed when the activity ends.
        FirebaseDatabase.getInstance().getReference().child("Experience").child(mExperience_post_key).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // A missing child gives null, which setText shows as empty text; the cast requires
                // every child that exists to be a string.
                mSingleName.setText((String) dataSnapshot.child("name").getValue());
                mSingleQualification.setText((String) dataSnapshot.child("qualification").getValue());
                mSingleCompany.setText((String) dataSnapshot.child("company").getValue());
                mSingleJobtitle.setText((String) dataSnapshot.child("jobTitle").getValue());
                mSingleDesc.setText((String) dataSnapshot.child("desc").getValue());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled: finish pops this screen, and the call still goes on to
        // super, whose result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
