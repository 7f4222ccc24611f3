/*
 * Shows each child of the "Experience" database node as a row in a scrolling list. Tapping a row
 * opens ExperienceSingleActivity, and the share button opens PostExperienceActivity. onCreateView
 * wires the views, builds a FirebaseRecyclerAdapter bound to that node, and hands it to the
 * RecyclerView; the adapter fills each row through ExperienceViewHolder's setters. The row's child
 * key goes to the detail screen as the "experience_id" extra. onDestroyView calls cleanup on the
 * adapter it reads back from the list, so the view's own adapter is the one that stops.
 */
package com.peldaro.placements;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class ExperienceFragment extends Fragment {

    private RecyclerView mExperiencelist;
    private DatabaseReference mDatabase;
    private Button mShare_exp_btn;
    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_experience, container, false);

        // The bar stays shown until a row binds; with no children under the node no row binds, so
        // it stays visible.
        progressBar = view.findViewById(R.id.progress);
        progressBar.setVisibility(View.VISIBLE);

        mShare_exp_btn = view.findViewById(R.id.share_exp);
        mShare_exp_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(getContext(),PostExperienceActivity.class));
            }
        });

        // keepSynced keeps a local copy of this node current even while nothing listens, so the
        // list can fill from cache.
        mDatabase = FirebaseDatabase.getInstance().getReference().child("Experience");
        mDatabase.keepSynced(true);

        mExperiencelist = view.findViewById(R.id.experience_list);
        // Row changes never resize the RecyclerView itself, so it can skip a full relayout on item
        // updates.
        mExperiencelist.setHasFixedSize(true);
        mExperiencelist.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The adapter keeps one row per child of the node, in the node's order, and applies adds,
        // changes and removals until cleanup is called.
        FirebaseRecyclerAdapter<Experience, ExperienceViewHolder> firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Experience, ExperienceViewHolder>(
                Experience.class,
                R.layout.experience_post_row,
                ExperienceViewHolder.class,
                mDatabase
        ) {
            @Override
            protected void populateViewHolder(ExperienceViewHolder holder, Experience model, int position) {
                // getRef gives the database location of the child at this position; its key is the
                // post id, e.g. a child stored at Experience/abc gives "abc".
                final String experience_post_key = getRef(position).getKey().toString();
                holder.setName(model.getName());
                holder.setQualification(model.getQualification());
                holder.setCompany(model.getCompany());
                holder.setJobTitle(model.getJobTitle());
                holder.setDesc(model.getDesc());

                progressBar.setVisibility(View.INVISIBLE);
                // A recycled holder gets a fresh listener on each bind, so a tap always carries
                // the key of the row it now shows.
                holder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent singleExperienceIntent = new Intent(getContext(),ExperienceSingleActivity.class);
                        // The extra name has to match the one ExperienceSingleActivity reads.
                        singleExperienceIntent.putExtra("experience_id",experience_post_key);
                        startActivity(singleExperienceIntent);
                    }
                });
            }
        };

        mExperiencelist.setAdapter(firebaseRecyclerAdapter);
        return view;

    }

    @Override
    public void onDestroyView() {
        // The next onCreateView builds a new adapter; this one stops listening.
        ((FirebaseRecyclerAdapter) mExperiencelist.getAdapter()).cleanup();
        super.onDestroyView();
    }

    /**
     * FirebaseUI creates holders by reflection from the class given to the adapter, so this stays
     * a public static class with a View constructor.
     */
    public static class ExperienceViewHolder extends RecyclerView.ViewHolder{

        View mView;
        public ExperienceViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
        }

        /**
         * Each setter looks its TextView up again on every bind rather than caching it in the
         * holder.
         */
        public void setName(String name){
            TextView post_name = mView.findViewById(R.id.post_name);
            post_name.setText(name);
        }
        public void setQualification(String qualification){
            TextView post_qualification = mView.findViewById(R.id.post_qulification);
            post_qualification.setText(qualification);
        }
        public void setCompany(String company){
            TextView post_company = mView.findViewById(R.id.post_company);
            post_company.setText(company);
        }
        public void setJobTitle(String jobtitle){
            TextView post_title = mView.findViewById(R.id.post_jobtitle);
            post_title.setText(jobtitle);
        }
        public void setDesc(String desc){
            TextView post_desc = mView.findViewById(R.id.post_desc);
            post_desc.setText(desc);
        }

    }

}
