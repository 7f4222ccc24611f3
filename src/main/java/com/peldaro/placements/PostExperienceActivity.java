/*
 * Saves a work-experience post from five text fields as a new record under the Experience node of
 * the Firebase Realtime Database. onCreate binds the fields and points the reference at that node,
 * and the submit button calls startposting. startposting trims and checks every field, writes a
 * complete form under a fresh push key, then opens MainActivity; any blank field only shows a
 * toast.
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

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class PostExperienceActivity extends AppCompatActivity {

    private Button mSubmitBtn;
    /**
     * mJobDesc is bound to the view with id experience, but its value is stored under the key
     * desc.
     */
    private EditText mName, mQualification, mCompany, mJobTitle, mJobDesc;
    private DatabaseReference mDatabaseReference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_experience);

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#262626")));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mName = findViewById(R.id.name);
        mQualification = findViewById(R.id.qualification);
        mCompany = findViewById(R.id.company);
        mJobTitle = findViewById(R.id.job_title);
        mJobDesc = findViewById(R.id.experience);
        mSubmitBtn = findViewById(R.id.submitbutton);

        mDatabaseReference = FirebaseDatabase.getInstance().getReference().child("Experience");


        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startposting();
            }
        });
    }

    private void startposting() {

        // Trimming first means input of only spaces, such as "   ", becomes empty and fails the
        // blank check below.
        String name = mName.getText().toString().trim();
        String qualification = mQualification.getText().toString().trim();
        String company = mCompany.getText().toString().trim();
        String jobTitle = mJobTitle.getText().toString().trim();
        String jobDesc = mJobDesc.getText().toString().trim();


        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(jobDesc) && !TextUtils.isEmpty(company) && !TextUtils.isEmpty(jobTitle) && !TextUtils.isEmpty(qualification)) {

            // push creates a child with a generated unique key, so each submission adds a record
            // instead of overwriting one.
            DatabaseReference newPost = mDatabaseReference.push();

            newPost.child("name").setValue(name);
            newPost.child("qualification").setValue(qualification);
            newPost.child("company").setValue(company);
            newPost.child("jobTitle").setValue(jobTitle);
            newPost.child("desc").setValue(jobDesc);

            // setValue returns without waiting, so this toast shows before the writes are
            // confirmed.
            Toast.makeText(PostExperienceActivity.this, "Your Experience posted successfully", Toast.LENGTH_LONG).show();
            // This activity is not finished, so it stays on the back stack beneath MainActivity.
            startActivity(new Intent(PostExperienceActivity.this, MainActivity.class));
        } else {
            Toast.makeText(this, "Fields should not be blank", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The up arrow closes the form; the superclass result is still returned.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
