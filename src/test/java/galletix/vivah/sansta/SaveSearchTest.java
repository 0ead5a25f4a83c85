/*
 * Runs a Regular Search on caste, maximum age and maximum height, saves it from the result's menu,
 * and checks both places that read the save. Regular Search must refill its fields from it, and
 * Saved Search must list its members.
 */
package galletix.vivah.sansta;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import galletix.vivah.sansta.dbfiles.getCaste;

/** Save Search on a search's result, then Regular Search and Saved Search from what was saved. */
public class SaveSearchTest extends AppTest {

    @Test
    public void savedSearchFillsRegularSearchAndListsItsMembers() throws Exception {
        signIn("101");
        Activity filter = follow(launch("Regular Search"));
        // The caste picker is filled from a list that loads in the background, so picking before
        // it holds Brahmin would fail.
        waitFor(() -> getCaste.list.contains("Brahmin"));
        SearchTest.pick(filter, R.id.sredcaste, "Brahmin");
        SearchTest.select(filter, R.id.srspmaxage, "30");
        SearchTest.select(filter, R.id.srspmaxhe, "6.5");
        filter.findViewById(R.id.btsearch).performClick();
        Activity result = follow(filter);
        entries(result.findViewById(R.id.justjoinlist));
        shadowOf(result).clickMenuItem(R.id.savesearch);
        waitFor(() -> "Search Data Saved !".equals(ShadowToast.getTextOfLatestToast()));

        // Reopening Regular Search fills its fields from the saved search. The caste field is
        // filled asynchronously, so the test waits on it.
        Activity again = follow(launch("Regular Search"));
        EditText caste = again.findViewById(R.id.sredcaste);
        waitFor(() -> caste.getText().toString().equals("Brahmin"));
        assertEquals("30", ((Spinner) again.findViewById(R.id.srspmaxage)).getSelectedItem());
        assertEquals("6.5", ((Spinner) again.findViewById(R.id.srspmaxhe)).getSelectedItem());

        RecyclerView saved = follow(launch("Saved Search")).findViewById(R.id.justjoinlist);
        // Six members pass caste, age and height. SearchTest's narrower search, which adds
        // subcaste Kokanastha and degree B.E., keeps only 135 and 138 of these.
        assertEquals(Arrays.asList("122", "124", "126", "135", "138", "139"), ids(saved));
    }
}
