/*
 * Keeps two shared static lists filled from backend answers. LoadCaste posts with no fields and
 * LoadSubCaste posts the chosen caste; each answer goes through fill, which replaces the list's
 * contents in place. Because the same list objects are reused, anyone holding them sees the new
 * names once the answer arrives, and the old contents until then.
 */
package galletix.vivah.sansta.dbfiles;

import android.content.Context;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Loads the caste names, and the sub-castes of one caste, for the search pickers. */
public class getCaste {

    public static ArrayList<String> list = new ArrayList<String>();
    public static ArrayList<String> Sublist = new ArrayList<String>();

    public static void LoadCaste(Context ctx) {
        SubmitInterest.post(ctx, "getcaste", new HashMap<String, String>(), fill(list, "caste"));
    }

    public static void LoadSubCaste(Context ctx, String caste) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("caste", caste);
        SubmitInterest.post(ctx, "getsubcaste", params, fill(Sublist, "sub"));
    }

    /** Replaces what the list holds with the names in the answer's array of that key. */
    static Response.Listener<String> fill(final ArrayList<String> target, final String key) {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // A reply that is not JSON, or that lacks the key, throws before clear runs,
                    // so the list keeps its previous names. A reply of {"caste":["A","B"]} leaves
                    // exactly two entries.
                    JSONArray jsonArray = new JSONObject(response).getJSONArray(key);
                    target.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        target.add(jsonArray.getString(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }
}
