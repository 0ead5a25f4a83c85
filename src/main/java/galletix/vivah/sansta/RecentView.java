/*
 * Shows a vertical list of profiles the user recently viewed, fetched from the server once when
 * the activity is created. onCreate reads the stored user id, sets up the RecyclerView and calls
 * loadrecent. loadrecent posts that id through a Volley queue kept in a field and, from the JSON
 * reply, builds SetGetMethod items for the inner CardAdapter. Tapping a card opens DetailsView for
 * that profile. The queue is stopped in onDestroy, and both entering and leaving play slide
 * animations.
 */
package galletix.vivah.sansta;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecentView extends AppCompatActivity {
    /**
     * Created on the first load and reused after that; stopped in onDestroy so that no further
     * requests are dispatched once the activity closes.
     */
    RequestQueue requestQueue;
    RecyclerView recyclerView;
    List<SetGetMethod> setGetMethods;
    String url_recent = "https://www.matchportal.example/MobileApp/getrecentview.php";
    /**
     * Empty until onCreate fills it from SaveSharedPreference. getParams reads it when the request
     * is sent, so it must be set before loadrecent runs.
     */
    String uid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called right after super.onCreate so that the slide-in animation replaces the default
        // entry animation.
        overridePendingTransitionEnter();
        setContentView(R.layout.activity_recent_view);
        // If getSupportActionBar returns null, the exception is swallowed and the screen simply
        // has no up arrow.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {

        }
        this.setTitle("Recent View Profiles");
        uid = SaveSharedPreference.getUserId(RecentView.this);
        recyclerView = (RecyclerView) findViewById(R.id.recentlist);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        // A fixed size lets the RecyclerView skip re-measuring itself when the adapter's content
        // changes.
        recyclerView.setHasFixedSize(true);
        // The list is fetched only here, so it loads once per creation and is not refreshed on
        // resume.
        loadrecent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue stays null if loadrecent never created it.
        if (requestQueue != null) requestQueue.stop();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow takes the same path as the back key, so both play the exit animation.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
        // Must follow finish so that the slide-out replaces the default close animation.
        overridePendingTransitionExit();
    }

    protected void overridePendingTransitionEnter() {
        overridePendingTransition(R.anim.slide_to_left, R.anim.slide_from_left);
    }

    protected void overridePendingTransitionExit() {
        overridePendingTransition(R.anim.slide_to_right, R.anim.slide_from_right);
    }

    /**
     * Posts the user id, parses the "recent" array into SetGetMethod items and installs a new
     * adapter. On a network error only the dialog is closed and the list stays empty.
     */
    public void loadrecent() {
        // The dialog is cancelable, so the user can close it early; the request keeps running and
        // its reply still sets the adapter.
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("loading data...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_recent,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        //Parsing the fetched Json String to JSON Object
                        System.out.print("data" + response);
                        // Dismissed before parsing, so a reply that throws JSONException does not
                        // leave the dialog on screen.
                        pDialog.dismiss();
                        try {
                            //Getting the Array from Json Object
                            JSONObject obj = new JSONObject(response);
                            // A missing "recent" key, or any missing field in an item, throws
                            // JSONException. That aborts the whole list: no adapter is set and
                            // nothing is shown.
                            JSONArray jsonArray = obj.getJSONArray("recent");

                            ArrayList<SetGetMethod> result = new ArrayList<>();
                            //Traversing through all the items in the json array
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject c = jsonArray.getJSONObject(i);

                                SetGetMethod ss = new SetGetMethod();
                                ss.setId(c.getString("id"));
                                ss.setProfileID(c.getString("proid"));
                                // Free accounts see the profile id in place of the name. For
                                // example, an item with proid P1 is titled P1 for a free account
                                // and with its name otherwise. The registration type is read again
                                // for every item.
                                if (SaveSharedPreference.getReGType(RecentView.this).equalsIgnoreCase("free")) {
                                    ss.setName(c.getString("proid"));
                                } else {
                                    ss.setName(c.getString("name"));
                                }
                                // Age and height are joined with one space into a single line, so
                                // age "25" and height "5.4" give "25 5.4". Height is also stored
                                // on its own below.
                                ss.setAge(c.getString("age") + " " + c.getString("height"));
                                ss.setCaste(c.getString("caste"));
                                ss.setIncome(c.getString("income"));
                                // Only spaces are percent-encoded, so "a b.jpg" becomes
                                // "a%20b.jpg" and can be loaded as a URL. Other characters are
                                // kept as they are.
                                String path = c.getString("img").replace(" ", "%20");
                                ss.setProfilePic(path);
                                ss.setHeight(c.getString("height"));
                                ss.setMotherTongue(c.getString("lang"));

                                result.add(ss);
                            }
                            // Each reply installs a fresh adapter, replacing any earlier one
                            // instead of updating it in place.
                            RecentView.CardAdapter all = new RecentView.CardAdapter(result);
                            recyclerView.setAdapter(all);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pDialog.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                //Adding parameters to the request
                Map<String, String> params = new HashMap<>();
                // The server receives the stored user id under the key "id".
                params.put("id", uid);
                return params;
            }
        };
        // Reusing the activity's queue means repeated loads share one set of dispatcher threads.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(RecentView.this);
        pDialog.show();
        requestQueue.add(stringRequest);
    }

    /**
     * Binds SetGetMethod items to fullcard_view cards. It holds the list passed to its constructor
     * and never changes it.
     */
    public class CardAdapter extends
            RecyclerView.Adapter<CardAdapter.ViewHolder> {
        List<SetGetMethod> list = new ArrayList<>();

        public CardAdapter(List<SetGetMethod> list) {
            this.list = list;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public SetGetMethod getItem(int i) {
            return list.get(i);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent,
                                             int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fullcard_view, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // The item is captured as final so that the click listener opens the profile bound at
            // this position.
            final SetGetMethod data = list.get(position);
            holder.title.setText(data.getName());
            holder.age.setText(data.getAge());
            holder.caste.setText(data.getCaste());
            holder.lang.setText(data.getMotherTongue());
            holder.income.setText(data.getIncome());
            String path = data.getProfilePic();
            // Picasso loads the encoded path asynchronously into the card image.
            Picasso.with(RecentView.this).load(path).into(holder.cardimage);
            holder.card.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    Intent intent = new Intent(RecentView.this, DetailsView.class);
                    intent.putExtra("id", data.getProfileID());
                    // DetailsView receives the profile id as "id", the record id as "cid" and the
                    // image path as "img", and is started with request code 333.
                    intent.putExtra("cid", data.getId());
                    intent.putExtra("img", data.getProfilePic());
                    startActivityForResult(intent, 333);
                }
            });
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            SetGetMethod SetGetMethod;
            ImageView cardimage;
            TextView title, age, caste, lang, income, btsendint;
            CardView card;

            public ViewHolder(View itemView) {
                super(itemView);
                cardimage = (ImageView) itemView.findViewById(R.id.cardimage1);
                title = (TextView) itemView.findViewById(R.id.cardtitle1);
                card = (CardView) itemView.findViewById(R.id.card_view1);
                btsendint = (TextView) itemView.findViewById(R.id.txtsendinterest1);
                // The card layout includes a send-interest label, which is hidden in this list.
                btsendint.setVisibility(View.GONE);
                age = (TextView) itemView.findViewById(R.id.cardage1);
                caste = (TextView) itemView.findViewById(R.id.cardcaste1);
                lang = (TextView) itemView.findViewById(R.id.cardlang1);
                income = (TextView) itemView.findViewById(R.id.cardincome1);
            }
        }
    }
}
