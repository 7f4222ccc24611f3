/*
 * Shows each child of the "Interviews" database node as a list row with company, qualification,
 * job title, venue and date. Tapping a row opens InterviewSingleActivity with the row's child key
 * in the "interviews_id" extra. onCreateView builds a FirebaseRecyclerAdapter over the node and
 * sets it on the RecyclerView; populateViewHolder fills each row through InterviewsViewHolder's
 * setters. onDestroyView cleans up the adapter read back from the list so a recreated view starts
 * a fresh one.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class InterviewsFragment extends Fragment {

    private RecyclerView mInterviewlist;
    private DatabaseReference mDatabase;
    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_interviews, container, false);

        // Stays shown until the first row binds; an empty node binds no rows, so it then stays
        // visible.
        progressBar = view.findViewById(R.id.progress);
        progressBar.setVisibility(View.VISIBLE);

        // keepSynced keeps the local cache of this node current even with no listener attached.
        mDatabase = FirebaseDatabase.getInstance().getReference().child("Interviews");
        mDatabase.keepSynced(true);

        mInterviewlist = view.findViewById(R.id.interviews_list);
        // Item updates never change the RecyclerView's own size, letting it skip full relayouts.
        mInterviewlist.setHasFixedSize(true);
        mInterviewlist.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Mirrors the node's children in order, one row each, and follows changes until cleanup.
        FirebaseRecyclerAdapter<Interviews, InterviewsViewHolder> firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Interviews, InterviewsViewHolder>(
                Interviews.class,
                R.layout.interview_post_row,
                InterviewsViewHolder.class,
                mDatabase
        ) {
            @Override
            protected void populateViewHolder(InterviewsViewHolder holder, Interviews model, int position) {
                // Key of the child behind this row, e.g. "xyz" for Interviews/xyz; it is the id
                // the detail screen loads.
                final String interview_post_key = getRef(position).getKey().toString();

                holder.setCompany(model.getCompany());
                holder.setQualification(model.getQualification());
                holder.setJobTitle(model.getJobTitle());
                holder.setVenue(model.getVenue());
                holder.setDate(model.getDate());

                progressBar.setVisibility(View.INVISIBLE);
                // Set on every bind, so a recycled holder's tap uses the key of its current row.
                holder.mView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        Intent singleInterviewIntent = new Intent(getContext(),InterviewSingleActivity.class);
                        // Must match the extra name InterviewSingleActivity reads in onCreate.
                        singleInterviewIntent.putExtra("interviews_id",interview_post_key);
                        startActivity(singleInterviewIntent);
                    }
                });
            }

        };
        mInterviewlist.setAdapter(firebaseRecyclerAdapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The next onCreateView builds a new adapter; this one stops listening.
        ((FirebaseRecyclerAdapter) mInterviewlist.getAdapter()).cleanup();
        super.onDestroyView();
    }

    /**
     * FirebaseUI builds holders by reflection, so this stays public static with a View
     * constructor.
     */
    public static class InterviewsViewHolder extends RecyclerView.ViewHolder {

        View mView;

        public InterviewsViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
        }

        /**
         * Each setter looks its TextView up on every bind instead of caching it.
         */
        public void setQualification(String qualification){
            TextView post_qualification = mView.findViewById(R.id.post_qulification);
            post_qualification.setText(qualification);
        }

        public void setCompany(String company){
            TextView post_company = mView.findViewById(R.id.post_company);
            post_company.setText(company);
        }

        public void setJobTitle(String jobTitle){
            TextView post_title = mView.findViewById(R.id.post_jobtitle);
            post_title.setText(jobTitle);
        }

        public void setVenue(String venue){
            TextView post_venue = mView.findViewById(R.id.post_venue);
            post_venue.setText(venue);
        }

        public void setDate(String date){
            TextView post_date = mView.findViewById(R.id.post_date);
            post_date.setText(date);
        }

    }
}
