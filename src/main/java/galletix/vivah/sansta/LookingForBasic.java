/*
 * Lets the signed-in user view and edit their partner search preferences: country, city, an age
 * range, a range from the height array, and a status. On creation it reads the user id from
 * SaveSharedPreference, posts it to url_basic, and fills the text fields and spinners from the
 * JSON reply. The save button reads those widgets back and posts them with the id to url_update. A
 * "yes" reply ends the activity with RESULT_OK. Both requests share one lazily created Volley
 * queue, which onDestroy stops.
 */
package galletix.vivah.sansta;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LookingForBasic extends AppCompatActivity {
    /**
     * Null until the first request; loaddataList and update both check for null before creating
     * it, so at most one queue exists per activity instance.
     */
    RequestQueue requestQueue;

    EditText edc,edcity;
    Spinner spminage,spmaxage,spminhie,spmaxhie,spstatus;
    /**
     * Receives the single "id" parameter; its reply is parsed as a JSON object holding a "basic"
     * array.
     */
    String url_basic="https://www.app-backend.example/MobileApp/getsinglelookbasic.php";
    /**
     * Its reply counts as success only when the trimmed text equals "yes", ignoring case.
     */
    String url_update="https://www.app-backend.example/MobileApp/updatelookbasic.php";
    Button btsave;
    AlertDialog.Builder dialogBuilder;
    /**
     * Filled once in onCreate and sent as "id" by both requests, so the read and the write target
     * the same stored user.
     */
    String uid="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView so the slide animation applies as this activity opens.
        overridePendingTransitionEnter();
        setContentView(R.layout.activity_looking_for_basic);
        try {
            // getSupportActionBar returns null when the theme has no action bar; the catch keeps
            // that from aborting onCreate.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }catch (Exception e){}
        uid= SaveSharedPreference.getUserId(LookingForBasic.this);

        edc=(EditText) findViewById(R.id.lookedcountry);
        edcity=(EditText)findViewById(R.id.lookedcity);
        spminage=(Spinner) findViewById(R.id.lookspminage);
        spmaxage=(Spinner) findViewById(R.id.lookspmaxage);
        spmaxhie=(Spinner) findViewById(R.id.lookspmaxhie);
        spminhie=(Spinner) findViewById(R.id.lookspminhie);
        spstatus=(Spinner) findViewById(R.id.lookspstatus);
        btsave=(Button) findViewById(R.id.btlookupbasic);
        // Loading starts only after every widget is bound, because the response handler writes
        // into all of them.
        loaddataList();
        setTitle("Basic Details");
        btsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Values are read at click time, so edits made after loading are what gets posted;
                // each spinner sends the text of its selected entry, not its index.
                String c=edc.getText().toString();
                String city=edcity.getText().toString();
                String minage=spminage.getSelectedItem().toString();
                String maxage=spmaxage.getSelectedItem().toString();
                String minhie=spminhie.getSelectedItem().toString();
                String maxhie=spmaxhie.getSelectedItem().toString();
                String status=spstatus.getSelectedItem().toString();

                update(c,city,minage,maxage,minhie,maxhie,status);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Halts the shared queue once the activity is gone; it is null if no request was ever
        // made.
        if (requestQueue != null) requestQueue.stop();
    }

    @Override
    public boolean onSupportNavigateUp(){
        // Up navigation goes through onBackPressed so both paths close with the same exit
        // animation.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
        // Applied right after finish so the slide-out animation replaces the default closing
        // transition.
        overridePendingTransitionExit();
    }

    protected void overridePendingTransitionEnter() {
        overridePendingTransition(R.anim.slide_to_left, R.anim.slide_from_left);
    }

    protected void overridePendingTransitionExit() {
        overridePendingTransition(R.anim.slide_to_right, R.anim.slide_from_right);
    }


    /**
     * Parameters are final because getParams runs later, when Volley builds the body; minhie is
     * sent as "minh", maxhie as "maxh" and c as "country".
     */
    private void update(final String c, final String city, final String minage, final String maxage, final String minhie, final String maxhie, final String status){
        final ProgressDialog pDialog = new ProgressDialog(LookingForBasic.this);
        pDialog.setMessage("Wait..");
        pDialog.setIndeterminate(false);
        // Cancelable, so the user can dismiss the dialog, but the request itself still runs.
        pDialog.setCancelable(true);
        StringRequest stringRequest=new StringRequest(Request.Method.POST,url_update, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.print(""+response);
                pDialog.dismiss();
                try{
                    // On success the caller receives RESULT_OK with a "result" extra of "load".
                    // Any other body, such as "no", shows a retry toast and keeps the form open.
                    if(response.trim().equalsIgnoreCase("yes")){
                        Toast.makeText(LookingForBasic.this, "Updated!", Toast.LENGTH_SHORT).show();
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("result", "load");
                        setResult(Activity.RESULT_OK,returnIntent);
                        finish();
                    }
                    else{
                        Toast.makeText(LookingForBasic.this, "try again !", Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server errors close the dialog and toast; the form is left as is for
                // another try.
                pDialog.dismiss();
                Toast.makeText(LookingForBasic.this, "try again !", Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params=new HashMap<String, String>();
                params.put("id",uid);
                params.put("minage",minage);
                params.put("maxage",maxage);
                params.put("minh",minhie);
                params.put("maxh",maxhie);
                params.put("status",status);
                params.put("country",c);
                params.put("city",city);

                return params;
            }
        };

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(LookingForBasic.this);
        // Shown just before queuing so the dialog covers the whole request.
        pDialog.show();
        requestQueue.add(stringRequest);

    }

    /**
     * Fetches the saved preferences and maps each stored text value back to a spinner position by
     * searching the matching string array.
     */
    private void loaddataList(){
        final ProgressDialog pDialog = new ProgressDialog(LookingForBasic.this);
        pDialog.setMessage("loading data...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();
        StringRequest stringRequest=new StringRequest(Request.Method.POST,url_basic, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.print(""+response);
                pDialog.dismiss();
                try{
                    JSONObject obj=new JSONObject(response);
                    JSONArray jsonArray=obj.getJSONArray("basic");
                    // Each element overwrites the same widgets, so with several entries the last
                    // one wins; an empty array leaves the layout defaults.
                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject c=jsonArray.getJSONObject(i);
                        edcity.setText(c.getString("city"));
                        edc.setText(c.getString("country"));

                        int minp=0,maxp=0;
                        String[] years= getResources().getStringArray(R.array.years);
                        String min=c.getString("minage"),max=c.getString("maxage");
                        // Linear search over R.array.years: if min is "25" and years[7] is "25",
                        // minp becomes 7. There is no break, so duplicates resolve to the last
                        // match, and a value not in the array leaves position 0.
                        for (int j=0;j<years.length;j++){
                            if(years[j].equals(min) == true){
                                minp=j;
                            }
                            if(years[j].equals(max) == true){
                                maxp=j;
                            }

                        }
                        spminage.setSelection(minp);
                        spmaxage.setSelection(maxp);

                        String minhie=c.getString("minhie"),maxhie=c.getString("maxhie");
                        String[] hiet=getResources().getStringArray(R.array.height);
                        int minh=0,maxh=0;
                        // Same matching against R.array.height for the two "hie" values, with the
                        // same last-match and default-0 rules.
                        for (int j=0;j<hiet.length;j++){
                            if(hiet[j].equals(minhie) == true){
                                minh=j;
                            }
                            if(hiet[j].equals(maxhie) == true){
                                maxh=j;
                            }

                        }
                        spminhie.setSelection(minh);
                        spmaxhie.setSelection(maxh);
                        int stp=0;
                        String status=c.getString("status");
                        String[] st=getResources().getStringArray(R.array.mstatus);
                        // Unlike the loops above, this stops at the first match; an unknown status
                        // selects index 0.
                        for(int j=0;j<st.length;j++){
                            if(st[j].equals(status) == true){
                                stp=j;
                                break;
                            }
                        }
                        spstatus.setSelection(stp);
                    }

                }catch (JSONException e){
                    // A missing key or malformed body stops the loop at that point, so widgets
                    // already set keep their new values and the rest stay at defaults.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors only close the dialog; the form stays at layout defaults with no message.
                pDialog.dismiss();
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params=new HashMap<String, String>();
                params.put("id",uid);
                return params;
            }
        };

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(LookingForBasic.this);
        requestQueue.add(stringRequest);

    }

}
