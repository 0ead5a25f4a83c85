/*
 * The launcher lists the app's screens and opens the one tapped: names supplies the labels, and
 * the tapped position indexes screens. open starts activities with an Intent, and puts fragments
 * over the content area on the back stack. A back stack listener hides the list while any fragment
 * is stacked and shows it again once the stack is empty.
 */
package galletix.vivah.sansta;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The start: lists every screen and opens the one chosen. Activities start on their own; the
 * fragments show here in place of the list, and Back returns to it.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * names and screens are parallel arrays and must keep the same length and order. Entry i of
     * names opens screens[i]; for example "Interests" at index 8 opens Accepteance.
     */
    static final String[] names = {"Daily Recommendations", "My Matches", "New Members", "Quick Search",
            "Regular Search", "Saved Search", "Shortlisted", "Blocked", "Interests", "Notification",
            "Recent View", "Profile Visitors", "Edit LifeStyle", "Basic Details", "About My Partner",
            "Membership Plan", "Contact Us", "Services", "Phone Book"};
    static final Class<?>[] screens = {DailyMatch.class, MyMatches.class, JustJoin.class, SearchByID.class,
            SearchFilter.class, SaveSearchResult.class, Shortlisted.class, Blocklist.class, Accepteance.class,
            Notificationdata.class, RecentView.class, ProfileVisitors.class, EditLifestyle.class,
            LookingForBasic.class, LookingAboutpatner.class, MemberPlan.class, Contactus.class, Sevices.class,
            PhoneBookList.class};
    ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is a plain view, not a fragment, so replacing fragments in android.R.id.content
        // does not remove it. That is why the back stack listener below hides and shows it.
        list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        setContentView(list);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                open(screens[i]);
            }
        });
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // An empty back stack means no fragment is over the list. For example, Back pops
                // the only entry, the count goes from 1 to 0, and the list shows again.
                boolean home = getSupportFragmentManager().getBackStackEntryCount() == 0;
                list.setVisibility(home ? View.VISIBLE : View.GONE);
            }
        });
    }

    void open(Class<?> screen) {
        // Only subclasses of the support Fragment class take this branch; every other class is
        // started as an activity.
        if (Fragment.class.isAssignableFrom(screen)) {
            try {
                getSupportFragmentManager().beginTransaction()
                        .replace(android.R.id.content, (Fragment) screen.newInstance())
                        .addToBackStack(null).commit();
            } catch (Exception e) {
                // newInstance needs a public no-argument constructor. Any failure is rethrown
                // unchecked, so a bad entry crashes at once instead of doing nothing.
                throw new RuntimeException(e);
            }
        } else {
            Intent intent = new Intent(this, screen);
            if (screen == LookingAboutpatner.class) {
                // It shows the current text of the "abt" extra; the list has none.
                intent.putExtra("abt", "");
            }
            startActivity(intent);
        }
    }
}
