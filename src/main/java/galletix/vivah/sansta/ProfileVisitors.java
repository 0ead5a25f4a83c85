/*
 * Shows the signed-in member the profiles that visited theirs, as a scrolling list of cards with
 * shortlist, interest, block, call and detail actions. onCreate sets up the list and calls
 * loaddataList, which POSTs the member's gender and id with Volley, parses the "vistor" JSON array
 * into SetGetMethod rows and hands them to CardAdapter. Each card's click handlers call the helper
 * classes in dbfiles and then flip both the on-screen labels and the row object. Flipping the row
 * keeps a toggled state when a recycled card is rebound. The registration type stored in
 * SaveSharedPreference decides which names, dialogs and contact actions a member gets.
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
 * Activity hosting the visitor list; its only shared state is the request queue, the list view and
 * the user id read once in onCreate.
 */
public class ProfileVisitors extends AppCompatActivity {
    /**
     * Created lazily on the first load and stopped in onDestroy, so requests still queued are not
     * delivered after the screen is gone.
     */
    RequestQueue requestQueue;
    RecyclerView recyclerView;
    /**
     * Filled from preferences in onCreate and captured by every card click handler as the acting
     * member's id for shortlist, interest and block calls.
     */
    String uid="";
    String url="https://www.sample-portal.example/MobileApp/getprofilevistor.php";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the slide-in animation for this screen's entry before the layout is set.
        overridePendingTransitionEnter();
        setContentView(R.layout.fragment_profile_visitors);
        // The action bar may be missing for some themes, so a failure to enable the up arrow is
        // ignored rather than stopping the screen.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        catch (Exception ex){}
        setTitle("Profile Visitors");

        recyclerView = (RecyclerView) findViewById(R.id.visitorlist);
        // Read once here; getParams reads the id from preferences again when each request is
        // built.
        uid= SaveSharedPreference.getUserId(this);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        // Row changes never resize the RecyclerView itself, which lets it skip full layout passes
        // when items change.
        recyclerView.setHasFixedSize(true);

