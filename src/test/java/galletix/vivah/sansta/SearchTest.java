/*
 * Fills Regular Search through its picker dialogs and spinners, then checks which member ids the
 * result list shows. It also checks that Quick Search refuses an empty profile id and finds one by
 * its proid. pick and select are shared with SaveSearchTest.
 */
package galletix.vivah.sansta;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import galletix.vivah.sansta.dbfiles.getCaste;
import galletix.vivah.sansta.dbfiles.getDegree;

/** Regular Search with its pickers, and Quick Search by profile id. */
public class SearchTest extends AppTest {

    @Test
    public void regularSearchFindsTheMembersPassingItsFields() throws Exception {
        signIn("101");
        Activity filter = follow(launch("Regular Search"));
        // Waits until the background loads have filled the caste, UG and PG lists with 4, 5 and 6
        // entries.
        waitFor(() -> getCaste.list.size() == 4 && getDegree.Uglist.size() == 5 && getDegree.Pglist.size() == 6);
        pick(filter, R.id.sredcaste, "Brahmin");
        // Choosing a caste loads its subcastes. The subcaste picker is used only once that list
        // holds Brahmin's two.
        waitFor(() -> getCaste.Sublist.equals(Arrays.asList("Deshastha", "Kokanastha")));
        pick(filter, R.id.sredsubcaste, "Kokanastha");
        pick(filter, R.id.sredgradu, "B.E.");
        select(filter, R.id.srspmaxage, "30");
        select(filter, R.id.srspmaxhe, "6.5");
        filter.findViewById(R.id.btsearch).performClick();

        RecyclerView result = follow(filter).findViewById(R.id.justjoinlist);
        assertEquals(Arrays.asList("135", "138"), ids(result));
    }

    @Test
    public void quickSearchFindsTheProfileId() throws Exception {
        signIn("101");
        Activity search = follow(launch("Quick Search"));
        // With the id field empty, only a toast is shown and no result screen is expected.
        search.findViewById(R.id.btsearchbyid).performClick();
        assertEquals("Enter Profile Id", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.edproid)).setText("VS124");
        search.findViewById(R.id.btsearchbyid).performClick();
        RecyclerView result = follow(search).findViewById(R.id.justjoinlist);
        assertEquals(Arrays.asList("124"), ids(result));
    }

    /** Opens the picker of the field and chooses the entry. */
    static void pick(Activity screen, int field, String entry) {
        // The field's click opens a dialog whose list holds the choices.
        screen.findViewById(field).performClick();
        ListView list = latestDialog().findViewById(R.id.list);
        // Clicks every position equal to the entry. If the entry is missing nothing is clicked,
        // and the assert below fails.
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i).equals(entry)) {
                shadowOf(list).performItemClick(i);
            }
        }
        assertEquals(entry, ((EditText) screen.findViewById(field)).getText().toString());
    }

    /**
     * Unlike pick, this has no check. A missing entry leaves the spinner's selection unchanged,
     * and the test's later asserts must catch it.
     */
    static void select(Activity screen, int spinner, String entry) {
        Spinner choice = screen.findViewById(spinner);
        for (int i = 0; i < choice.getCount(); i++) {
            if (choice.getItemAtPosition(i).equals(entry)) {
                choice.setSelection(i);
            }
        }
    }
}
