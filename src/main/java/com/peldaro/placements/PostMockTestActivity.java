/*
 * Posts a mock-test entry made of a link and a description to the Mock Test node of the Firebase
 * Realtime Database. onCreate sets up the action bar when one exists, binds both fields and wires
 * the post button to posttest. posttest saves the pair under a new push key only when both trimmed
 * fields are non-empty, then returns to MainActivity and finishes this screen.
 */
package com.peldaro.placements;

import android.content.Intent;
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

public class PostMockTestActivity extends AppCompatActivity {

    private EditText link, desc;
    private DatabaseReference mDatabaseReference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_mock_test);

        // The action bar may be absent, so it is set up only when one exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Post Report");
        }


        link = findViewById(R.id.link);
        desc = findViewById(R.id.desc);
        Button post_btn = findViewById(R.id.post_btn);

        mDatabaseReference = FirebaseDatabase.getInstance().getReference().child("Mock Test");

        post_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                posttest();
            }
        });
    }

    private void posttest() {
        String linkm = link.getText().toString().trim();
        String descm = desc.getText().toString().trim();

        // Both trimmed values must be non-empty; whitespace-only input is rejected here.
        if (!TextUtils.isEmpty(linkm) && !TextUtils.isEmpty(descm)) {

            // push makes a uniquely keyed child, so each post becomes a separate record.
            DatabaseReference newPost = mDatabaseReference.push();

            newPost.child("desc").setValue(descm);
            newPost.child("link").setValue(linkm);

            Toast.makeText(PostMockTestActivity.this, "posted successfully", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(PostMockTestActivity.this, MainActivity.class);
            // CLEAR_TOP removes activities above an existing MainActivity in the task, so the user
            // lands on it rather than on a new copy stacked above this form.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // Finishing here keeps the submitted form out of the back stack.
            finish();
        } else {
            Toast.makeText(this, "Fields should not be blank", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The up arrow finishes the screen without saving.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
