/*
 * Lists the children of the "Placement Papers" node, opens a row's "link" in WebViewActivity from
 * its download button, and offers a posting button to admins. The node listener is added in
 * onCreate and removed in onDestroy. On each change it either builds a new
 * FirebaseRecyclerAdapter, cleaning up the previous one held in mAdapter, or shows the empty
 * notice. The listener on the user's record under "Users" is added in onStart and removed in
 * onStop, and shows or hides the button from the presence of an "admin" child.
 */
package com.peldaro.placements;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class PlacementPapersActivity extends AppCompatActivity {
    /**
     * The node the list adapter reads and download clicks query; mRef names the same node.
     */
    private DatabaseReference mDatabase;
    private FloatingActionButton fab;
    private ProgressBar progressBar;
    private TextView notifi;
    /**
     * Watched only to decide between building the list and showing the empty notice.
     */
    private DatabaseReference mRef;
    /**
     * Kept so onDestroy removes this exact listener.
     */
    private ValueEventListener mRefListener;
    /**
     * Adapter currently on the list; null until the first snapshot that has children.
     */
    private FirebaseRecyclerAdapter<PlacementPapers, PapersViewHolder> mAdapter;
    private DatabaseReference mDatabaseUsers;
    /**
     * Set in each onStart and removed in the following onStop.
     */
    private ValueEventListener mUsersListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_placement_papers);

        if(getSupportActionBar()!=null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Placement Papers");
        }
        notifi = findViewById(R.id.notifi);
        fab = findViewById(R.id.fab);
        progressBar = findViewById(R.id.progress);
        final RecyclerView mPaperslist = findViewById(R.id.papers_list);
        mDatabase = FirebaseDatabase.getInstance().getReference().child("Placement Papers");
        mDatabase.keepSynced(true);
        mPaperslist.setHasFixedSize(true);
        mPaperslist.setLayoutManager(new LinearLayoutManager(this));
        // Hidden once a row binds or once the node is found empty.
        progressBar.setVisibility(View.VISIBLE);
        mRef= FirebaseDatabase.getInstance().getReference().child("Placement Papers");
        mRef.keepSynced(true);
        // Fires again on every change under the node. Each time a new adapter is built and
        // replaces the old one, which stops listening. onDestroy removes this listener.
        mRefListener = mRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // False when the node has no children; then no adapter is built and the notice
                // shows.
                if(dataSnapshot.exists()) {
                    notifi.setVisibility(View.INVISIBLE);
                    FirebaseRecyclerAdapter<PlacementPapers, PapersViewHolder> firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<PlacementPapers, PapersViewHolder>(
                            PlacementPapers.class,
                            R.layout.placemet_papers_post_row,
                            PapersViewHolder.class,
                            mDatabase
                    ) {

                        @Override
                        protected void populateViewHolder(PapersViewHolder viewHolder, PlacementPapers model, int position) {
                            // Row key, read again at click time to fetch this paper's link.
                            final String post_key = getRef(position).getKey();

                            viewHolder.setDesc(model.getDesc());
                            // setOnClickListener replaces the listener from the row this holder
                            // showed earlier, so a recycled holder uses its current key.
                            viewHolder.download_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    if (post_key != null) {
                                        // A one-time read on each click, so the link is the value
                                        // stored when the button is pressed.
                                        mDatabase.child(post_key).addListenerForSingleValueEvent(new ValueEventListener() {
                                            @Override
                                            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                                String message = (String) dataSnapshot.child("link").getValue();
                                                // A throw from starting WebViewActivity turns into a
                                                // toast; a missing "link" child only makes the extra
                                                // null.
                                                try {
                                                    Intent intent = new Intent(PlacementPapersActivity.this, WebViewActivity.class);
                                                    intent.putExtra("website_link", message);
                                                    startActivity(intent);
                                                } catch (Exception e) {
                                                    Toast.makeText(PlacementPapersActivity.this, "Requested file not found! please try again later", Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                            @Override
                                            public void onCancelled(@NonNull DatabaseError databaseError) {

                                            }
                                        });
                                    }
                                }
                            });
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    };
                    // Stops the previous adapter before swapping, so one adapter at a time listens
                    // to the node.
                    if (mAdapter != null) {
                        mAdapter.cleanup();
                    }
                    mAdapter = firebaseRecyclerAdapter;
                    mPaperslist.setAdapter(firebaseRecyclerAdapter);
                }
                else{
                    progressBar.setVisibility(View.INVISIBLE);
                    notifi.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

    }
    /**
     * Created by FirebaseUI through reflection, so it stays public static with a View constructor;
     * the button is looked up once per holder, the text view on each bind.
     */
    public static class PapersViewHolder extends RecyclerView.ViewHolder {
        View mView;
        Button download_btn;

        public PapersViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            download_btn = mView.findViewById(R.id.btn_download);
        }
        public void setDesc(String desc){
            TextView post_desc = mView.findViewById(R.id.sdesc);
            post_desc.setText(desc);
        }

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            PlacementPapersActivity.this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        // Requires a signed-in user; the uid selects the record read under "Users".
        final String mCurrentUser_id = FirebaseAuth.getInstance().getCurrentUser().getUid();

        // Only admins get the button for posting a new paper
        mDatabaseUsers = FirebaseDatabase.getInstance().getReference().child("Users").child(mCurrentUser_id);
        // The listener stays attached until onStop, so adding or removing "admin" shows or hides
        // the button while the screen is shown.
        mUsersListener = mDatabaseUsers.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Only the presence of "admin" is tested, not its value.
                if (snapshot.hasChild("admin")) {
                    fab.setVisibility(View.VISIBLE);
                    // Reattached on each change; only the newest listener is kept.
                    fab.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(PlacementPapersActivity.this, PostPlacementPapersActivity.class));
                        }
                    });
                } else {
                    fab.setVisibility(View.INVISIBLE);
                }

            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        super.onStart();
    }

    @Override
    protected void onStop() {
        // Matches onStart's add, so listeners never pile up across restarts.
        mDatabaseUsers.removeEventListener(mUsersListener);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Removed only at destroy, so the list still refreshes while the activity is stopped.
        mRef.removeEventListener(mRefListener);
        if (mAdapter != null) {
            mAdapter.cleanup();
        }
        super.onDestroy();
    }
}
