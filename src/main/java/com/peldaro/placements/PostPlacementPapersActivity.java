/*
 * Posts a placement paper, as a link plus a description, to the Placement Papers node of the
 * Firebase Realtime Database. onCreate titles the action bar when one exists, binds the two fields
 * and has the post button call postpapers. postpapers writes both values under a fresh push key
 * only if neither is blank after trimming, then goes back to MainActivity and closes itself;
 * otherwise it shows a toast.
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

public class PostPlacementPapersActivity extends AppCompatActivity {

    private EditText link,desc;
    private DatabaseReference mDatabaseReference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_placement_papers);

        // The action bar may be missing, so this guard skips setup rather than failing.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Post Papers");
        }

        link = findViewById(R.id.link);
        desc = findViewById(R.id.desc);
        Button post_btn = findViewById(R.id.post_btn);

        // The node name contains a space; readers of these posts must use the same key.
        mDatabaseReference = FirebaseDatabase.getInstance().getReference().child("Placement Papers");

        post_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postpapers();
            }
        });
    }

    private void postpapers() {

        String linkm = link.getText().toString().trim();
        String descm = desc.getText().toString().trim();

        // A field of only spaces trims to empty and blocks the post.
        if (!TextUtils.isEmpty(linkm) && !TextUtils.isEmpty(descm)){

            // The generated key keeps every paper as its own child instead of replacing earlier
            // ones.
            DatabaseReference newPost = mDatabaseReference.push();

            newPost.child("desc").setValue(descm);
            newPost.child("link").setValue(linkm);

            Toast.makeText(PostPlacementPapersActivity.this,"posted successfully",Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(PostPlacementPapersActivity.this,MainActivity.class);
            // With CLEAR_TOP, an existing MainActivity in the task is brought forward and the
            // activities above it are removed.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // Finishing means back from MainActivity does not reopen the submitted form.
            finish();
        }
        else {
            Toast.makeText(this,"Fields should not be blank",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The up arrow closes the screen and discards any typed input.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
