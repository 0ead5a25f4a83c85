/*
 * Lets the user edit the description of the partner they are looking for and saves it to the
 * server. onCreate fills the text box from the launching intent's "abt" extra and wires the save
 * button to update, which POSTs the user id and the text with Volley. A reply of "yes" returns
 * RESULT_OK with result "load" to the caller and closes the screen; any other reply, or an error,
 * leaves the screen open with a retry toast.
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
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

public class LookingAboutpatner extends AppCompatActivity {
    RequestQueue requestQueue;
    EditText edabt;
    String uid = "";
    /**
     * Endpoint that answers with the plain text "yes" on success.
     */
    String url_update = "https://www.sample-host.example/MobileApp/updatelookabout.php";

    AlertDialog.Builder dialogBuilder;
    Button btsave;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransitionEnter();
        setContentView(R.layout.activity_looking_aboutpatner);
        try {
            // Swallows the exception when the theme has no action bar, so the screen still opens
            // without an Up arrow.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
        }
        setTitle("About My Partner");

        uid = SaveSharedPreference.getUserId(this);
        edabt = (EditText) findViewById(R.id.lookedpabt);
        // The caller must pass extras, because getExtras() returns null otherwise and this line
        // throws; a missing "abt" key leaves the box empty.
        edabt.setText(getIntent().getExtras().getString("abt"));
        btsave = (Button) findViewById(R.id.btlookupabt);
        btsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is sent as typed, with no trimming or empty check.
                String abt=edabt.getText().toString();
                update(abt);
            }
        });
    }


    private void update(final String abt) {
        final ProgressDialog pDialog;
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Wait..");
        pDialog.setIndeterminate(false);
        // Cancellable, but cancelling only hides the spinner; the request still completes and can
        // still close the screen.
        pDialog.setCancelable(true);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_update,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.print("" + response);
                        pDialog.dismiss();
                        try {

                            // Trimmed first, so surrounding whitespace or a trailing newline still
                            // counts as "yes".
                            if (response.trim().equalsIgnoreCase("yes")) {
                                Toast.makeText(LookingAboutpatner.this, "Updated!", Toast.LENGTH_SHORT).show();
                                Intent returnIntent = new Intent();
                                // The caller can check for result "load" in onActivityResult and
                                // reload the updated text.
                                returnIntent.putExtra("result", "load");
                                setResult(Activity.RESULT_OK, returnIntent);
                                finish();
                            } else {
                                Toast.makeText(LookingAboutpatner.this, "try again !", Toast.LENGTH_SHORT).show();
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pDialog.dismiss();
                        Toast.makeText(LookingAboutpatner.this, "try again !", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                params.put("id", uid);
                params.put("abt", abt);
                return params;
            }

        };
        // The queue is created on the first save and reused; the spinner is shown just before the
        // request is queued.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        pDialog.show();
        requestQueue.add(stringRequest);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending saves from being processed once the screen is destroyed.
        if (requestQueue != null) requestQueue.stop();
    }

    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransitionExit();
    }

    protected void overridePendingTransitionEnter() {
        overridePendingTransition(R.anim.slide_to_left, R.anim.slide_from_left);
    }

    protected void overridePendingTransitionExit() {
        overridePendingTransition(R.anim.slide_to_right, R.anim.slide_from_right);
    }

}
