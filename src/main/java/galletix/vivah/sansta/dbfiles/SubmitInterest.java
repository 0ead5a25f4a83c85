package galletix.vivah.sansta.dbfiles;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends, takes back and answers interests. Send and SendAdmin toggle the candidate and the admin
 * interest of uid in id; Update sets the status of id's interest in uid.
 */
public class SubmitInterest {

    /**
     * Each page name is appended to this along with .php, so it must end in a slash.
     */
    static final String url = "https://www.matrimony-app.example/MobileApp/";

    public static void Send(String uid, String id, Context ctx) {
        post(ctx, "sendinterest", params(uid, id), null);
    }

    public static void SendAdmin(String uid, String id, Context ctx) {
        post(ctx, "sendadmininterest", params(uid, id), null);
    }

    public static void Update(String uid, String id, Context ctx, String status) {
        Map<String, String> params = params(uid, id);
        params.put("status", status);
        post(ctx, "updateinterest", params, null);
    }

    static Map<String, String> params(String uid, String id) {
        Map<String, String> params = new HashMap<String, String>();
        // The keys cross over: uid is sent as id and id as cid.
        params.put("id", uid);
        params.put("cid", id);
        return params;
    }

    /** Posts the fields to a page of the backend; done, when given, gets the answer. Its queue stops then. */
    static void post(Context ctx, String page, final Map<String, String> params, final Response.Listener<String> done) {
        // Each request gets a new queue that stops on its answer or error, so no queue outlives
        // its request.
        final RequestQueue requestQueue = Volley.newRequestQueue(ctx);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url + page + ".php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.print("" + response);
                        // The queue is stopped before done runs, so done cannot reuse it.
                        requestQueue.stop();
                        if (done != null) {
                            done.onResponse(response);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On error, done is never called, so callers get no signal of the failure.
                        requestQueue.stop();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }
}
