/*
 * Checks the contents and paging of three match lists for member 101 against the data file: the
 * exact order of New Members, the filtering of Daily Recommendations, and the loading of My
 * Matches' next page, including a retry after a failed load.
 */
package galletix.vivah.sansta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** New Members, Daily Recommendations and My Matches, for a member of the data file. */
public class MatchListsTest extends AppTest {

    @Test
    public void newMembersAreTheOtherGenderNewestFirst() throws Exception {
        signIn("101");
        RecyclerView list = follow(launch("New Members")).findViewById(R.id.justjoinlist);
        // The full expected order of the 20 other-gender members; entry 12 is member 138.
        assertEquals(Arrays.asList("137", "139", "128", "132", "129", "130", "123", "126", "134", "131", "122",
                "136", "138", "125", "135", "140", "124", "121", "127", "133"), ids(list));
        assertEquals("Vaishali Gawade", entries(list).get(12).getName());
    }

    @Test
    public void dailyRecommendationsFitThePartnerPreferences() throws Exception {
        signIn("101");
        RecyclerView list = follow(launch("Daily Recommendations")).findViewById(R.id.dailylist);
        List<String> ids = ids(list);
        // Of the 20 members in New Members, 17 are recommended here, and the three ids in the loop
        // must be among those left out.
        assertEquals(17, ids.size());
        for (String notNeverMarried : new String[]{"123", "128", "136"}) {
            assertFalse(ids.contains(notNeverMarried));
        }
    }

    @Test
    public void myMatchesLoadTheNextPageAtTheEnd() throws Exception {
        signIn("101");
        RecyclerView list = follow(launch("My Matches")).findViewById(R.id.justjoinlist);
        // The first page holds 15 entries. Bringing card 14, the last one, on screen loads the
        // next page: 15 + 2 = 17 entries, ending with member 140.
        assertEquals(15, entries(list).size());
        card(list, 14);
        waitFor(() -> list.getAdapter().getItemCount() == 17);
        assertEquals("140", entries(list).get(16).getId());
    }

    @Test
    public void myMatchesLoadTheNextPageAgainAfterAFailedLoad() throws Exception {
        signIn("101");
        MyMatches matches = (MyMatches) follow(launch("My Matches"));
        RecyclerView list = matches.findViewById(R.id.justjoinlist);
        assertEquals(15, entries(list).size());
        // put returns the old value, which is kept so it can be restored. With an unreadable
        // minimum age the next page fails to load, and the test then requires isLoading to drop
        // and the progress view to be hidden.
        String minage = backend.member("101").put("look.minage", "unreadable");
        card(list, 14);
        waitFor(() -> !matches.isLoading);
        assertEquals(View.GONE, matches.findViewById(R.id.llllprogressorder).getVisibility());
        // Once the value is restored, scrolling to the top and back to the end must start the load
        // again, and this time it must reach 17 entries.
        backend.member("101").put("look.minage", minage);
        card(list, 0);
        card(list, 14);
        waitFor(() -> list.getAdapter().getItemCount() == 17);
    }
}