        // Starts the only network load; the list is not refreshed again while the activity stays
        // open.
        loaddataList();

    }

    /**
     * Shows a progress dialog, POSTs the member's gender and id, and on success builds one
     * SetGetMethod per visitor and replaces the adapter. The dialog is dismissed in both the
     * success and error paths. Nothing is shown to the user on a network error.
     */
    public void loaddataList()
    {
        // Cancelable, so the user can close it with back while the request is still running; the
        // response still arrives and fills the list.
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("loading data...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();
        // A StringRequest is used so the raw body can be parsed by hand with org.json below.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.print("data"+response);
                        pDialog.dismiss();
                        try
                        {
                            JSONObject jsonObject = new JSONObject(response);
                            // The response must be an object holding an array under the key
                            // "vistor"; if that key is missing, a JSONException ends parsing and
                            // no adapter is set.
                            JSONArray jsonArray = jsonObject.getJSONArray("vistor");
                            ArrayList<SetGetMethod> result = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++)
                            {

                                JSONObject c = jsonArray.getJSONObject(i);
                                SetGetMethod ss = new SetGetMethod();
                                ss.setId(c.getString("id"));
                                // Every key read with getString is required; one missing field in
                                // any visitor throws, and none of the rows are shown, not even
                                // earlier ones.
                                ss.setProfileID(c.getString("proid"));
                                // free members see the profile id instead of the name
                                if(SaveSharedPreference.getReGType(ProfileVisitors.this).equalsIgnoreCase("free")) {
                                    ss.setName(c.getString("proid"));
                                }
                                else {
                                    ss.setName(c.getString("name"));
                                }
                                // The age line joins age and height with a space, so age "28" and
                                // height "5ft 6in" display as "28 5ft 6in".
                                ss.setAge(c.getString("age") + " " + c.getString("height"));
                                ss.setCaste(c.getString("caste"));
                                ss.setContactNumber(c.getString("mno"));
                                ss.setIncome(c.getString("income"));
                                // Spaces in the image path are percent-encoded so Picasso can load
                                // it, e.g. "my pic.jpg" becomes "my%20pic.jpg"; other unsafe
                                // characters are left as is.
                                ss.setProfilePic(c.getString("img").replace(" ", "%20"));
                                ss.setHeight(c.getString("height"));
                                ss.setMotherTongue(c.getString("lang"));
                                ss.setJoinDate(c.getString("join"));
                                ss.setCity(c.getString("city"));
                                ss.setReligion(c.getString("rel"));
                                ss.setStatus(c.getString("status"));
                                ss.setHieEdu(c.getString("edu"));
                                ss.setLastView(c.getString("lastview"));

                                // Turns the server's "yes"/other flag into the star icon and
                                // label; the click handler later uses that label text to decide
                                // which way to toggle.
                                if(c.getString("short").equalsIgnoreCase("yes")){
                                    ss.setShortImg(R.drawable.ic_star_color);
                                    ss.setIsShorted("Shortlisted");
                                }
                                else {
                                    ss.setShortImg(R.drawable.ic_star_white);
                                    ss.setIsShorted("Shortlist");
                                }

                                // The candidate status label set here is what the Madhyastha
                                // interest dialog offers as its second choice.
                                if(c.getString("interest").equalsIgnoreCase("yes")){
                                    ss.setInterestImg(R.drawable.ic_interest_color);
                                    ss.setInterest("Cancel Interest");
                                    ss.setCandistatus("Cancel Candidate");
                                }
                                else {
                                    ss.setInterestImg(R.drawable.ic_interest);
                                    ss.setInterest("Send Interest");
                                    ss.setCandistatus("Send Candidate");
                                }

                                // For Madhyastha members the admin flag overrides the interest
                                // icon and label chosen just above. The admin status is only
                                // filled in here, which is why the dialog that reads it is limited
                                // to this registration type.
                                if(SaveSharedPreference.getReGType(ProfileVisitors.this).equalsIgnoreCase("Madhyastha")) {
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

                                // blocked profiles hide the call, interest and shortlist buttons
                                if(c.getString("block").equalsIgnoreCase("yes")){
                                    ss.setBlockimg(R.drawable.ic_block_black);
                                    ss.setBlockNM("Unblock");
                                    // INVISIBLE rather than GONE keeps the hidden buttons' space,
                                    // so blocked and unblocked cards keep the same layout width.
                                    ss.setISBlock(View.INVISIBLE);
                                }
                                else {
                                    ss.setBlockimg(R.drawable.ic_block__white);
                                    ss.setBlockNM("Block");
                                    ss.setISBlock(View.VISIBLE);
                                }

                                result.add(ss);

                            }

                            // A fresh adapter replaces any earlier one, so the list shows exactly
                            // the parsed rows.
                            recyclerView.setAdapter(new CardAdapter(result));

                            // Only an empty but well-formed array reveals the no-visitor view; a
                            // parse failure leaves it as the layout declares.
                            if(result.size()==0)
                            {
                                findViewById(R.id.novisitor).setVisibility(View.VISIBLE);
                            }

                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or server error only closes the progress dialog; the list
                        // stays empty and no message is shown.
                        pDialog.dismiss();
                    }
                }){
            // Volley sends these as form-encoded POST fields: "type" is the member's gender and
            // "id" is the member's id.
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();

                params.put("type", SaveSharedPreference.getUserGender(ProfileVisitors.this));
                params.put("id", SaveSharedPreference.getUserId(ProfileVisitors.this));
                return params;
            }

        };
        // One queue is reused across loads and created only when first needed.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(ProfileVisitors.this);
        requestQueue.add(stringRequest);
    }



    /**
     * Binds SetGetMethod rows to card views and attaches the per-card actions. The list passed in
     * is held as given, and clicks change its rows so that rebinding after a scroll shows the
     * toggled state.
     */
    public class CardAdapter extends  RecyclerView.Adapter<CardAdapter.ViewHolder>{


        /**
         * Caches every view in the card layout once per inflated card, so binding does no repeated
         * view lookups.
         */
        public class ViewHolder  extends  RecyclerView.ViewHolder{
            ImageView cardimage;
            CardView card;
            TextView nm,join,age,caste,lang,city,rel,income,edu,status,isshort,ttint,btblock,lastvisit;
            LinearLayout btcall,btinterest,btshort,btignor;
            ImageView imgshort,imgint,blockimg;
            SetGetMethod SetGetMethod;

            public ViewHolder(View itemView) {
                super(itemView);
                cardimage=(ImageView)itemView.findViewById(R.id.mimg) ;
                card=(CardView)itemView.findViewById(R.id.mcard_view);
                nm=(TextView)itemView.findViewById(R.id.mnm);
                join=(TextView)itemView.findViewById(R.id.mjoindt);
                age=(TextView)itemView.findViewById(R.id.mage);
                caste=(TextView)itemView.findViewById(R.id.mcast);
                lang=(TextView)itemView.findViewById(R.id.mlang);
                city=(TextView)itemView.findViewById(R.id.mcity);
                rel=(TextView)itemView.findViewById(R.id.mreli);
                income=(TextView)itemView.findViewById(R.id.mincome);
                edu=(TextView)itemView.findViewById(R.id.medu);
                status=(TextView)itemView.findViewById(R.id.mstatus);
                lastvisit=(TextView)itemView.findViewById(R.id.mlastvisit);
                btcall=(LinearLayout)itemView.findViewById(R.id.mcontact);
                btinterest=(LinearLayout)itemView.findViewById(R.id.msendinterest);
                btshort=(LinearLayout)itemView.findViewById(R.id.msort);
                btignor=(LinearLayout)itemView.findViewById(R.id.mignor);
                imgshort=(ImageView)itemView.findViewById(R.id.imgshort);
                isshort=(TextView)itemView.findViewById(R.id.txtsortnm);
                imgint=(ImageView)itemView.findViewById(R.id.intimg);
                ttint=(TextView)itemView.findViewById(R.id.mtxtsendint);
                blockimg=(ImageView)itemView.findViewById(R.id.mblockimg);
                btblock=(TextView)itemView.findViewById(R.id.mblocknm);
            }
        }

        /**
         * Replaced by the constructor argument; the initial empty list is used only if that
         * argument is itself that list.
         */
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
        public CardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.detailscard_view, parent, false);

            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            // Every field, icon and listener is set again on each bind, because a recycled holder
            // still carries the previous row's values and handlers.
            final SetGetMethod data=list.get(position);
            holder.nm.setText(data.getName());
            holder.age.setText(data.getAge());
            holder.caste.setText(data.getCaste());
            holder.lang.setText(data.getMotherTongue());
            holder.edu.setText(data.getHieEdu());
            holder.status.setText(data.getStatus());
            holder.city.setText(data.getCity());
            holder.rel.setText(data.getReligion());
            holder.income.setText(data.getIncome());
            // The join date field is shown as the visit time, and the last-view field as the
            // visitor's last online time.
            holder.join.setText("Visited at "+data.getJoinDate());
            holder.lastvisit.setText("Last Online "+data.getLastView());

            holder.imgshort.setImageResource(data.getShortImg());
            holder.isshort.setText(data.getIsShorted());
            holder.ttint.setText(data.getInterest());

            holder.btblock.setText(data.getBlockNM());
            holder.blockimg.setImageResource(data.getBlockimg());

            // One visibility value, VISIBLE or INVISIBLE from the block flag, drives the call,
            // interest and shortlist buttons together.
            holder.btcall.setVisibility(data.getISBlock());
            holder.btinterest.setVisibility(data.getISBlock());
            holder.btshort.setVisibility(data.getISBlock());

            holder.imgint.setImageResource(data.getInterestImg());

            String path=data.getProfilePic();
            // The placeholder is shown until the image arrives and stays if the load fails.
            Picasso.with(ProfileVisitors.this)
                    .load(path)
                    .placeholder(R.drawable.imgplace)
                    .into(holder.cardimage);

            // Madhyastha members get a two-choice dialog for admin and candidate interest. Other
            // members toggle candidate interest directly, based on the label currently shown.
            holder.btinterest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SaveSharedPreference.getReGType(ProfileVisitors.this).equalsIgnoreCase("Madhyastha")) {
                        // The two labels are the row's current admin and candidate states, e.g.
                        // "Send Admin" and "Cancel Candidate", so each checkbox offers the
                        // opposite of the current state.
                        final CharSequence[] items = {data.getAdminstatus(), data.getCandistatus()};
                        // Keeps checked labels in the order they were ticked; unticking removes
                        // the label, so only labels that end up ticked are submitted.
                        final ArrayList<String> seletedItems = new ArrayList<>();
                        final AlertDialog dialog = new AlertDialog.Builder(ProfileVisitors.this)

                                .setTitle("Send Interest")
                                .setMultiChoiceItems(items, null,
                                        new DialogInterface.OnMultiChoiceClickListener() {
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
                                .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                    // "Close" sits on the positive button and only dismisses; the
                                    // request work is on the negative "Submit" button.
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton("Submit", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Each ticked label sends its request and flips its own
                                        // label. The interest text and icon end up set by
                                        // whichever label was handled last. Example: tick "Send
                                        // Admin" and then "Cancel Candidate", and the card ends
                                        // showing "Send Interest".
                                        for (int i = 0; i < seletedItems.size(); i++) {
                                            String s = seletedItems.get(i).toString();

                                            // The first chain handles the "Send" labels and the
                                            // second the "Cancel" labels; a label matches at most
                                            // one branch across both chains.
                                            if (s == "Send Admin") {
                                                SubmitInterest.SendAdmin(uid, data.getId(), ProfileVisitors.this);
                                                holder.ttint.setText("Cancel Interest");
                                                data.setInterest("Cancel Interest");
                                                data.setInterestImg(R.drawable.ic_interest_color);
                                                holder.imgint.setImageResource(R.drawable.ic_interest_color);
                                                data.setAdminstatus("Cancel Admin");
                                            } else if (s == "Send Candidate") {
                                                SubmitInterest.Send(uid, data.getId(), ProfileVisitors.this);
                                                holder.ttint.setText("Cancel Interest");
                                                data.setInterest("Cancel Interest");
                                                data.setInterestImg(R.drawable.ic_interest_color);
                                                holder.imgint.setImageResource(R.drawable.ic_interest_color);
                                                data.setCandistatus("Cancel Candidate");
                                            }

                                            // Cancelling calls the same SendAdmin helper as
                                            // sending; the new state is tracked only by the label
                                            // flipped here.
                                            if (s == "Cancel Admin") {
                                                SubmitInterest.SendAdmin(uid, data.getId(), ProfileVisitors.this);
                                                holder.ttint.setText("Send Interest");
                                                data.setInterest("Send Interest");
                                                data.setInterestImg(R.drawable.ic_interest);
                                                holder.imgint.setImageResource(R.drawable.ic_interest);
                                                data.setAdminstatus("Send Admin");
                                            } else if (s == "Cancel Candidate") {
                                                SubmitInterest.Send(uid, data.getId(), ProfileVisitors.this);
                                                holder.imgint.setImageResource(R.drawable.ic_interest);
                                                holder.ttint.setText("Send Interest");
                                                data.setInterest("Send Interest");
                                                data.setInterestImg(R.drawable.ic_interest);
                                                data.setCandistatus("Send Candidate");
                                            }

                                        }

                                        // Checked after the loop, so an empty submission makes no
                                        // request and only shows the prompt, and the dialog closes
                                        // anyway.
                                        if (seletedItems.size() == 0) {
                                            Toast.makeText(ProfileVisitors.this, "Select option !", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                })
                                .create();
                        dialog.show();
                    } else {

                        // The label shown on the card decides the direction; both branches make
                        // the same SubmitInterest.Send call and differ only in the state they
                        // display and store.
                        if(holder.ttint.getText().toString().equalsIgnoreCase("Send Interest")) {
                            SubmitInterest.Send(uid, data.getId(), ProfileVisitors.this);
                            holder.imgint.setImageResource(R.drawable.ic_interest_color);
                            holder.ttint.setText("Cancel Interest");
                            data.setInterest("Cancel Interest");
                            data.setInterestImg(R.drawable.ic_interest_color);
                        }
                        else {

                            SubmitInterest.Send(uid, data.getId(), ProfileVisitors.this);
                            holder.imgint.setImageResource(R.drawable.ic_interest);
                            holder.ttint.setText("Send Interest");
                            data.setInterest("Send Interest");
                            data.setInterestImg(R.drawable.ic_interest);
                        }

                    }
                }
            });


            // Toggles the shortlist by the current label text; AddSort.Send is called the same way
            // in both directions, and the row is updated so a rebind keeps the new star.
            holder.btshort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(holder.isshort.getText().toString().equalsIgnoreCase("Shortlist")) {
                        AddSort.Send(uid, data.getId(), ProfileVisitors.this);
                        holder.imgshort.setImageResource(R.drawable.ic_star_color);
                        holder.isshort.setText("Shortlisted");
                        data.setIsShorted("Shortlisted");
                        data.setShortImg(R.drawable.ic_star_color);
                    }
                    else
                    {
                        AddSort.Send(uid, data.getId(), ProfileVisitors.this);
                        holder.imgshort.setImageResource(R.drawable.ic_star_white);
                        holder.isshort.setText("Shortlist");
                        data.setIsShorted("Shortlist");
                        data.setShortImg(R.drawable.ic_star_white);
                    }
                }
            });

            holder.btblock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Blocking also stores INVISIBLE in the row, so a later rebind hides the call,
                    // interest and shortlist buttons too; unblocking restores VISIBLE in the same
                    // way. Both directions call BlockID.block.
                    if(holder.btblock.getText().toString().equalsIgnoreCase("Block")) {
                        BlockID.block(uid, data.getId(), ProfileVisitors.this);
                        holder.blockimg.setImageResource(R.drawable.ic_block_black);
                        holder.btblock.setText("Unblock");
                        data.setBlockNM("Unblock");
                        data.setBlockimg(R.drawable.ic_block_black);
                        data.setISBlock(View.INVISIBLE);
                        holder.btshort.setVisibility(View.INVISIBLE);
                        holder.btcall.setVisibility(View.INVISIBLE);
                        holder.btinterest.setVisibility(View.INVISIBLE);
                    }
                    else
                    {
                        BlockID.block(uid, data.getId(), ProfileVisitors.this);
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

            // Free members get an upgrade prompt instead of the number. Paid members get the
            // dialer with the number filled in, or a toast when the number is empty.
            holder.btcall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String contactmo = data.getContactNumber();
                    if (SaveSharedPreference.getReGType(ProfileVisitors.this).equalsIgnoreCase("free")) {

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ProfileVisitors.this);
                        alertDialogBuilder.setMessage("Only paid Members can access contact details.\n\n Upgrade paid membership");
                        alertDialogBuilder.setPositiveButton("Cancel",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        arg0.dismiss();
                                    }
                                });
                        // "Upgrade" is the negative button and opens the membership plan screen;
                        // "Cancel" only dismisses.
                        alertDialogBuilder.setNegativeButton("Upgrade", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(ProfileVisitors.this, MemberPlan.class);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        });
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();

                    } else {
                        // An empty string from the "mno" field means no number, so the dialer is
                        // not opened.
                        if (contactmo.isEmpty()) {
                            Toast.makeText(ProfileVisitors.this, "Contact Number Not Available !", Toast.LENGTH_SHORT).show();

                        } else {
                            // ACTION_DIAL only opens the dialer with the number filled in and does
                            // not place the call; any failure to start it, such as no dialer app,
                            // is ignored.
                            try {
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse("tel:" + contactmo));
                                startActivity(intent);
                            } catch (Exception ex) {
                            }
                        }
                    }
                }
            });


            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The details screen gets the profile id as "id", the row id as "cid" and the
                    // already encoded image URL as "img".
                    Intent intent = new Intent(ProfileVisitors.this, DetailsView.class);
                    intent.putExtra("id", data.getProfileID());
                    intent.putExtra("cid", data.getId());
                    intent.putExtra("img", data.getProfilePic());
                    startActivity(intent);
                }
            });
        }


        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue so pending visitor responses are not delivered to a destroyed activity.
        if (requestQueue != null) requestQueue.stop();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Sends the toolbar up arrow through onBackPressed so both exits use the same slide-out
        // animation.
        onBackPressed();
        return true;
    }



    @Override
    public void onBackPressed(){
        // Finishes first, then applies the exit animation, which must be called right after finish
        // to take effect.
        finish();

        overridePendingTransitionExit();
    }


    /**
     * Slide animation pair used when this screen opens; it is called from onCreate before the
     * layout is set.
     */
    protected void overridePendingTransitionEnter() {
        overridePendingTransition(R.anim.slide_to_left, R.anim.slide_from_left );
    }


    /**
     * Mirror of the enter animation, used only from onBackPressed after finish.
     */
    protected void overridePendingTransitionExit() {
        overridePendingTransition(R.anim.slide_to_right, R.anim.slide_from_right );
    }
}
