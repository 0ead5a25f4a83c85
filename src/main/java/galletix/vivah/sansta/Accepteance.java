/*
 * Shows the member's interests as two swipeable pages with tabs: a SendInterest fragment on page 0
 * and a RecivedInterest fragment on page 1, each created when the pager first asks the adapter for
 * it. onCreate plays the enter slide, builds the pager, links the tab strip to it and then moves
 * to the page named by the "pos" extra. Up and Back both end in finish followed by the exit slide,
 * so the screen always leaves with the same animation.
 */
package galletix.vivah.sansta;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

/**
 * Interests in two tabs: those sent, with whether they were accepted (pos 0), and those received
 * (pos 1). The int extra "pos" chooses the tab it opens on.
 */
public class Accepteance extends AppCompatActivity {
    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransitionEnter();
        setContentView(R.layout.activity_accepteance);
        // getSupportActionBar returns null when the theme has no action bar; the empty catch
        // absorbs the resulting exception, so the screen still opens, just without an Up arrow.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
        }
        setTitle("Interests");
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new SendInterest() : new RecivedInterest();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "Interest Sent" : "Interest Received";
            }
        });
        // This must come after setAdapter, because the tabs take their count and titles from the
        // adapter set just above.
        tabLayout.setupWithViewPager(viewPager);
        // With no extra, the default 0 opens the sent page.
        viewPager.setCurrentItem(getIntent().getIntExtra("pos", 0));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // overridePendingTransition has to be called right after finish to apply to this exit.
        finish();
        overridePendingTransitionExit();
    }

    protected void overridePendingTransitionEnter() {
        overridePendingTransition(R.anim.slide_to_left, R.anim.slide_from_left);
    }

    protected void overridePendingTransitionExit() {
        overridePendingTransition(R.anim.slide_to_right, R.anim.slide_from_right);
    }
}
