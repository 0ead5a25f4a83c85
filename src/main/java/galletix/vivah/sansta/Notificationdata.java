/*
 * Shows the signed-in user's counts of recent joins, received interests and acceptances, fetched
 * in one POST request, and opens other screens when the matching rows are tapped. onCreate reads
 * the stored user id, binds the three count views and three rows, wires the clicks, then calls
 * getcount. The response listener parses the reply and writes each count into its view, or hides
 * the view when the count is not positive. The request queue is created on the first getcount and
 * stopped in onDestroy. The back button and the up arrow both close the screen with the same slide
 * animation.
 */
package galletix.vivah.sansta;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Notificationdata extends AppCompatActivity {
    RequestQueue requestQueue;
    /**
     * Count badges filled in by getcount; each is set to GONE when its count is zero or less.
     */
    TextView txtjoin,txtrecive,txtaccept;
    String url_count = "https://www.matrimony.example/MobileApp/recentjoincount.php";
    /**
     * Stays empty until onCreate reads the stored id, and is sent as the "id" form parameter.
     */
    String uid="";
    LinearLayout gojoin,goaccept,gorecive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slide-in animation for opening; onBackPressed applies the reverse pair on exit.
        overridePendingTransitionEnter();
        setContentView(R.layout.activity_notificationdata);

        // getSupportActionBar returns null when the theme has no action bar, and the catch absorbs
        // the resulting exception.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }catch (Exception e){}
        setTitle("Notification");
        uid = SaveSharedPreference.getUserId(this);

        txtjoin = (TextView) findViewById(R.id.rjcount);
        txtaccept = (TextView) findViewById(R.id.acceptcount);
        txtrecive = (TextView) findViewById(R.id.intcount);

        goaccept = (LinearLayout) findViewById(R.id.laygoaccept);
        gojoin = (LinearLayout) findViewById(R.id.laygojoin);
        gorecive = (LinearLayout) findViewById(R.id.laygorecive);

        goaccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Notificationdata.this,Accepteance.class);
                // The received row opens the same screen with pos 1, so this extra is the only
                // thing that tells the two entries apart.
                intent.putExtra("pos",0);
                startActivity(intent);
            }
        });

        gojoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Notificationdata.this,JustJoin.class);
                startActivity(intent);
            }
        });

        gorecive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Notificationdata.this,Accepteance.class);
                intent.putExtra("pos",1);
                startActivity(intent);
            }
        });
        // Called last because the response handler writes into the views found above.
        getcount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers, so queued requests are not sent after the
        // screen is gone.
        if (requestQueue != null) requestQueue.stop();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow goes through onBackPressed, so it gets the same exit animation as the back
        // button.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
        // Called right after finish so the slide pair applies to the closing transition.
        overridePendingTransitionExit();
    }

    protected void overridePendingTransitionEnter() {
        overridePendingTransition(R.anim.slide_to_left, R.anim.slide_from_left);
    }

    protected void overridePendingTransitionExit() {
        overridePendingTransition(R.anim.slide_to_right, R.anim.slide_from_right);
    }

    public void getcount()
    {
        // Cancelable, so the user can dismiss it early; both the success and the error listener
        // also dismiss it.
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("loading data...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_count,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.print("data" + response);
                        pDialog.dismiss();
                        try {
                            //Creating a json object of the response
                            JSONObject obj = new JSONObject(response);
                            // Expects an object holding a "count" array, e.g.
                            // [{"count":"3","recive":"0","accept":"5"}], which shows 3 and 5 and
                            // hides the received badge; every element rewrites the same three
                            // views.
                            JSONArray jsonArray = obj.getJSONArray("count");
                            ArrayList<SetGetMethod> lstdata = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject c = jsonArray.getJSONObject(i);
                                // A missing key or a non-numeric value ends work on that element
                                // silently, so views already updated keep their new state.
                                try {
                                    int rjc = Integer.parseInt(c.getString("count"));
                                    int rc = Integer.parseInt(c.getString("recive"));
                                    int acm = Integer.parseInt(c.getString("accept"));
                                    // A value of 0 hides the badge instead of showing "0".
                                    if(rjc > 0){
                                        txtjoin.setText(""+rjc);
                                    }else{
                                        txtjoin.setVisibility(View.GONE);
                                    }
                                    if(rc > 0){
                                        txtrecive.setText(""+rc);
                                    }
                                    else {
                                        txtrecive.setVisibility(View.GONE);
                                    }

                                    if(acm > 0){
                                        txtaccept.setText(""+acm);
                                    }
                                    else{
                                        txtaccept.setVisibility(View.GONE);
                                    }
                                } catch (Exception e) {
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or server error the dialog is closed and no badge is
                        // changed.
                        pDialog.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                //Adding parameters to request
                Map<String, String> params = new HashMap<String, String>();
                // Sends the stored gender as "type" and the user id as "id" as form fields of the
                // POST.
                params.put("type", SaveSharedPreference.getUserGender(Notificationdata.this));
                params.put("id", uid);
                return params;
            }
        };
        // The queue is made on the first call and reused after.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }
}
