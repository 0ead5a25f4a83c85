/*
 * Fetches profiles matching a searched ID from a server with a Volley POST and shows each one as a
 * card in a vertical RecyclerView. onCreate reads the logged-in user id and the "id" intent extra,
 * then calls loaddataList, whose response listener turns each element of the "search" JSON array
 * into a SetGetMethod and installs a new CardAdapter over that list. The adapter binds each item
 * and wires buttons for interest, shortlist, block, calling and opening the full profile; each tap
 * calls a helper (SubmitInterest, AddSort, BlockID) and updates both the visible views and the
 * bound SetGetMethod, so a recycled card rebinds with the new state. The registration type stored
 * in SaveSharedPreference decides whether names are shown, whether interest goes through a
 * two-option dialog, and whether calling is allowed. The request queue is created on first use and
 * stopped in onDestroy.
 */
package galletix.vivah.sansta;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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

/**
 * Holds the request queue, user id and endpoint that loaddataList and the adapter's click handlers
 * share.
 */
public class SearchProfileResult extends AppCompatActivity {
    /**
     * Stays null until the first loaddataList call creates it, which is why onDestroy checks for
     * null before stopping it.
     */
    RequestQueue requestQueue;
    /**
     * Set in onCreate before any request; sent as the "uid" form field and passed to every
     * SubmitInterest, AddSort and BlockID call from the cards.
     */
    String uid="";
    List<SetGetMethod> setGetMethods;
    //the recyclerview
    RecyclerView recyclerView;
    CardAdapter adapter;

    /**
     * Assigned in onCreate before loaddataList runs, because the request is built from this field
     * and would otherwise target an empty URL.
     */
    String url="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called right after super.onCreate so the slide animation applies to this activity's
        // entering transition.
        overridePendingTransitionEnter();
        url="https://www.matrimony-app.example/MobileApp/searchbyID.php";

        setContentView(R.layout.activity_just_join);

        // The action bar can be null depending on the theme; the exception is swallowed so a
        // missing bar does not stop the screen from loading.
        try{getSupportActionBar().setDisplayHomeAsUpEnabled(true);}catch (Exception e){}
        setTitle("Search Profiles Result");
        // Read once here and reused by every request and card action for the life of the activity.
        uid= SaveSharedPreference.getUserId(SearchProfileResult.this);

        //fetching the recyclerview from xml layout
        recyclerView = (RecyclerView) findViewById(R.id.justjoinlist);

        //setting the layout as linear layout for vertical orientation
        LinearLayoutManager llm = new LinearLayoutManager(SearchProfileResult.this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        // Lets the RecyclerView skip re-measuring itself when the adapter's contents change.
        recyclerView.setHasFixedSize(true);

        //fetching data from server
        String proid=getIntent().getExtras().getString("id");
        // Precondition: the launching intent must carry an "id" extra; if it has no extras at all,
        // getExtras() returns null and the line above throws.
        loaddataList(proid);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers so requests still pending are not processed after the
        // activity is gone.
        if (requestQueue != null) requestQueue.stop();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation is routed through onBackPressed so both exits play the same closing
        // animation.
        onBackPressed();
        return true;
    }
    @Override
    public void onBackPressed() {
        finish();
        // overridePendingTransition must follow finish() to apply to this activity's closing
        // transition.
        overridePendingTransitionExit();

    }
    /**
     * Slide-in animation used when the screen opens; paired with the slide-out in
     * overridePendingTransitionExit.
     */
    protected void overridePendingTransitionEnter() {
        overridePendingTransition(R.anim.slide_to_left, R.anim.slide_from_left);
    }

