/*
 * A single getdegree post fills both Uglist and Pglist from the same answer, which is passed in
 * turn to the fill listeners for keys "ug" and "pg". Each listener catches its own JSON failure,
 * so an answer with no "pg" array still replaces Uglist and leaves Pglist as it was.
 */
package galletix.vivah.sansta.dbfiles;

import android.content.Context;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.HashMap;

/** Loads the undergraduate and postgraduate degree names for the search pickers. */
public class getDegree {

    public static ArrayList<String> Uglist = new ArrayList<String>();
    public static ArrayList<String> Pglist = new ArrayList<String>();

    public static void Load(Context ctx) {
        final Response.Listener<String> ug = getCaste.fill(Uglist, "ug");
        final Response.Listener<String> pg = getCaste.fill(Pglist, "pg");
        SubmitInterest.post(ctx, "getdegree", new HashMap<String, String>(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ug.onResponse(response);
                pg.onResponse(response);
            }
        });
    }
}
