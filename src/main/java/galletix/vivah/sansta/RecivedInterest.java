/*
 * Lists profiles from the server's interest records for the current user, loading them each time
 * the fragment's view is created. onCreateView reads the stored user id, sets up the RecyclerView
 * and calls loaddataList. loaddataList posts the user's gender and id through a Volley queue held
 * in a field, and turns the "interest" array into SetGetMethod items for the inner CardAdapter.
 * Each card opens DetailsView when tapped. Its interest label also works as a button: while it
 * reads "Action", it offers Interested or Not Interested, sends the choice through
 * SubmitInterest.Update, and rewrites both the label and the item. A reply with no items reveals a
 * no-data panel.
 */
package galletix.vivah.sansta;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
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

import galletix.vivah.sansta.dbfiles.SubmitInterest;

public class RecivedInterest extends Fragment {
    /**
     * Created on the first load and reused; stopped in onDestroy so that no further requests are
     * dispatched.
     */
    RequestQueue requestQueue;
    View rootView;
    RecyclerView recyclerView;
    /**
     * Made visible only when a parsed reply has zero items, and never hidden again in this class.
     */
    LinearLayout nodata;
    String url = "https://www.matchportal.example/MobileApp/getreciveinterest.php";
    String uid = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_send_interest, container, false);
        // The user id is read here because loaddataList and the card actions both depend on it.
        uid = SaveSharedPreference.getUserId(getActivity());
        nodata = (LinearLayout) rootView.findViewById(R.id.nointerest);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.sentintererstlist);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        recyclerView.setHasFixedSize(true);
        // Runs on every onCreateView, so the list is fetched again whenever the fragment's view is
        // rebuilt.
        loaddataList();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The queue is stopped in onDestroy rather than onDestroyView, so it outlives view
        // rebuilds and is reused by them.
        if (requestQueue != null) requestQueue.stop();
    }

    public void loaddataList() {
        // The dialog is tied to the host activity. Cancelling it does not cancel the request.
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("loading data...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        //Parsing the fetched Json String to JSON Object
                        System.out.print("data" + response);
                        // Dismissed before parsing so that a malformed reply does not leave the
                        // dialog up.
                        pDialog.dismiss();
                        try {
                            //Getting the Array from Json Object
                            JSONObject obj = new JSONObject(response);
                            // A missing "interest" key, or a missing field other than the name,
                            // throws JSONException. That aborts the whole list, sets no adapter
                            // and leaves the no-data panel hidden.
                            JSONArray jsonArray = obj.getJSONArray("interest");

                            ArrayList<SetGetMethod> result = new ArrayList<>();
                            //Traversing through all the items in the json array
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject c = jsonArray.getJSONObject(i);
                                SetGetMethod ss = new SetGetMethod();
                                ss.setId(c.getString("id"));
                                ss.setProfileID(c.getString("proid"));
                                // Unlike the other fields, any exception here, including a missing
                                // "name" key, is swallowed. It leaves only this item's name unset
                                // while the rest of the item still loads.
                                try {
                                    if(SaveSharedPreference.getReGType(getActivity()).equalsIgnoreCase("free")){
                                        ss.setName(c.getString("proid"));
                                    }
                                    else {
                                        ss.setName(c.getString("name"));
                                    }
                                }catch(Exception e){

                                }
                                // Age and height share one line, so "25" and "5.4" give "25 5.4".
                                ss.setAge(c.getString("age") + " " + c.getString("height"));
                                ss.setCaste(c.getString("caste"));
                                ss.setIncome(c.getString("income"));
                                // Only spaces are percent-encoded, so "a b.jpg" becomes
                                // "a%20b.jpg".
                                String path = c.getString("img").replace(" ", "%20");
                                ss.setProfilePic(path);
                                ss.setHeight(c.getString("height"));
                                ss.setMotherTongue(c.getString("lang"));
                                String inter = c.getString("interest");
                                // "Pending", in any letter case, is shown as "Action", the only
                                // label the click handler reacts to. Any other value, such as
                                // "Accepted", is shown as received and cannot be changed from the
                                // card.
                                if (inter.equalsIgnoreCase("Pending")) {
                                    ss.setInterest("Action");
                                } else {
                                    ss.setInterest(inter);
                                }

                                result.add(ss);
                            }
                            CardAdapter all = new CardAdapter(result);
                            recyclerView.setAdapter(all);
                            // Checked after the adapter is set, so an empty reply still replaces
                            // any earlier list before the panel appears.
                            if (result.size() == 0) {
                                nodata.setVisibility(View.VISIBLE);
                            }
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
                // The server receives the stored gender as "type" and the user id as "uid".
                params.put("type", SaveSharedPreference.getUserGender(getActivity()));
                params.put("uid", uid);
                return params;
            }
        };
        // Reusing the queue lets repeated loads from rebuilt views share one set of dispatcher
        // threads.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);
    }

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
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            final SetGetMethod data = list.get(position);
            // The title shows the name, which for free accounts holds the profile id.
            holder.title.setText(data.getName());
            holder.age.setText(data.getAge());
            holder.caste.setText(data.getCaste());
            holder.lang.setText(data.getMotherTongue());
            holder.income.setText(data.getIncome());
            String path = data.getProfilePic();
            // The label shows the item's interest state, which is "Action" for open records and
            // the server's value otherwise.
            holder.btsendint.setText(data.getInterest());

            // Picasso loads the encoded path asynchronously into the card image.
            Picasso.with(getActivity())
                    .load(path)
                    .into(holder.cardimage);
            holder.card.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), DetailsView.class);
                    intent.putExtra("id", data.getProfileID());
                    intent.putExtra("cid", data.getId());
                    intent.putExtra("img", data.getProfilePic());
                    // Started from the fragment with request code 333, so any result comes back to
                    // this fragment rather than only to the activity.
                    startActivityForResult(intent, 333);
                }
            });
            holder.btsendint.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The check reads the label's current text rather than the item. Once a choice
                    // replaces "Action", later taps on that card do nothing.
                    if (holder.btsendint.getText().toString().equalsIgnoreCase("Action")) {
                        // The order of these options matches the item index the dialog passes
                        // back, and the handler compares each option by its text.
                        final CharSequence[] options = {"Interested", "Not Interested", "Cancel"};
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("Show Your Interest");
                        builder.setItems(options, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int item) {
                                if (options[item].equals("Interested")) {
                                    // The server update is sent through SubmitInterest.Update. The
                                    // label and item are changed right after the call, and its
                                    // result is not checked here.
                                    SubmitInterest.Update(uid, data.getId(), getActivity(), "Accepted");
                                    holder.btsendint.setText("Accepted");
                                    // Updating the item too means a card that is scrolled away and
                                    // rebound shows the new state instead of "Action".
                                    data.setInterest("Accepted");
                                    dialog.dismiss();
                                } else if (options[item].equals("Not Interested")) {
                                    SubmitInterest.Update(uid, data.getId(), getActivity(), "Not Interested");
                                    holder.btsendint.setText("Not Interested");
                                    data.setInterest("Not Interested");
                                    dialog.dismiss();
                                } else if (options[item].equals("Cancel")) {
                                    // Cancel only closes the dialog. The label stays "Action", so
                                    // the card can be acted on again.
                                    dialog.dismiss();
                                }
                            }
                        });
                        builder.show();
                    }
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
                // Unlike the recent-view list, this label stays visible because it carries the
                // interest state and the action button.
                btsendint = (TextView) itemView.findViewById(R.id.txtsendinterest1);
                age = (TextView) itemView.findViewById(R.id.cardage1);
                caste = (TextView) itemView.findViewById(R.id.cardcaste1);
                lang = (TextView) itemView.findViewById(R.id.cardlang1);
                income = (TextView) itemView.findViewById(R.id.cardincome1);
            }
        }
    }
}
