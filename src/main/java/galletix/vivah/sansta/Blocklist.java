/*
 * Shows the signed-in user's blocked profiles as a vertical list of cards. onCreateView reads the
 * user id from SaveSharedPreference and calls loaddataList. That method posts the user's gender
 * and id to a server endpoint, turns each entry of the reply's "sort" array into a SetGetMethod,
 * and hands the list to a new CardAdapter. Each card's interest, shortlist and block buttons send
 * their change through SubmitInterest, AddSort or BlockID, then update both the card's views and
 * its list entry. Unblocking a profile runs loaddataList again on the shared request queue, which
 * replaces the adapter with the server's new list.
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

import galletix.vivah.sansta.dbfiles.AddSort;
import galletix.vivah.sansta.dbfiles.BlockID;
import galletix.vivah.sansta.dbfiles.SubmitInterest;

public class Blocklist extends Fragment {
    /**
     * Created by the first loaddataList and reused by every later load, so it stays null until the
     * first load and onDestroy checks for that.
     */
    RequestQueue requestQueue;
    RecyclerView recyclerView;
    View rootView;
    /**
     * Every load posts to this endpoint; the JSON reply must hold a "sort" array or the parse
     * fails.
     */
    String url = "https://www.matchmaker-app.example/MobileApp/getBlocklist.php";
    /**
     * Id of the signed-in user, read once in onCreateView and passed with every interest,
     * shortlist and block call made from a card.
     */
    String uid = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout holds the sortlist RecyclerView plus the sortnodata and sortmsg views that
        // loaddataList uses for the empty state.
        rootView = inflater.inflate(R.layout.fragment_shortlisted, container, false);
        uid = SaveSharedPreference.getUserId(getActivity());
        recyclerView = (RecyclerView) rootView.findViewById(R.id.sortlist);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        // The RecyclerView's own size does not depend on how many items it holds, so adapter
        // changes need not trigger a full relayout of the list.
        recyclerView.setHasFixedSize(true);

        // The load is asynchronous: the view is returned at once with no adapter, and the adapter
        // is attached only when the reply arrives.
        loaddataList();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts dispatch of pending requests once the fragment is destroyed;
        // onResponse also returns early if the fragment is already detached.
        if (requestQueue != null) requestQueue.stop();
    }

    /**
     * Rebuilds the whole list from the server on each call. It runs once on creation and again
     * after each unblock, and every call sets a new adapter instead of editing the old one.
     */
    public void loaddataList() {

        // A new dialog is made on each call. Back can cancel it, which only hides the dialog and
        // leaves the request running.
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
                        // The dialog is dismissed before the detach check so it never stays on
                        // screen. After detaching, getActivity returns null, and the preference
                        // lookups below need it.
                        pDialog.dismiss();
                        if (getActivity() == null) return;
                        JSONObject j = null;
                        try {
                            //Parsing the fetched Json String to JSON Object
                            j = new JSONObject(response);

                            //Storing the Array of JSON String to our JSON Array
                            JSONArray jsonArray = j.getJSONArray("sort");

                            // Every field is read with getString, so one missing key throws
                            // JSONException. The catch below then drops the whole reply and no new
                            // adapter is set.
                            ArrayList<SetGetMethod> result = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject c = jsonArray.getJSONObject(i);

                                SetGetMethod ss = new SetGetMethod();

                                ss.setId(c.getString("id"));
                                ss.setProfileID(c.getString("proid"));
                                // Free members see the profile id in the name slot instead of the
                                // name. The registration type is read again for each entry.
                                if (SaveSharedPreference.getReGType(getActivity()).equalsIgnoreCase("free")) {
                                    ss.setName(c.getString("proid"));
                                } else {
                                    ss.setName(c.getString("nm"));
                                }
                                // The age line joins age and height with a space, for example "27"
                                // and "5ft 4in" give "27 5ft 4in"; height is also stored on its
                                // own.
                                ss.setAge(c.getString("age") + " " + c.getString("height"));
                                ss.setCaste(c.getString("caste"));
                                ss.setIncome(c.getString("income"));
                                // Spaces in the image path are percent-encoded for Picasso, so "a
                                // b.jpg" becomes "a%20b.jpg".
                                ss.setProfilePic(c.getString("img").replace(" ", "%20"));

                                ss.setHeight(c.getString("height"));
                                ss.setMotherTongue(c.getString("lang"));
                                ss.setJoinDate(c.getString("join"));
                                ss.setCity(c.getString("city"));
                                ss.setReligion(c.getString("rel"));
                                ss.setStatus(c.getString("status"));
                                ss.setHieEdu(c.getString("edu"));
                                ss.setLastView(c.getString("lastview"));
                                // Each flag is compared ignoring case, so "YES" or "Yes" counts as
                                // set. Any other value, empty included, takes the unset branch.
                                if (c.getString("short").equalsIgnoreCase("yes")) {
                                    ss.setShortImg(R.drawable.ic_star_color);
                                    ss.setIsShorted("Shortlisted");
                                } else {
                                    ss.setShortImg(R.drawable.ic_star_white);
                                    ss.setIsShorted("Shortlist");
                                }
                                // The label stored here is later compared by the interest button's
                                // click handler to choose which state it shows next.
                                if (c.getString("interest").equalsIgnoreCase("yes")) {
                                    ss.setInterestImg(R.drawable.ic_interest_color);
                                    ss.setInterest("Cancel Interest");
                                    ss.setCandistatus("Cancel Candidate");
                                } else {
                                    ss.setInterestImg(R.drawable.ic_interest);
                                    ss.setInterest("Send Interest");
                                    ss.setCandistatus("Send Candidate");
                                }
                                // For Madhyastha members the admin interest decides what the
                                // interest button shows, as on the other lists.
                                if (SaveSharedPreference.getReGType(getActivity()).equalsIgnoreCase("Madhyastha")) {
                                if (c.getString("admin").equalsIgnoreCase("yes")) {
                                    ss.setInterestImg(R.drawable.ic_interest_color);
                                    ss.setInterest("Cancel Interest");
                                    ss.setAdminstatus("Cancel Admin");
                                } else {
                                    ss.setInterestImg(R.drawable.ic_interest);
                                    ss.setInterest("Send Interest");
                                    ss.setAdminstatus("Send Admin");
                                }
                                }
                                // Blocked entries get View.INVISIBLE, which onBindViewHolder
                                // applies to the call, interest and shortlist buttons. INVISIBLE
                                // keeps their space, so the card layout does not shift.
                                if (c.getString("block").equalsIgnoreCase("yes")) {
                                    ss.setBlockimg(R.drawable.ic_block_black);
                                    ss.setBlockNM("Unblock");
                                    ss.setISBlock(View.INVISIBLE);
                                } else {
                                    ss.setBlockimg(R.drawable.ic_block__white);
                                    ss.setBlockNM("Block");
                                    ss.setISBlock(View.VISIBLE);
                                }
                                result.add(ss);
                            }

                            // A fresh adapter on every load means a reload after unblock discards
                            // all card state held in the previous list.
                            CardAdapter adapter = new CardAdapter(result);
                            recyclerView.setAdapter(adapter);
                            // With no entries, the empty-state view and its message appear where
                            // the cards would be.
                            if (result.size() == 0) {
                                rootView.findViewById(R.id.sortnodata).setVisibility(View.VISIBLE);
                                TextView sortmsg = (TextView) rootView.findViewById(R.id.sortmsg);
                                sortmsg.setText("You haven't Blocked any profile yet");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or server error only the dialog is closed. The list keeps
                        // its previous adapter, or stays empty on the first load.
                        pDialog.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                //Adding parameters to request
                Map<String, String> params = new HashMap<String, String>();
                params.put("type", SaveSharedPreference.getUserGender(getActivity()));
                params.put("id", SaveSharedPreference.getUserId(getActivity()));

                //returning parameter
                return params;
            }
        };
        // One request queue serves every load, including each reload after an unblock.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);

    }

    /**
     * Adapter over a list built once per load; the card buttons change the views and their entry
     * alike, so a recycled or rebound card shows the state last set.
     */
    public class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> {


        /**
         * Replaced by the list passed to the constructor; click handlers change its entries in
         * place.
         */
        List<SetGetMethod> list = new ArrayList<>();

        public CardAdapter(List<SetGetMethod> list) {
            this.list = list;

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Returns the entry at a position; like list.get, it throws IndexOutOfBoundsException
         * outside 0 to size minus one.
         */
        public SetGetMethod getItem(int i) {
            return list.get(i);
        }


        @Override
        public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            // Every card inflates detailscard_view, and the ViewHolder hides that layout's top
            // section.
            View itemView = LayoutInflater.
                    from(parent.getContext()).
                    inflate(R.layout.detailscard_view, parent, false);

            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // Every view a card can show is set on each bind, because a recycled holder would
            // otherwise keep the previous profile's text, icons and visibility.
            final SetGetMethod data = list.get(position);
            holder.nm.setText(data.getName());
            holder.age.setText(data.getAge());
            holder.caste.setText(data.getCaste());
            holder.lang.setText(data.getMotherTongue());
            holder.edu.setText(data.getHieEdu());
            holder.status.setText(data.getStatus());
            holder.city.setText(data.getCity());
            holder.rel.setText(data.getReligion());
            holder.income.setText(data.getIncome());
            // On this list, the value of the "join" key is labelled as the time the profile was
            // blocked.
            holder.join.setText("You blocked at " + data.getJoinDate());
            holder.lastvisit.setText("Last Online " + data.getLastView());
            holder.imgshort.setImageResource(data.getShortImg());
            holder.isshort.setText(data.getIsShorted());
            holder.ttint.setText(data.getInterest());
            holder.btblock.setText(data.getBlockNM());
            holder.blockimg.setImageResource(data.getBlockimg());
            // getISBlock is View.INVISIBLE for blocked profiles and View.VISIBLE
            // otherwise, so it is passed straight to setVisibility to hide call, interest and
            // shortlist on blocked cards.
            holder.btcall.setVisibility(data.getISBlock());
            holder.btinterest.setVisibility(data.getISBlock());
            holder.btshort.setVisibility(data.getISBlock());
            holder.imgint.setImageResource(data.getInterestImg());

            String path = data.getProfilePic();
            // Picasso loads the photo asynchronously into the card's ImageView, and a new load on
            // a recycled view replaces any load still pending for it.
            Picasso.with(getActivity())
                    .load(path)
                    .into(holder.cardimage);

            // The choice follows the label currently shown, not the entry. SubmitInterest.Send is
            // called the same way in both branches, then label, icon and entry are flipped
            // together so a later rebind matches what the user saw.
            holder.btinterest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (holder.ttint.getText().toString().equalsIgnoreCase("Send Interest")) {
                        SubmitInterest.Send(uid, data.getId(), getActivity());
                        holder.imgint.setImageResource(R.drawable.ic_interest_color);
                        holder.ttint.setText("Cancel Interest");
                        data.setInterest("Cancel Interest");
                        data.setInterestImg(R.drawable.ic_interest_color);
                    } else {
                        SubmitInterest.Send(uid, data.getId(), getActivity());
                        holder.imgint.setImageResource(R.drawable.ic_interest);
                        holder.ttint.setText("Send Interest");
                        data.setInterest("Send Interest");
                        data.setInterestImg(R.drawable.ic_interest);
                    }
                }
            });
            // Same pattern as the interest button: AddSort.Send runs either way, and the shown
            // label decides whether the star turns coloured or white.
            holder.btshort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (holder.isshort.getText().toString().equalsIgnoreCase("Shortlist")) {
                        AddSort.Send(uid, data.getId(), getActivity());
                        holder.imgshort.setImageResource(R.drawable.ic_star_color);
                        holder.isshort.setText("Shortlisted");
                        data.setIsShorted("Shortlisted");
                        data.setShortImg(R.drawable.ic_star_color);
                    } else {
                        AddSort.Send(uid, data.getId(), getActivity());
                        holder.imgshort.setImageResource(R.drawable.ic_star_white);
                        holder.isshort.setText("Shortlist");
                        data.setIsShorted("Shortlist");
                        data.setShortImg(R.drawable.ic_star_white);
                    }
                }
            });
            // The label decides the direction. Blocking only hides the card's action buttons and
            // keeps it in the list. Unblocking restores the buttons and then reloads the list,
            // whose content comes from the server's reply.
            holder.btblock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (holder.btblock.getText().toString().equalsIgnoreCase("Block")) {
                        BlockID.block(uid, data.getId(), getActivity());
                        holder.blockimg.setImageResource(R.drawable.ic_block_black);
                        holder.btblock.setText("Unblock");
                        data.setBlockNM("Unblock");
                        data.setBlockimg(R.drawable.ic_block_black);
                        // Setting ISBlock on the entry keeps the buttons hidden when this card is
                        // rebound after scrolling.
                        data.setISBlock(View.INVISIBLE);
                        holder.btshort.setVisibility(View.INVISIBLE);
                        holder.btcall.setVisibility(View.INVISIBLE);
                        holder.btinterest.setVisibility(View.INVISIBLE);
                    } else {
                        BlockID.block(uid, data.getId(), getActivity());
                        holder.blockimg.setImageResource(R.drawable.ic_block__white);
                        holder.btblock.setText("Block");
                        data.setBlockNM("Block");
                        data.setBlockimg(R.drawable.ic_block__white);
                        data.setISBlock(View.VISIBLE);
                        holder.btinterest.setVisibility(View.VISIBLE);
                        holder.btshort.setVisibility(View.VISIBLE);
                        holder.btcall.setVisibility(View.VISIBLE);
                        // The reload runs after the BlockID call is issued and replaces this
                        // adapter, so the views changed just above are discarded with it.
                        loaddataList();
                    }
                }
            });
            // Contact details are not shown from this list; the button only opens an upgrade
            // prompt.
            holder.btcall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    alertDialogBuilder.setMessage("Only paid Members can access contact details.\n\n Upgrade paid membership");
                    // The positive button is labelled Cancel and only closes the dialog; the
                    // negative Upgrade button opens MemberPlan.
                    alertDialogBuilder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialogBuilder.setNegativeButton("Upgrade", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getActivity(), MemberPlan.class);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
            });
            // Tapping a card opens DetailsView with the profile id as "id", the entry id as "cid"
            // and the encoded image path as "img".
            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), DetailsView.class);
                    intent.putExtra("id", data.getProfileID());
                    intent.putExtra("cid", data.getId());
                    intent.putExtra("img", data.getProfilePic());
                    startActivity(intent);
                }
            });
        }


        @Override
        public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }


        /**
         * Finds each card view once when the holder is made, so binds only set values.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView cardimage;
            TextView nm, age, caste, lang, city, join, lastvisit,
                    income, rel, edu, status, isshort, ttint, btblock;
            LinearLayout btcall, btinterest, btshort, btignor, ltop;
            CardView card;
            ImageView imgshort, imgint, blockimg;
            SetGetMethod SetGetMethod;

            public ViewHolder(View itemView) {
                super(itemView);
                cardimage = (ImageView) itemView.findViewById(R.id.mimg);
                card = (CardView) itemView.findViewById(R.id.mcard_view);

                nm = (TextView) itemView.findViewById(R.id.mnm);
                join = (TextView) itemView.findViewById(R.id.mjoindt);
                age = (TextView) itemView.findViewById(R.id.mage);
                caste = (TextView) itemView.findViewById(R.id.mcast);
                lang = (TextView) itemView.findViewById(R.id.mlang);
                city = (TextView) itemView.findViewById(R.id.mcity);
                rel = (TextView) itemView.findViewById(R.id.mreli);
                income = (TextView) itemView.findViewById(R.id.mincome);
                edu = (TextView) itemView.findViewById(R.id.medu);
                status = (TextView) itemView.findViewById(R.id.mstatus);
                lastvisit = (TextView) itemView.findViewById(R.id.mlastvisit);

                btcall = (LinearLayout) itemView.findViewById(R.id.mcontact);
                btinterest = (LinearLayout) itemView.findViewById(R.id.msendinterest);
                btshort = (LinearLayout) itemView.findViewById(R.id.msort);
                btignor = (LinearLayout) itemView.findViewById(R.id.mignor);

                imgshort = (ImageView) itemView.findViewById(R.id.imgshort);
                isshort = (TextView) itemView.findViewById(R.id.txtsortnm);
                imgint = (ImageView) itemView.findViewById(R.id.intimg);
                ttint = (TextView) itemView.findViewById(R.id.mtxtsendint);
                blockimg = (ImageView) itemView.findViewById(R.id.mblockimg);
                btblock = (TextView) itemView.findViewById(R.id.mblocknm);
                ltop = (LinearLayout) itemView.findViewById(R.id.lattopsection);

                // GONE removes the top section and its space from every card in this list.
                ltop.setVisibility(View.GONE);
            }
        }
    }

}
