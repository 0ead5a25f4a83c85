/*
 * An Android screen that collects partner-search criteria, pre-fills them from the server and
 * hands them to SearchResult as string extras. onCreate runs the getCaste and getDegree Load
 * calls, binds the views and then calls loaddataList. loaddataList posts the stored user id, and
 * its response handler writes saved values into the fields and spinners. The caste, sub-caste, UG
 * and PG fields open picker dialogs. These dialogs list the static lists getCaste.list,
 * getCaste.Sublist, getDegree.Uglist and getDegree.Pglist. Picking a caste clears the sub-caste
 * and calls getCaste.LoadSubCaste with the chosen name. The Volley queue is created on first use
 * and stopped in onDestroy.
 */
package galletix.vivah.sansta;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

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

import galletix.vivah.sansta.dbfiles.getCaste;
import galletix.vivah.sansta.dbfiles.getDegree;

public class SearchFilter extends AppCompatActivity {
    /**
     * Null until loaddataList first runs; onDestroy checks for null before stopping it.
     */
    RequestQueue requestQueue;
    Spinner spminage,spmaxage,spminhie,spmaxhie,spstatus;
    EditText edug,edpg,edcaste,edsub,edcountry,edlang,edcity;
    String url_basic="https://www.matchmaker-app.example/MobileApp/getdataforsearch.php";
    /**
     * Filled in onCreate before loaddataList, because getParams sends this value as the "id" form
     * field.
     */
    String uid="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called inside onCreate so that the slide animation applies to this screen opening.
        overridePendingTransitionEnter();
        setTitle("Regular Search");
        setContentView(R.layout.activity_search_filter);
        // getSupportActionBar returns null when the theme has no action bar; the empty catch lets
        // the screen open without the Up arrow instead of crashing.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e){}
        // Any exception from these loads is ignored, so the pickers may show whatever the static
        // lists already hold, possibly nothing.
        try{
            getCaste.LoadCaste(this);
        }catch (Exception e){}
        try{
            getDegree.Load(this);
        }catch (Exception e){}
        uid= SaveSharedPreference.getUserId(this);
        edcaste=(EditText)findViewById(R.id.sredcaste) ;
        edsub=(EditText)findViewById(R.id.sredsubcaste) ;
        edlang=(EditText)findViewById(R.id.sredlang);
        edcountry=(EditText)findViewById(R.id.sredcountry);
        edcity=(EditText)findViewById(R.id.sredstate);
        edpg=(EditText)findViewById(R.id.sredpg);
        edug=(EditText)findViewById(R.id.sredgradu);
        spmaxage=(Spinner)findViewById(R.id.srspmaxage);
        spminage=(Spinner)findViewById(R.id.srspminage);
        spminhie=(Spinner)findViewById(R.id.srspminhie);
        spmaxhie=(Spinner)findViewById(R.id.srspmaxhe);
        spstatus=(Spinner)findViewById(R.id.srspstatus);
        // Runs after every view is bound, because the asynchronous response handler writes into
        // these fields on the main thread.
        loaddataList();


