/*
 * Shows one post from the "Interviews" node, chosen by the key passed in the "interviews_id"
 * extra, and lets its author delete it. onCreate binds the views and reads the post once. It then
 * fills the text fields and reveals the remove button only when the signed-in user's uid equals
 * the post's "uid" field. The remove handler deletes that same key and starts MainActivity.
 */
package com.peldaro.placements;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class InterviewSingleActivity extends AppCompatActivity {

    private String mInterview_post_key = null;

    private DatabaseReference mDatabase;

    private FirebaseAuth mAuth;
    private TextView mSingleCompany, mSingleJobtitle, mSingleVenue, mSingleQualification, mSingleDate, mSingleJobdesc;
    private Button mSingleRemoveBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_single);

        // The result is used directly, so the activity's theme has to supply an action bar.
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#262626")));
        // The up arrow this enables arrives as android.R.id.home in onOptionsItemSelected.
        mActionBar.setDisplayHomeAsUpEnabled(true);

        mSingleRemoveBtn = findViewById(R.id.removebtn);

        mSingleCompany = findViewById(R.id.single_company);
        mSingleJobtitle = findViewById(R.id.single_jobtitle);
        mSingleVenue= findViewById(R.id.single_venue);
        mSingleDate= findViewById(R.id.single_date);
        mSingleQualification = findViewById(R.id.single_qulification);
        mSingleJobdesc= findViewById(R.id.single_job_desc);

        mDatabase = FirebaseDatabase.getInstance().getReference().child("Interviews");

        mAuth = FirebaseAuth.getInstance();

        // The key is the one InterviewsFragment puts in the intent; extras must be present, since
        // getExtras is dereferenced directly.
        mInterview_post_key = getIntent().getExtras().getString("interviews_id");

        // A single-value read, so the fields show the post as it was when the screen opened and do
        // not follow later edits.
        mDatabase.child(mInterview_post_key).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Each field is cast to String, so each must be stored as a string; a missing
                // child gives null.
                String company = (String) dataSnapshot.child("company").getValue();
                String jobtitle = (String) dataSnapshot.child("jobTitle").getValue();
                String venue= (String) dataSnapshot.child("venue").getValue();
                String date = (String) dataSnapshot.child("date").getValue();
                String qualification = (String) dataSnapshot.child("qualification").getValue();
                String job_desc = (String) dataSnapshot.child("desc").getValue();
                String post_uid = (String) dataSnapshot.child("uid").getValue();

                // Text is filled before the ownership check, so every viewer sees the post whoever
                // wrote it.
                mSingleCompany.setText(company);
                mSingleJobtitle.setText(jobtitle);
                mSingleVenue.setText(venue);
                mSingleDate.setText(date);
                mSingleQualification.setText(qualification);
                mSingleJobdesc.setText(job_desc);

                // Only the author of the post may remove it
                if (mAuth.getCurrentUser().getUid().equals(post_uid)) {

                    mSingleRemoveBtn.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        // The listener is attached whatever the check decided; only the ownership branch above
        // makes the button visible.
        mSingleRemoveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // removeValue is not awaited; the toast and navigation happen at once, before the
                // delete is confirmed.
                mDatabase.child(mInterview_post_key).removeValue();
                Toast.makeText(InterviewSingleActivity.this, "Post removed", Toast.LENGTH_SHORT).show();
                Intent mainActIntent = new Intent(InterviewSingleActivity.this,MainActivity.class);
                startActivity(mainActIntent);

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation finishes the screen, and the item still reaches super afterward.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
