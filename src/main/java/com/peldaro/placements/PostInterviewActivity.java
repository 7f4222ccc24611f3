/*
 * Saves an interview notice from six text fields as a new record under the Interviews node of the
 * Firebase Realtime Database, tagged with the signed-in user's uid. onCreate binds the fields,
 * points the reference at that node and has the submit button call startposting. startposting
 * trims every field and writes only when all six are non-empty, then opens MainActivity. Any blank
 * field shows a toast and writes nothing.
 */
package com.peldaro.placements;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class PostInterviewActivity extends AppCompatActivity {

    private Button mSubmitBtn;
    private EditText mCompany, mQualification, mJobTitle, mVenue, mJobDesc, mDate;
    private DatabaseReference mDatabaseReference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_interview);

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#262626")));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mCompany = findViewById(R.id.company);
        mQualification = findViewById(R.id.qualification);
        mJobTitle = findViewById(R.id.job_title);
        mVenue = findViewById(R.id.venue);
        mDate = findViewById(R.id.date);
        mJobDesc = findViewById(R.id.job_desc);
        mSubmitBtn = findViewById(R.id.submitbutton);

        // Every interview post is a child of this node; startposting adds one child per
        // submission.
        mDatabaseReference = FirebaseDatabase.getInstance().getReference().child("Interviews");

        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startposting();
            }
        });
    }

    private void startposting() {
        String company = mCompany.getText().toString().trim();
        String qualification = mQualification.getText().toString().trim();
        String jobTitle = mJobTitle.getText().toString().trim();
        String venue = mVenue.getText().toString().trim();
        String date = mDate.getText().toString().trim();
        String jobDesc = mJobDesc.getText().toString().trim();

        // All six trimmed fields must be non-empty; a field of only spaces counts as blank.
        if (!TextUtils.isEmpty(venue) && !TextUtils.isEmpty(jobDesc) && !TextUtils.isEmpty(company) && !TextUtils.isEmpty(jobTitle) && !TextUtils.isEmpty(qualification) && !TextUtils.isEmpty(date)) {
            // Read only after validation, and it needs a signed-in user; the uid records who
            // posted the interview.
            String user_id = FirebaseAuth.getInstance().getCurrentUser().getUid();

            // push gives the record a generated unique key, so repeated submissions never
            // overwrite each other.
            DatabaseReference newPost = mDatabaseReference.push();

            // Each field is written as its own child of the new key, making seven children in all,
            // including uid.
            newPost.child("company").setValue(company);
            newPost.child("qualification").setValue(qualification);
            newPost.child("jobTitle").setValue(jobTitle);
            newPost.child("venue").setValue(venue);
            newPost.child("date").setValue(date);
            newPost.child("desc").setValue(jobDesc);
            newPost.child("uid").setValue(user_id);

            // The toast appears right away, because setValue does not wait for the writes to
            // finish.
            Toast.makeText(PostInterviewActivity.this, "Job posted successfully", Toast.LENGTH_LONG).show();
            // The form is not finished, so pressing back from MainActivity returns to it.
            startActivity(new Intent(PostInterviewActivity.this, MainActivity.class));
        } else {
            Toast.makeText(this, "Fields should not be blank", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // Closes the screen on the up arrow, then returns the superclass result.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