        edcaste.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showrcaste();
            }

        });
        edsub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showrsubcaste();
            }
        });
        edug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showug();
            }
        });
        edpg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showpg();
            }
        });
        // Spinner values go as their displayed text and edit-text values as typed, so an untouched
        // text field is passed as an empty string; the sub-caste goes under the key "sub".
        findViewById(R.id.btsearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent io=new Intent(SearchFilter.this,SearchResult.class);
                io.putExtra("minage",spminage.getSelectedItem().toString());
                io.putExtra("maxage",spmaxage.getSelectedItem().toString());
                io.putExtra("minhie",spminhie.getSelectedItem().toString());
                io.putExtra("maxhie",spmaxhie.getSelectedItem().toString());
                io.putExtra("status",spstatus.getSelectedItem().toString());
                io.putExtra("pg",edpg.getText().toString());
                io.putExtra("ug",edug.getText().toString());
                io.putExtra("caste",edcaste.getText().toString());
                io.putExtra("sub",edsub.getText().toString());

                io.putExtra("lang",edlang.getText().toString());
                io.putExtra("country",edcountry.getText().toString());
                io.putExtra("city",edcity.getText().toString());
                startActivity(io);
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers so that queued requests are not processed after this
        // screen is gone.
        if (requestQueue != null) requestQueue.stop();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The Up arrow goes through onBackPressed so it gets the same exit animation as the back
        // key.
        onBackPressed();
        return true;
    }
    @Override
    public void onBackPressed() {
        finish();
        // overridePendingTransition must come right after finish to replace the closing animation.
        overridePendingTransitionExit();
    }
    protected void overridePendingTransitionEnter() {
        overridePendingTransition(R.anim.slide_to_left, R.anim.slide_from_left);
    }
    protected void overridePendingTransitionExit() {
        overridePendingTransition(R.anim.slide_to_right, R.anim.slide_from_right);
    }
    // Fills the filter fields with the user's saved search values from the server
    private void loaddataList() {
        // Sends a form POST carrying only the user id. The reply must be a JSON object with a
        // "search" array of objects.
        StringRequest stringRequest=new StringRequest(Request.Method.POST, url_basic, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Writes the raw reply to standard output with no newline.
                System.out.print(""+response);
                try {
                    JSONObject obj = new JSONObject(response);


                    // getJSONArray throws if "search" is missing; the catch below then leaves
                    // every field at its layout default.
                    JSONArray jsonArray = obj.getJSONArray("search");
                    // Each element overwrites the same views, so when the array has several
                    // entries the last one wins. An empty array changes nothing.
                    for (int i=0;i<jsonArray.length();i++)
                    {
                        JSONObject c=jsonArray.getJSONObject(i);
                        // getString throws for a missing key, which ends processing at that point;
                        // fields set before it keep their new values.
                        edcity.setText(c.getString("city"));
                        edcountry.setText(c.getString("country"));



                        // The spinner position comes from an exact string match against
                        // R.array.years, and the match is assumed to line up with the spinner's
                        // entries. For example, with years {"18","19","20"} and minage "20", minp
                        // becomes 2. If there is no match, the index stays 0 and the first entry
                        // is selected.
                        String[] years=getResources().getStringArray(R.array.years);
                        String min=c.getString("minage");
                        String max=c.getString("maxage");
                        int minp=0,maxp=0;
                        // One pass checks both bounds. There is no break, so if a value appears
                        // twice the later index is kept.
                        for(int j=0;j<years.length;j++)
                        {
                            if(years[j].equals(min))
                            {
                                minp=j;
                            }
                            if(years[j].equals(max))
                            {
                                maxp=j;
                            }
                        }

                        spminage.setSelection(minp);
                        spmaxage.setSelection(maxp);
                        String minhie=c.getString("minhie");
                        String maxhie=c.getString("maxhie");
                        // Heights are matched the same way as ages, against R.array.height, with 0
                        // as the fallback position.
                        String hiet[]=getResources().getStringArray(R.array.height);
                        int minh=0,maxh=0;
                        for(int j=0;j<hiet.length;j++)
                        {
                            if(hiet[j].equals(minhie))
                            {
                                minh=j;
                            }
                            if(hiet[j].equals(maxhie))
                            {
                                maxh=j;
                            }
                        }
                        spminhie.setSelection(minh);
                        spmaxhie.setSelection(maxh);
                        String status=c.getString("status");
                        String[] st=getResources().getStringArray(R.array.mstatus);
                        int stp=0;
                        // Unlike the age and height loops, this one stops at the first match.
                        for(int j=0;j<st.length;j++) {
                            if (st[j].equals(status)) {
                                stp=j;
                                break;
                            }
                        }
                        spstatus.setSelection(stp);
                        // Only caste and language are restored as text here. The sub-caste and
                        // degree fields keep their current contents, and LoadSubCaste is not
                        // called for the restored caste.
                        edcaste.setText(c.getString("caste"));

                        edlang.setText(c.getString("lang"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        })
        {
            @Override
            protected Map<String, String> getParams()
            {
                Map<String,String> params = new HashMap<String, String>();
                params.put("id",uid);
                return params;
            }

        };
        // One queue is kept per activity instance and reused on later calls.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Shows a dialog listing getCaste.list. A tap fills the caste field, empties the sub-caste and
     * loads sub-castes for the chosen caste.
     */
    public void showrcaste(){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(SearchFilter.this);
        LayoutInflater inflater = getLayoutInflater();
        final  View dialogView = inflater.inflate(R.layout.showdata, null);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setTitle("Select Caste");
        dialogBuilder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }});
        final AlertDialog b = dialogBuilder.create();
        // The list view comes from the inflated showdata layout, not from the activity's layout.
        final ListView list =(ListView)dialogView.findViewById(R.id.list);

        final ArrayList<String> castes= getCaste.list;
        final ArrayAdapter<String> adapter =
                new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,android.R.id.text1, castes);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                String s=list.getItemAtPosition(position).toString();
                edcaste.setText(s);
                // Cleared because a sub-caste chosen earlier belongs to the previous caste.
                edsub.setText("");
                try{
                    // Any exception here is ignored, so the sub-caste picker may show the previous
                    // list.
                    getCaste.LoadSubCaste(SearchFilter.this,s);
                }catch (Exception e){}
                 // A tap on a row both fills the field and dismisses the dialog; the Close button
                 // dismisses it without changing anything.
                 b.dismiss();
            }

        });
        b.show();
    }
    /**
     * Shows a dialog listing getDegree.Uglist and writes the tapped degree into the UG field.
     */
    public void showug(){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(SearchFilter.this);
        LayoutInflater inflater = getLayoutInflater();
        final  View dialogView = inflater.inflate(R.layout.showdata, null);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setTitle("UG Degree");
        dialogBuilder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }});
        final AlertDialog b = dialogBuilder.create();
        final ListView list =(ListView)dialogView.findViewById(R.id.list);

        final ArrayList<String> degrees= getDegree.Uglist;
        final ArrayAdapter<String> adapter =
                new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,android.R.id.text1, degrees);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                String s=list.getItemAtPosition(position).toString();
                // "Other" is matched case-insensitively. It empties the field, makes it focusable
                // by touch and focuses it, so the user can type a degree that is not in the list.
                if (s.equalsIgnoreCase("other")){
                    edug.setText("");
                    edug.setFocusableInTouchMode(true);
                    edug.requestFocus();
                }else{
                    edug.setText(s);
                }

                b.dismiss();
            }

        });
        b.show();
    }
    /**
     * Does the same as showug but uses getDegree.Pglist and the PG field.
     */
    public void showpg(){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(SearchFilter.this);
        LayoutInflater inflater = getLayoutInflater();
        final  View dialogView = inflater.inflate(R.layout.showdata, null);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setTitle("PG Degree");
        dialogBuilder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }});
        final AlertDialog b = dialogBuilder.create();
        final ListView list =(ListView)dialogView.findViewById(R.id.list);

        final ArrayList<String> degrees= getDegree.Pglist;
        final ArrayAdapter<String> adapter =
                new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,android.R.id.text1, degrees);
        list.setAdapter(adapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                String s=list.getItemAtPosition(position).toString();
                // Handles "Other" the same way as the UG picker, letting the user type a PG degree
                // that is not listed.
                if (s.equalsIgnoreCase("other")){
                    edpg.setText("");
                    edpg.setFocusableInTouchMode(true);
                    edpg.requestFocus();
                }else{
                    edpg.setText(s);
                }
                b.dismiss();
            }

        });
        b.show();
    }
    /**
     * Shows a dialog listing getCaste.Sublist. The whole build is inside a try, so any exception
     * produces a retry toast instead of a dialog.
     */
    public void showrsubcaste(){
        try{
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(SearchFilter.this);
            LayoutInflater inflater = getLayoutInflater();
            final  View dialogView = inflater.inflate(R.layout.showdata, null);
            dialogBuilder.setView(dialogView);
            dialogBuilder.setTitle("Select Sub Caste");
            dialogBuilder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }});
            final AlertDialog b = dialogBuilder.create();
            final ListView list =(ListView)dialogView.findViewById(R.id.list);
            final ArrayList<String> subcastes= getCaste.Sublist;
            final ArrayAdapter<String> adapter =new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,android.R.id.text1, subcastes);
            list.setAdapter(adapter);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    String s=list.getItemAtPosition(position).toString();
                    // Only the sub-caste text is set here; the caste field is left as it is.
                    edsub.setText(s);
                    b.dismiss();
                }

            });
            b.show();
        }catch (Exception e){
            // This message is the only feedback the user gets when the sub-caste picker cannot be
            // shown.
            Toast.makeText(this,"Data not Loaded try again",Toast.LENGTH_SHORT).show();
        }
    }
}
