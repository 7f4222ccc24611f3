/*
 * Starts the app with a two-page ViewPager: the interview list first and the experience list
 * second, which TabLayout turns into tabs titled from string resources. The options menu inflated
 * from R.menu.main starts the post-interview, mock-test and placement-papers screens. Any other
 * item id goes to super unchanged.
 */
package com.peldaro.placements;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * The launcher. Two tabs show the interview posts and the students' experiences; the options menu
 * opens the screens that nothing else starts.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ViewPager mViewPager = findViewById(R.id.pager);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is interviews and every other position is experiences;
                // FragmentPagerAdapter calls this only when it holds no fragment yet for that
                // page, so each call builds a new one.
                return position == 0 ? new InterviewsFragment() : new ExperienceFragment();
            }

            @Override
            public int getCount() {
                // Must agree with getItem and getPageTitle, which tell pages apart only as
                // position 0 or not.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.interviews : R.string.experiences);
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(mViewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_post_interview) {
            startActivity(new Intent(MainActivity.this, PostInterviewActivity.class));
        } else if (id == R.id.action_mock_test) {
            startActivity(new Intent(MainActivity.this, MockTestActivity.class));
        } else if (id == R.id.action_placement_papers) {
            startActivity(new Intent(MainActivity.this, PlacementPapersActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }
}
