/*
 * Shows, as a vertical list of cards, the interests the current user has sent, loaded from a
 * remote endpoint. onCreateView sets up the list and calls loaddataList, which posts the user's id
 * and gender with Volley, parses the JSON "interest" array into SetGetMethod entries and hands
 * them to the inner CardAdapter. The adapter binds each entry to a card and opens DetailsView with
 * that profile's ids when the card is tapped. The request queue is created on first load and kept
 * in a field so onDestroy can stop it.
 */
package galletix.vivah.sansta;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class SendInterest extends Fragment {
    /**
     * Created lazily in loaddataList and reused on later loads; stopped in onDestroy.
     */
    RequestQueue requestQueue;

    View rootView;
    RecyclerView recyclerView;
    LinearLayout nodata;
    String url = "https://www.matrimony-app.example/MobileApp/getSentInterest.php";
    /**
     * Read once in onCreateView and sent as the uid POST parameter.
     */
    String uid="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.fragment_send_interest,container,false);
        // Must be set before loaddataList runs, because getParams reads this field when the
        // request body is built.
        uid = SaveSharedPreference.getUserId(getActivity());
        nodata = rootView.findViewById(R.id.nointerest);
        recyclerView = rootView.findViewById(R.id.sentintererstlist);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        recyclerView.setHasFixedSize(true);
        // The request is sent every time the view is created, so returning to this fragment
        // reloads the list.
        loaddataList();
        return rootView;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The queue only exists once loaddataList has run, hence the null check.
        if (requestQueue != null) requestQueue.stop();
    }

    public void loaddataList() {
        // Cancelable, so the user can dismiss it with back; both the success and error listeners
        // also dismiss it.
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("loading data...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.print("data" + response);
                        pDialog.dismiss();
                        // If the fragment was detached before the response arrived there is no
                        // activity for the registration-type lookup below, so parsing is skipped.
                        if (getActivity() == null) return;
                        try {
//parsing the response and taking the interest array
                            JSONObject jsonResponse = new JSONObject(response);
                            JSONArray jsonArray = jsonResponse.getJSONArray("interest");

                            ArrayList<SetGetMethod> result = new ArrayList<SetGetMethod>();

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject c = jsonArray.getJSONObject(i);
                                //creating a profile entry and giving it the values from json object
                                SetGetMethod ss = new SetGetMethod();
                                ss.setId(c.getString("id"));
                                ss.setProfileID(c.getString("proid"));
                                // Users whose registration type matches "free" in any letter case
                                // (e.g. "FREE") see the profile id in place of the name.
                                if (SaveSharedPreference.getReGType(getActivity()).equalsIgnoreCase("free")) {
                                    ss.setName(c.getString("proid"));
                                } else {
                                    ss.setName(c.getString("name"));
                                }
                                // The card's age line joins age and height with a space, e.g. "25"
                                // and "5ft 4in" become "25 5ft 4in".
                                ss.setAge(c.getString("age") + " " + c.getString("height"));
                                ss.setCaste(c.getString("caste"));
                                ss.setIncome(c.getString("income"));
                                // Spaces are encoded so the path works as a URL, e.g. "a b.jpg"
                                // becomes "a%20b.jpg".
                                ss.setProfilePic((c.getString("img")).replace(" ", "%20"));
                                ss.setHeight(c.getString("height"));
                                ss.setMotherTongue(c.getString("lang"));
                                ss.setInterest(c.getString("interest"));
                                //adding the entry to the list
                                result.add(ss);
                            }

                            CardAdapter adapter = new CardAdapter(result);
                            //setting adapter to the recycler view
                            recyclerView.setAdapter(adapter);
                            // The empty-state view is shown only for an empty array; bad JSON or a
                            // missing key throws instead and skips the adapter.
                            if(result.size()==0){
                                nodata.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            // On a parse failure no adapter is set and the dialog is already gone,
                            // so the screen stays blank.
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only the dialog is closed; the list is left without an adapter.
                        pDialog.dismiss();

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("type", SaveSharedPreference.getUserGender(getActivity()));
                params.put("uid", uid);
                return params;
            }
        };

        // Reusing one queue avoids a new set of Volley dispatcher threads per load.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);
    }

    /**
     * Binds the parsed entries to fullcard_view cards; the list is the one built in onResponse and
     * is not copied.
     */
    public class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> {

        List<SetGetMethod> list = new ArrayList<SetGetMethod>();


        public CardAdapter(List<SetGetMethod> list) {
            this.list = list;
        }


        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Throws IndexOutOfBoundsException for a position outside 0 to size-1.
         */
        public SetGetMethod getItem(int i) {
            return list.get(i);
        }

        /**
         * This is used to initialise the Xml view
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView cardimage;
            TextView  title,age,caste,lang,income;
            CardView card;
            TextView btsendint;
            SetGetMethod SetGetMethod;

            /**
             * Looks up the card's child views once per holder so binding does not search the view
             * tree each time.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                cardimage = itemView.findViewById(R.id.cardimage1);
                title = itemView.findViewById(R.id.cardtitle1);
                card = itemView.findViewById(R.id.card_view1);
                btsendint = itemView.findViewById(R.id.txtsendinterest1);
                age= itemView.findViewById(R.id.cardage1);
                caste =itemView.findViewById(R.id.cardcaste1);
                lang= itemView.findViewById(R.id.cardlang1);
                income = itemView.findViewById(R.id.cardincome1);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the item view itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fullcard_view, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            final SetGetMethod data = list.get(position);
            holder.title.setText(data.getName());
            holder.age.setText(data.getAge());
            holder.caste.setText(data.getCaste());
            holder.lang.setText(data.getMotherTongue());
            holder.income.setText(data.getIncome());
            String path = data.getProfilePic();
            // The card's action text shows the entry's interest value.
            holder.btsendint.setText(data.getInterest());


            // Picasso loads the image asynchronously; when a recycled holder is bound again, the
            // new request replaces any pending one for the same ImageView.
            Picasso.with(getActivity())
                    .load(path)
                    .into(holder.cardimage);
            // The listener is set again on every bind so it captures this position's entry, not a
            // previously bound one.
            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), DetailsView.class);
                    intent.putExtra("id", data.getProfileID());
                    intent.putExtra("cid", data.getId());
                    intent.putExtra("img", data.getProfilePic());
                    // Called on the fragment, so the result comes back to this fragment under
                    // request code 333.
                    startActivityForResult(intent, 333);
                }
            });
        }



        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            // Only delegates to the base class.
            super.onAttachedToRecyclerView(recyclerView);
        }

    }
}