    /**
     * Overrides the pending Activity transition by performing the "Exit" animation.
     */
    protected void overridePendingTransitionExit() {
        overridePendingTransition(R.anim.slide_to_right, R.anim.slide_from_right);
    }
    /**
     * Shows a progress dialog, posts the user's gender, the searched id and the user id, and on
     * success replaces the whole list with a new CardAdapter. Both the success and error listeners
     * dismiss the dialog.
     */
    public void loaddataList(final String prid){
        final ProgressDialog pDialog = new ProgressDialog(SearchProfileResult.this);
        pDialog.setMessage("loading data...");
        pDialog.setIndeterminate(false);
        // The user can dismiss the dialog while the request is still running; the response, if it
        // arrives, still replaces the list.
        pDialog.setCancelable(true);
        pDialog.show();
        //creating a string request to send request to the url
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        //hiding the progressbar after completion
                        System.out.print("data"+response);
                        // Dismissed before parsing so the dialog closes even when the JSON below
                        // fails to parse.
                        pDialog.dismiss();
                        try {
                            //getting the whole json object from the response
                            JSONObject obj = new JSONObject(response);
                            // A response without a "search" array throws JSONException, caught
                            // below, so the list stays as it was and the empty-state view is not
                            // shown.
                            JSONArray jsonArray = obj.getJSONArray("search");


                            //now looping through all the elements of the json array
                            ArrayList<SetGetMethod> result = new ArrayList<SetGetMethod>();
                            // Every field is read with getString, which throws when a key is
                            // missing, so one incomplete element abandons the whole response; for
                            // example, if the fourth element lacks "lastview", no adapter is set
                            // at all.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                //getting the json object of the particular index inside the array
                                JSONObject c = jsonArray.getJSONObject(i);

                                //creating a profile object and giving it the values from json object
                                SetGetMethod ss = new SetGetMethod();
                                ss.setId(c.getString("id"));
                                ss.setProfileID(c.getString("proid"));
                                // Free-registration users see the profile id in place of the
                                // member's name.
                                if(SaveSharedPreference.getReGType(SearchProfileResult.this).equalsIgnoreCase("free"))
                                    ss.setName(c.getString("proid"));
                                else
                                    ss.setName(c.getString("name"));
                                // Age and height are joined with a space, so "25" and "5ft 4in"
                                // display as "25 5ft 4in"; height is also stored separately below.
                                ss.setAge(c.getString("age")+" "+c.getString("height"));
                                ss.setCaste(c.getString("caste"));
                                ss.setIncome(c.getString("income"));
                                ss.setContactNumber(c.getString("mno"));
                                String mm= c.getString("img");
                                // Spaces in the image path are replaced with %20 before Picasso
                                // loads it, so "my photo.jpg" becomes "my%20photo.jpg".
                                mm=mm.replace(" ","%20");
                                ss.setProfilePic(mm);
                                ss.setHeight(c.getString("height"));
                                ss.setMotherTongue(c.getString("lang"));
                                ss.setJoinDate(c.getString("join"));
                                ss.setCity(c.getString("city"));
                                ss.setReligion(c.getString("rel"));
                                ss.setStatus(c.getString("status"));
                                ss.setHieEdu(c.getString("edu"));
                                ss.setLastView(c.getString("lastview"));
                                // The label set here is what the shortlist click handler later
                                // compares against to pick its branch, so these strings must match
                                // "Shortlist" exactly there.
                                if(c.getString("short").equalsIgnoreCase("yes")){
                                    ss.setShortImg(R.drawable.ic_star_color);
                                    ss.setIsShorted("Shortlisted");

                                }else{
                                    ss.setShortImg(R.drawable.ic_star_white);
                                    ss.setIsShorted("Shortlist");

                                }
                                // Candistatus holds the candidate-interest label offered in the
                                // Madhyastha dialog; it names the action the next submit would
                                // take.
                                if(c.getString("interest").equalsIgnoreCase("yes")) {
                                    ss.setInterestImg(R.drawable.ic_interest_color);
                                    ss.setInterest("Cancel Interest");
                                    ss.setCandistatus("Cancel Candidate");
                                }
                                else {
                                    ss.setInterestImg(R.drawable.ic_interest);
                                    ss.setInterest("Send Interest");
                                    ss.setCandistatus("Send Candidate");
                                }
                                // For Madhyastha users the admin flag overrides the interest icon
                                // and label set just above, so with interest "yes" and admin "no"
                                // the card shows "Send Interest" while candistatus stays "Cancel
                                // Candidate".
                                if(SaveSharedPreference.getReGType(SearchProfileResult.this).equalsIgnoreCase("Madhyastha")) {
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
                                // ISBlock holds a View visibility constant that onBindViewHolder
                                // applies to the call, interest and shortlist buttons, so a
                                // blocked profile shows none of them.
                                if(c.getString("block").equalsIgnoreCase("yes")) {
                                    ss.setBlockimg(R.drawable.ic_block_black);
                                    ss.setBlockNM("Unblock");
                                    // INVISIBLE rather than GONE keeps the buttons' space in the
                                    // layout, so the card does not reflow when a profile is
                                    // blocked.
                                    ss.setISBlock(View.INVISIBLE);
                                }
                                else {
                                    ss.setBlockimg(R.drawable.ic_block__white);
                                    ss.setBlockNM("Block");
                                    ss.setISBlock(View.VISIBLE);
                                }
                                result.add(ss);
                            }
                            // A fresh adapter is installed for each response, so any earlier list
                            // is replaced entirely rather than merged.
                            recyclerView.setAdapter(new CardAdapter(result));
                            if(result.size()==0){
                                // An empty result array shows the "no results" view; parsed cards
                                // are still installed above so the list is simply empty.
                                findViewById(R.id.nojustjoin).setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            // Parse errors are only logged; the dialog is already closed and the
                            // screen keeps its previous content.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and server errors only close the progress dialog; no message is
                        // shown and the list is left unchanged.
                        pDialog.dismiss();

                    }
                })
        {
            // Volley sends these as form fields of the POST body; "type" carries the logged-in
            // user's gender from shared preferences.
            @Override
            protected Map<String, String> getParams() {
                //Creating parameters
                Map<String, String> params = new HashMap<String, String>();

                //Adding parameters
                params.put("type", SaveSharedPreference.getUserGender(SearchProfileResult.this));
                params.put("id",prid);
                params.put("uid",uid);
                //returning parameters
                return params;
            }
        };

