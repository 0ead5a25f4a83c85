/*
 * Lets the signed-in user view and change their lifestyle details by loading the current values
 * from a server and posting edits back. onCreate binds fifteen text fields, two yes/no radio pairs
 * and a save button, then starts loaddataList, which sends the stored user id and fills the form
 * from the JSON reply. The smoking, drinking and diet fields open list pickers that write the
 * chosen row into the field. Save reads every field, turns each radio pair into "yes", "no" or ""
 * and passes the values to update; a "yes" reply ends the screen with RESULT_OK. Both requests
 * share one Volley queue that is created on first use and stopped in onDestroy.
 */
package galletix.vivah.sansta;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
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

public class EditLifestyle extends AppCompatActivity {
    /**
     * Created by the first request (the load started in onCreate), reused by save, and stopped in
     * onDestroy.
     */
    RequestQueue requestQueue;

    /**
     * One field per lifestyle attribute; smoke, drink and diet are also filled by the picker
     * dialogs, but on save all fifteen are read as plain text.
     */
    EditText eddiet,edsmoke,eddrink,edlang,edfood,edhoby,edinter,edmusic,edbook,eddress,edsport,edmovie;
    EditText edread,edtv,edvac;
     /**
      * Two yes/no pairs: on save each pair becomes "yes", "no" or "", and on load a stored "yes"
      * or "no" checks the matching button.
      */
     RadioButton carno,caryes,houseno,houseyes;
    Button btsave;

    /**
     * Load endpoint: it receives the user id as "id" and replies with JSON holding a "life" array.
     */
    String url_basic = "https://www.sample-portal.example/MobileApp/getsingleuserlife.php";
    /**
     * Save endpoint: it receives the id plus seventeen values and replies with plain text, where
     * "yes" means success.
     */
    String url_update = "https://www.sample-portal.example/MobileApp/updateuserlife.php";

    /**
     * Replaced each time a picker opens; after that, only the AlertDialog it builds is used.
     */
    AlertDialog.Builder dialogBuilder;
    /**
     * Read once in onCreate and sent as "id" with both requests.
     */
    String uid="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slides this screen in; overridePendingTransitionExit applies the mirror-image pair on
        // the way out.
        overridePendingTransitionEnter();
        setContentView(R.layout.activity_edit_lifestyle);

