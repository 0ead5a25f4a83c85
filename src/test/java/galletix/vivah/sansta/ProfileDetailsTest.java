/*
 * Walks from a Daily Recommendations card to DetailsView and checks each filled part, the zoom
 * dialog, and the Recent View and Profile Visitors lists that the visit updates. A second case
 * blanks two preference bounds, checks the lower match count, and counts network dispatcher
 * threads before opening and after destroying the screen.
 */
package galletix.vivah.sansta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The full profile: its parts from the backend, and the view it records. */
public class ProfileDetailsTest extends AppTest {

    @Test
    public void profileFillsItsPartsAndRecordsTheView() throws Exception {
        signIn("101");
        RecyclerView daily = follow(launch("Daily Recommendations")).findViewById(R.id.dailylist);
        card(daily, 0).findViewById(R.id.mcard_view).performClick();
        DetailsView details = (DetailsView) follow((Activity) daily.getContext());
        // The match line and the entries list are filled by separate requests, so the test waits
        // for both before asserting.
        waitFor(() -> text(details, R.id.dviewttmatch).length() > 0 && details.recyclerView.getAdapter() != null);

        assertEquals("Pooja Patil", text(details, R.id.dviewnm));
        assertEquals("Hindu : Brahmin", text(details, R.id.dviewcaste));
        assertEquals("Traditional,Joint Family,Middle Class", text(details, R.id.dviewfback));
        assertEquals("Pune,India", text(details, R.id.dviewfoutof));
        assertEquals("24 to 36", text(details, R.id.dviewmage));
        assertEquals("Dietary - Vegetarian,Smoking Habits - No,Drinking Habits - No", text(details, R.id.dviewlhabit));
        assertEquals("7 of 8 Matching", text(details, R.id.dviewttmatch));
        assertEquals(View.GONE, details.findViewById(R.id.laylookingfor).getVisibility());
        assertEquals(16, entries(details.recyclerView).size());
        // The viewed member's own id must not appear among the entries listed under the profile.
        assertFalse(ids(details.recyclerView).contains("121"));
        // Clicking the image opens a dialog, which is found through the imgzoomcand view it holds.
        details.findViewById(R.id.dviewkimg).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.imgzoomcand));

        // Opening the profile records the view, so 121 comes first in 101's Recent View list.
        RecyclerView recent = follow(launch("Recent View")).findViewById(R.id.recentlist);
        assertEquals("121", ids(recent).get(0));
        assertEquals("Pooja Patil", ((TextView) card(recent, 0).findViewById(R.id.cardtitle1)).getText());
        // From 121's side the same visit shows 101 first among visitors, with a join line starting
        // "Visited at ".
        signIn("121");
        RecyclerView visitors = follow(launch("Profile Visitors")).findViewById(R.id.visitorlist);
        assertEquals("101", ids(visitors).get(0));
        assertTrue(((TextView) card(visitors, 0).findViewById(R.id.mjoindt)).getText().toString().startsWith("Visited at "));
    }

    @Test
    public void unreadableRangesDoNotMatchAndClosingStopsTheRequests() throws Exception {
        // Blanks two of 121's lower bounds. Against the 7 of 8 in the case above for the same
        // pair, the count falls to 5 of 8, so each blank range counts as not matching.
        backend.member("121").put("look.minage", "");
        backend.member("121").put("look.minhie", "");
        signIn("101");
        // Taken before the screen opens, so after destroy the count can be checked to fall back to
        // this level.
        int dispatchers = dispatchers();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsView.class)
                .putExtra("id", "VS121").putExtra("cid", "121").putExtra("img", "https://www.matrimony-app.example/MobileApp/images/VS121.png");
        ActivityController<DetailsView> controller = Robolectric.buildActivity(DetailsView.class, intent).setup();
        DetailsView details = controller.get();
        waitFor(() -> text(details, R.id.dviewttmatch).length() > 0 && details.recyclerView.getAdapter() != null);
        assertEquals("5 of 8 Matching", text(details, R.id.dviewttmatch));
        // Destroying the screen must stop its request threads. Otherwise the wait below times out.
        controller.pause().stop().destroy();
        waitFor(() -> dispatchers() <= dispatchers);
    }

    /** The running threads that send requests. */
    static int dispatchers() {
        // Counts Volley's NetworkDispatcher threads among all live threads of the JVM.
        int count = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            count += thread instanceof NetworkDispatcher ? 1 : 0;
        }
        return count;
    }

    /**
     * Throws if the view is missing or is not a TextView.
     */
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