        //creating a request queue
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);

        //adding the string request to request queue
        requestQueue.add(stringRequest);
    }

    /**
     * Binds SetGetMethod items to cards; its click handlers change both the card's views and the
     * item itself, so the change survives when the holder is recycled and rebound.
     */
    public  class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> {

        /**
         * The default empty list is replaced by the constructor's argument.
         */
        List<SetGetMethod> list = new ArrayList<>();
        /**
         * Caches the view lookups of one detailscard_view card so binding does not search the
         * layout again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            ImageView cardimage;
            CardView card;
            SetGetMethod SetGetMethod;

            TextView nm,join,age,caste,lang,city,rel,income,edu,status,lastvisit;
            LinearLayout btcall,btinterest,btshort,btignor;
            ImageView imgshort;
            TextView isshort;
            ImageView imgint;
            TextView ttint;
            ImageView blockimg;
            TextView btblock;LinearLayout ltop;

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
                // The top section of the card layout is hidden for every card on this screen.
                ltop.setVisibility(View.GONE);
            }
        }

        //Constructor of the class
        public CardAdapter(List<SetGetMethod> list) {
            // Keeps the caller's list reference, so item changes made by the click handlers are
            // seen on rebinding.
            this.list = list;
        }
        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }
        @Override
        public int getItemCount() {

            return list.size();
        }

        /**
         * Delegates to List.get, so an index outside 0..size-1 throws IndexOutOfBoundsException.
         */
        public SetGetMethod getItem(int i) {
            return list.get(i);

        }
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with the parent for correct layout params but not attached, since
            // RecyclerView attaches the view itself.
            View itemView = LayoutInflater.
                    from(parent.getContext()).
                    inflate(R.layout.detailscard_view, parent, false);

            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {

            //Getting the particular item from the list
            final SetGetMethod data = list.get(position);
            //Showing data on the views
            holder.nm.setText(data.getName());
            holder.age.setText(data.getAge());
            holder.caste.setText(data.getCaste());
            holder.lang.setText(data.getMotherTongue());
            holder.edu.setText(data.getHieEdu());
            holder.status.setText(data.getStatus());
            holder.city.setText(data.getCity());
            holder.rel.setText(data.getReligion());
            holder.income.setText(data.getIncome());
            holder.join.setText("Join Date " +data.getJoinDate());
            holder.lastvisit.setText("Last Online "+data.getLastView());
            holder.imgshort.setImageResource(data.getShortImg());
            holder.isshort.setText(data.getIsShorted());
            holder.ttint.setText(data.getInterest());
            holder.btblock.setText(data.getBlockNM());
            holder.blockimg.setImageResource(data.getBlockimg());
            // Every bind resets the three buttons' visibility from the item, because a recycled
            // holder keeps whatever visibility its previous profile left.
            holder.btcall.setVisibility(data.getISBlock());
            holder.btinterest.setVisibility(data.getISBlock());
            holder.btshort.setVisibility(data.getISBlock());
            holder.imgint.setImageResource(data.getInterestImg());
            String path=data.getProfilePic();
            // Loads the encoded image URL, showing the placeholder until it arrives; starting a
            // new load into a recycled ImageView replaces the one it had before.
            Picasso.with(SearchProfileResult.this).load(path)
                    .placeholder(R.drawable.imgplace)
                    .into(holder.cardimage);

            // Madhyastha users get a dialog to choose admin and/or candidate actions; other users
            // toggle interest directly on each tap.
            holder.btinterest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(SaveSharedPreference.getReGType(SearchProfileResult.this).equalsIgnoreCase("Madhyastha"))
                    {
                        // The choices are the card's current admin and candidate labels, so each
                        // checkbox names the action it would take, for example "Send Admin" and
                        // "Cancel Candidate".
                        final CharSequence[] items = {data.getAdminstatus(), data.getCandistatus()};
                        // Collects the labels currently checked; unchecking removes the label, so
                        // the list mirrors the checkboxes when Submit is pressed.
                        final ArrayList<String> seletedItems=new ArrayList<>();
                        AlertDialog dialog = new AlertDialog.Builder(SearchProfileResult.this)
                                .setTitle("Send Interest")
                                .setMultiChoiceItems(items, null,
                                        new DialogInterface.OnMultiChoiceClickListener() {
                                            // indexSelected contains the index of item (of which checkbox checked)
                                            @Override
                                            public void onClick(DialogInterface dialog, int indexSelected,
                                                                boolean isChecked) {
                                                if (isChecked) {
                                                    seletedItems.add(items[indexSelected].toString());
                                                } else if (seletedItems.contains(items[indexSelected].toString())) {
                                                    seletedItems.remove(items[indexSelected].toString());
                                                }
                                            }
                                        })
                                // Set the action buttons
                                .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Close only dismisses the dialog; nothing is sent.
                                        dialog.dismiss();

                                    }
                                })
                                .setNegativeButton("Submit", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Each checked label is compared with the four action
                                        // names; admin actions call SubmitInterest.SendAdmin and
                                        // candidate actions call SubmitInterest.Send, then the
                                        // card and item are updated so the next dialog offers the
                                        // opposite label.
                                        for(int i=0;i<seletedItems.size();i++)
                                        {
                                            String s=seletedItems.get(i).toString();
                                            if(s=="Send Admin")
                                            {
                                                SubmitInterest.SendAdmin(uid,data.getId(),SearchProfileResult.this);
                                                holder.ttint.setText("Cancel Interest");
                                                data.setInterest("Cancel Interest");
                                                data.setInterestImg(R.drawable.ic_interest_color);
                                                holder.imgint.setImageResource(R.drawable.ic_interest_color);
                                                // Flipping the stored admin label means reopening
                                                // the dialog offers "Cancel Admin" for this card.
                                                data.setAdminstatus("Cancel Admin");
                                            }
                                            else if(s=="Send Candidate")
                                            {
                                                SubmitInterest.Send(uid,data.getId(),SearchProfileResult.this);
                                                holder.ttint.setText("Cancel Interest");
                                                data.setInterest("Cancel Interest");
                                                data.setInterestImg(R.drawable.ic_interest_color);
                                                holder.imgint.setImageResource(R.drawable.ic_interest_color);
                                                data.setCandistatus("Cancel Candidate");
                                            }
                                            if(s=="Cancel Admin")
                                            {
                                                SubmitInterest.SendAdmin(uid,data.getId(),SearchProfileResult.this);
                                                holder.ttint.setText("Send Interest");
                                                data.setInterest("Send Interest");
                                                data.setInterestImg(R.drawable.ic_interest);
                                                holder.imgint.setImageResource(R.drawable.ic_interest);
                                                // Both sending and cancelling admin interest make
                                                // the same SendAdmin call; only the label and icon
                                                // updates differ.
                                                data.setAdminstatus("Send Admin");
                                            }
                                            else if(s=="Cancel Candidate")
                                            {
                                                SubmitInterest.Send(uid,data.getId(),SearchProfileResult.this);
                                                holder.imgint.setImageResource(R.drawable.ic_interest);
                                                holder.ttint.setText("Send Interest");
                                                data.setInterest("Send Interest");
                                                data.setInterestImg(R.drawable.ic_interest);
                                                data.setCandistatus("Send Candidate");
                                            }
                                        }

                                        // With nothing checked, Submit sends nothing and shows a
                                        // toast; the dialog closes anyway because a button was
                                        // pressed.
                                        if(seletedItems.size()==0){
                                            Toast.makeText(SearchProfileResult.this,"Select option !", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                })
                                .create();
                        dialog.show();

                    }else {
                        // The branch is chosen from the label text currently on the card; both
                        // branches make the same SubmitInterest.Send call and differ only in which
                        // icon and label they set.
                        if (holder.ttint.getText().toString().equalsIgnoreCase("Send Interest")) {
                            SubmitInterest.Send(uid, data.getId(),SearchProfileResult.this);
                            holder.imgint.setImageResource(R.drawable.ic_interest_color);

                            holder.ttint.setText("Cancel Interest");
                            data.setInterest("Cancel Interest");
                            data.setInterestImg(R.drawable.ic_interest_color);

                        } else {
                            SubmitInterest.Send(uid, data.getId(),SearchProfileResult.this);
                            holder.imgint.setImageResource(R.drawable.ic_interest);

                            holder.ttint.setText("Send Interest");
                            data.setInterest("Send Interest");
                            data.setInterestImg(R.drawable.ic_interest);
                        }
                    }

                }
            });
            // Toggles shortlisting through AddSort.Send; as with interest, the label text picks
            // the branch and the same call is made in both.
            holder.btshort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(holder.isshort.getText().toString().equalsIgnoreCase("Shortlist")){
                        AddSort.Send(uid, data.getId(),SearchProfileResult.this);
                        holder.imgshort.setImageResource(R.drawable.ic_star_color);
                        holder.isshort.setText("Shortlisted");
                        data.setIsShorted("Shortlisted");
                        data.setShortImg(R.drawable.ic_star_color);

                    }else{
                        AddSort.Send(uid, data.getId(),SearchProfileResult.this);
                        holder.imgshort.setImageResource(R.drawable.ic_star_white);
                        holder.isshort.setText("Shortlist");
                        data.setIsShorted("Shortlist");
                        data.setShortImg(R.drawable.ic_star_white);

                    }
                }
            });
            // Toggles blocking through BlockID.block; blocking hides the call, interest and
            // shortlist buttons and stores INVISIBLE in the item so a rebound card stays hidden,
            // while unblocking restores all three.
            holder.btblock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(holder.btblock.getText().toString().equalsIgnoreCase("Block")){
                        BlockID.block(uid, data.getId(),SearchProfileResult.this);
                        holder.blockimg.setImageResource(R.drawable.ic_block_black);
                        holder.btblock.setText("Unblock");
                        data.setBlockNM("Unblock");
                        data.setBlockimg(R.drawable.ic_block_black);
                        // Storing the visibility in the item is what onBindViewHolder reads, so
                        // without it a scrolled-away card would show its buttons again.
                        data.setISBlock(View.INVISIBLE);
                        holder.btshort.setVisibility(View.INVISIBLE);
                        holder.btcall.setVisibility(View.INVISIBLE);
                        holder.btinterest.setVisibility(View.INVISIBLE);

                    }else{
                        BlockID.block(uid, data.getId(),SearchProfileResult.this);
                        holder.blockimg.setImageResource(R.drawable.ic_block__white);
                        holder.btblock.setText("Block");
                        data.setBlockNM("Block");
                        data.setBlockimg(R.drawable.ic_block__white);
                        data.setISBlock(View.VISIBLE);
                        holder.btinterest.setVisibility(View.VISIBLE);
                        holder.btshort.setVisibility(View.VISIBLE);
                        holder.btcall.setVisibility(View.VISIBLE);
                    }
                }
            });
            // Free-registration users get an upgrade prompt leading to MemberPlan; others dial the
            // profile's number if one is present.
            holder.btcall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String contactmo=data.getContactNumber();
                    if(SaveSharedPreference.getReGType(SearchProfileResult.this).equalsIgnoreCase("free")){
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SearchProfileResult.this);

                        alertDialogBuilder.setMessage("Only paid Members can access contact details.\n\n Upgrade paid membership");

                        // The positive button is labelled "Cancel" and only dismisses; "Upgrade"
                        // sits on the negative button and opens the membership plan screen.
                        alertDialogBuilder.setPositiveButton("Cancel",new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {

                                arg0.dismiss();
                            }
                        });
                        alertDialogBuilder.setNegativeButton("Upgrade",new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(SearchProfileResult.this, MemberPlan.class);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        });


                        AlertDialog alertDialog = alertDialogBuilder.create();

                        alertDialog.show();

                    }else {
                        // The number comes from the "mno" field; an empty string shows a toast
                        // instead of opening the dialer.
                        if (contactmo.isEmpty()) {

                            Toast.makeText(SearchProfileResult.this, "Contact Number Not Available !", Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                // ACTION_DIAL only opens the dialer with the number filled in,
                                // without placing the call; any exception, such as no app to
                                // handle it, is swallowed.
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse("tel:" + contactmo));
                                startActivity(intent);
                            } catch (Exception e) {
                            }

                        }
                    }
                }
            });

            //open the full profile when the card is tapped
            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // DetailsView receives the profile id as "id", the record id as "cid" and the
                    // encoded image URL as "img".
                    Intent intent=new Intent(SearchProfileResult.this, DetailsView.class);
                    intent.putExtra("id",data.getProfileID());
                    intent.putExtra("cid",data.getId());
                    intent.putExtra("img",data.getProfilePic());
                    startActivity(intent);

                }
            });

        }


    }
}