        // If the theme has no action bar, getSupportActionBar() returns null and the exception is
        // swallowed, so the screen still opens, just without an up arrow.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }catch (Exception e){

        }
        setTitle("Edit LifeStyle ");

        // Must be set before loaddataList below, because that request sends it.
        uid= SaveSharedPreference.getUserId(EditLifestyle.this);

        eddiet = findViewById(R.id.leddiet);
        edsmoke = findViewById(R.id.ledsmoke);
        eddrink = findViewById(R.id.leddrink);
        edlang = findViewById(R.id.ledlang);
        edfood = findViewById(R.id.ledfood);
        edhoby = findViewById(R.id.ledhoby);
        edinter = findViewById(R.id.ledinter);
        edmusic = findViewById(R.id.ledmusic);
        edbook = findViewById(R.id.ledbook);
        eddress = findViewById(R.id.leddress);
        edsport = findViewById(R.id.ledsport);
        edmovie = findViewById(R.id.ledmovie);
        edread = findViewById(R.id.ledread);
        edtv = findViewById(R.id.ledtv);
        edvac = findViewById(R.id.ledvac);


        carno = findViewById(R.id.lcarno);
        caryes = findViewById(R.id.lcaryes);
        houseno = findViewById(R.id.lhouseno);
        houseyes = findViewById(R.id.lhouseyes);
        btsave = findViewById(R.id.btuplife);

        // The load is asynchronous, and a late reply overwrites anything the user has already
        // typed.
        loaddataList();
        // Tapping smoke, drink or diet opens a list picker, so these values come from fixed lists.
        edsmoke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showsmoke();
            }
        });

        eddrink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showdrink();
            }
        });

        eddiet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showdiet();
            }
        });

        btsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Starts as "", so an unanswered car or house question is sent as empty text.
                String car="";
                String house="";


                String diet = eddiet.getText().toString();
                String smoke = edsmoke.getText().toString();
                String drink = eddrink.getText().toString();
                String lang = edlang.getText().toString();
                String food = edfood.getText().toString();
                String hoby = edhoby.getText().toString();
                String inter = edinter.getText().toString();
                String music = edmusic.getText().toString();
                String book = edbook.getText().toString();
                String dress = eddress.getText().toString();
                String sport = edsport.getText().toString();
                String movie = edmovie.getText().toString();
                String read = edread.getText().toString();
                String tv = edtv.getText().toString();
                String vac = edvac.getText().toString();



                // The "yes" check runs after the "no" check, so if both buttons of a pair were
                // checked, "yes" would be sent.
                if (carno.isChecked()) {
                    car = "no";
                }
                if (caryes.isChecked()) {
                    car = "yes";
                }

                if (houseno.isChecked()) {
                    house = "no";
                }
                if (houseyes.isChecked()) {
                    house = "yes";
                }



                // Every argument is a String, so swapping two would still compile but send a value
                // under the wrong key; the order must match update's parameter list.
                update( diet, smoke, drink,  lang,  food,hoby,inter, music, book, dress, sport,  movie,
                         read, tv, vac, car,house);



            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shared queue's dispatchers along with the screen; the null check avoids a
        // crash if no request was ever queued.
        if (requestQueue != null) requestQueue.stop();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Sends the toolbar up arrow through onBackPressed so it gets the same finish and
        // slide-out.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // overridePendingTransition must come right after finish() to replace the default closing
        // animation.
        finish();
        overridePendingTransitionExit();
    }

    protected void overridePendingTransitionEnter() {
        overridePendingTransition(R.anim.slide_to_left, R.anim.slide_from_left);
    }

    protected void overridePendingTransitionExit() {
        overridePendingTransition(R.anim.slide_to_right, R.anim.slide_from_right);
    }

    /**
     * Posts the edited values with the user id. Success ends the screen with a result; any other
     * reply leaves the user on the form to retry.
     */
    private void update(final String diet, final String smoke, final String drink, final String lang, final String food, final String hoby,final String inter, final String music, final String book, final String dress, final String sport, final String movie, final String read, final String tv, final String vac, final String car, final String house) {


        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Wait..");
        pDialog.setIndeterminate(false);
        // Cancelable, so back closes the spinner while the POST keeps running.
        pDialog.setCancelable(true);

        StringRequest stringRequest = new StringRequest(Request.Method.POST,url_update,new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.print(""+response);
                pDialog.dismiss();

                try {

                    // Success depends only on the reply reading "yes" after trimming, in any
                    // letter case: " YES\n" counts, while "ok" or "1" do not.
                    if (response.trim().equalsIgnoreCase("yes")){

                        Toast.makeText(EditLifestyle.this, "Updated!", Toast.LENGTH_SHORT).show();

                        // Only this path sets a result; leaving by back or up returns the default
                        // RESULT_CANCELED.
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("result","life");
                        setResult(Activity.RESULT_OK,returnIntent);
                        finish();

                    }
                    else {
                        Toast.makeText(EditLifestyle.this, "try again !", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        },new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors only close the spinner: no message appears and the form
                // keeps its values.
                pDialog.dismiss();
            }
        })

        {
            @Override
            protected Map<String, String> getParams() {

                Map<String,String> params = new HashMap<String,String>();
                params.put("id",uid);

                params.put("diet",diet);
                params.put("smoke",smoke);
                params.put("drink",drink);
                params.put("lang",lang);
                params.put("house",house);
                params.put("car",car);
                params.put("food",food);
                params.put("hoby",hoby);
                params.put("music",music);
                params.put("movie",movie);
                params.put("book",book);
                params.put("read",read);
                params.put("sport",sport);
                params.put("interest",inter);
                params.put("dress",dress);
                params.put("tv",tv);
                params.put("vac",vac);


                return params;
            }
        };

        // The screen's one Volley queue serves this call and the load.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        pDialog.show();
        requestQueue.add(stringRequest);

    }

    /**
     * Fetches the user's stored lifestyle and copies it into the form.
     */
    private void loaddataList() {

        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("loading data...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        // Shown before queuing, so it stays up until the reply or an error dismisses it.
        pDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_basic, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.print("" + response);
                pDialog.dismiss();

                try {
                    // A reply that isn't JSON, has no "life" array, or lacks any key throws
                    // JSONException; fields already set before the failing key keep their new
                    // values.
                    JSONObject json = new JSONObject(response);
                    JSONArray jsonArray = json.getJSONArray("life");

                    // Each element writes the same fields, so with several entries the last one
                    // wins, and an empty array leaves the form unchanged.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);

                        eddiet.setText(c.getString("diet"));
                        edsmoke.setText(c.getString("smoke"));
                        eddrink.setText(c.getString("drink"));
                        edlang.setText(c.getString("lang"));
                        edfood.setText(c.getString("food"));
                        edmovie.setText(c.getString("movie"));
                        edsport.setText(c.getString("sport"));
                        edmusic.setText(c.getString("music"));
                        edbook.setText(c.getString("book"));
                        edread.setText(c.getString("read"));
                        eddress.setText(c.getString("dress"));
                        edhoby.setText(c.getString("hoby"));
                        edinter.setText(c.getString("interest"));
                        edtv.setText(c.getString("tv"));
                        edvac.setText(c.getString("vac"));

                        String car = c.getString("car");

                        // Only "yes" or "no" (trimmed, any case) checks a button; any other value
                        // leaves the pair as it was.
                        if (car.trim().equalsIgnoreCase("yes")) {
                            caryes.setChecked(true);
                        }
                        if (car.trim().equalsIgnoreCase("no")) {
                            carno.setChecked(true);
                        }

                        String house = c.getString("house");

                        if (house.trim().equalsIgnoreCase("yes")) {
                            houseyes.setChecked(true);
                        }
                        if (house.trim().equalsIgnoreCase("no")) {
                            houseno.setChecked(true);
                        }



                    }


                } catch (JSONException e) {
                    // Parse failures are only logged; the spinner is already closed and the user
                    // sees no message.
                    e.printStackTrace();

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
            }
        })

        {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                // Only the user id is sent; the server picks the record by it.
                params.put("id",uid);

                return params;
            }
        };

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);

    }

    /**
     * Opens a list of the R.array.smoke strings; tapping a row writes it into the smoking field
     * and closes the dialog, while Close leaves the field unchanged.
     */
    public void showsmoke(){

        dialogBuilder = new AlertDialog.Builder(EditLifestyle.this);
        // Inflated with no parent because the dialog supplies the container; the layout must hold
        // a ListView with id list.
        View dialogView = getLayoutInflater().inflate(R.layout.showdata, null);

        dialogBuilder.setView(dialogView);

        dialogBuilder.setTitle("Smoking Habits");

        dialogBuilder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        // Built before the item listener is attached, so the listener can close this exact dialog
        // through b.
        final AlertDialog b = dialogBuilder.create();

        ListView list = (ListView) dialogView.findViewById(R.id.list);

        String[] habits = getResources().getStringArray(R.array.smoke);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, android.R.id.text1,habits);
        list.setAdapter(adapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Returns the adapter's string for the tapped row; row 0, for example, gives the
                // array's first entry.
                String  s = list.getItemAtPosition(i).toString();
                edsmoke.setText(s);
                b.dismiss();

            }
        });

        b.show();
    }

    /**
     * Same picker pattern as showsmoke, titled for drinking and writing into the drink field.
     */
    public void showdrink(){

        dialogBuilder = new AlertDialog.Builder(EditLifestyle.this);
        View dialogView = getLayoutInflater().inflate(R.layout.showdata, null);

        dialogBuilder.setView(dialogView);

        dialogBuilder.setTitle("Drinking Habits ");

        dialogBuilder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        final AlertDialog b = dialogBuilder.create();

        ListView list = (ListView) dialogView.findViewById(R.id.list);

        String[] habits = getResources().getStringArray(R.array.smoke);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, android.R.id.text1,habits);
        list.setAdapter(adapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String  s = list.getItemAtPosition(i).toString();
                eddrink.setText(s);
                b.dismiss();

            }
        });

        b.show();
    }

    /**
     * Same picker pattern, filled from R.array.diet and writing into the diet field.
     */
    public void showdiet(){

        dialogBuilder = new AlertDialog.Builder(EditLifestyle.this);
        View dialogView = getLayoutInflater().inflate(R.layout.showdata, null);

        dialogBuilder.setView(dialogView);

        dialogBuilder.setTitle("Dietary Habits");

        dialogBuilder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        final AlertDialog b = dialogBuilder.create();

        ListView list = (ListView) dialogView.findViewById(R.id.list);

        String[] diets = getResources().getStringArray(R.array.diet);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, android.R.id.text1,diets);
        list.setAdapter(adapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String  s = list.getItemAtPosition(i).toString();
                eddiet.setText(s);
                b.dismiss();

            }
        });

        b.show();
    }
}
