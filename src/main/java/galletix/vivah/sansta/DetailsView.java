/*
 * Shows one member's full profile to the signed-in user and lets the user act on it. onCreate
 * binds the views from the intent extras and shared preferences. It then calls setupTabLayout,
 * which wires three tabs and puts six Volley POST requests on one shared queue: basic details,
 * family, partner expectations, lifestyle, similar matches and a recent-view record. Responses
 * arrive on the main thread and write straight into the bound views. The expectations response
 * then requests the viewer's own data and scores it against the expectation fields already on
 * screen. The interest, shortlist and block buttons keep their toggle state only in their own
 * labels and in the Adminstatus and Candistatus fields.
 */
package galletix.vivah.sansta;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.github.chrisbanes.photoview.PhotoView;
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
 * Needs the intent extras "id", "cid" and "img". The "id" value becomes the title and is sent with
 * the basic-details request. The "cid" value is the viewed member's key for every other request
 * and action. The "img" value is the picture shown before any response arrives. A nested adapter
 * lists similar profiles, and each row opens another instance of this screen.
 */
public class DetailsView extends AppCompatActivity {

    private TabLayout allTabs;
    AppBarLayout ap;
    ImageView blockimg;
    TextView btblock;
    LinearLayout btcall;
    LinearLayout btignor;
    LinearLayout btinterest;
    LinearLayout btshort;
    CardView cardcomp;
    CollapsingToolbarLayout ctl;
    ImageView icon1;
    ImageView icon10;
    ImageView icon11;
    ImageView icon12;
    ImageView icon2;
    ImageView icon3;
    ImageView icon4;
    ImageView icon5;
    ImageView icon6;
    ImageView icon7;
    ImageView icon8;
    ImageView icon9;
    ImageView imgint;
    ImageView imgkundali;
    ImageView imgone;
    ImageView imgproof;
    ImageView imgshort;
    TextView isshort;
    TextView isvefy;
    LinearLayout layabt;
    LinearLayout layfam;
    LinearLayout laykund;
    LinearLayout laylife;
    LinearLayout laylookfor;
    LinearLayout laymacth;
    LinearLayout layproof;
    SliderLayout photoSlider;
    ImageView mypic;
    NestedScrollView nscroll;
    RecyclerView recentlist;
    RecyclerView recyclerView;
    List<SetGetMethod> setGetMethods;
    TextView subcaste;
    TextView tabt;
    TextView tcaste;
    TextView tcity;
    TextView tearn;
    TextView thiedu;
    TextView tincome;
    TextView tjob;
    TextView tlang;
    TextView tnm;
    TextView tproby;
    TextView treligion;
    TextView tstate;
    TextView ttcaste;
    TextView ttint;
    TextView ttmatch;
    TextView ttrel;
    TextView txtadrs;
    TextView txtage;
    TextView txtage1;
    TextView txtastro;
    TextView txtbody;
    TextView txtbody1;
    TextView txtcaste;
    TextView txtcaste1;
    TextView txtchall;
    TextView txtchall1;
    TextView txtcity;
    TextView txtcommp;
    TextView txtcommp1;
    TextView txtdiet;
    TextView txtdiet1;
    TextView txtdrink;
    TextView txtdrink1;
    TextView txtedu;
    TextView txtfabt;
    TextView txtfback;
    TextView txtff;
    TextView txtfgothra;
    TextView txtfincome;
    TextView txtflwith;
    TextView txtfm;
    TextView txtfplace;
    TextView txtfsis;
    TextView txtfsubcaste;
    TextView txtheight;
    TextView txtheight1;
    TextView txtincom;
    TextView txtkdt;
    TextView txtkplace;
    TextView txtlasset;
    TextView txtlbook;
    TextView txtld;
    TextView txtldress;
    TextView txtlfood;
    TextView txtlhabit;
    TextView txtlhobby;
    TextView txtlinterest;
    TextView txtllang;
    TextView txtlmovie;
    TextView txtlmusic;
    TextView txtlread;
    TextView txtlsports;
    TextView txtltv;
    TextView txtmanglik;
    TextView txtmlang;
    TextView txtmlang1;
    TextView txtoccu;
    TextView txtorg;
    TextView txtreligion;
    TextView txtreligion1;
    TextView txtsmoke;
    TextView txtsmoke1;
    TextView txtstatus;
    TextView txtstatus1;
    TextView txtyr;
    /**
     * Endpoints for the POST requests below. Each request sends form parameters through its
     * getParams override rather than in the address.
     */
    String url = "https://www.matrimony-app.example/MobileApp/getsimilarmatch.php";
    String url_add = "https://www.matrimony-app.example/MobileApp/addrecentview.php";
    String url_basic = "https://www.matrimony-app.example/MobileApp/getdetailview.php";
    String url_family = "https://www.matrimony-app.example/MobileApp/getUserFamily.php";
    String url_life = "https://www.matrimony-app.example/MobileApp/getuserlifestyle.php";
    String url_lifeuser = "https://www.matrimony-app.example/MobileApp/getdataformatch.php";
    String url_look = "https://www.matrimony-app.example/MobileApp/getlookingdetails.php";
    /**
     * Filled from the "id" extra. It is used as the screen title and as the id parameter of the
     * basic-details request only.
     */
    String ProID = "";
    /**
     * The signed-in user's id from shared preferences. It is sent as the acting user with every
     * action and as the subject of the own-data, recent-view and similar-match requests.
     */
    String uid = "";
    /**
     * The viewed member's key from the "cid" extra. It is the target of the interest, shortlist
     * and block calls, and the id parameter of the family, expectations and lifestyle requests.
     * The similar list also uses it to drop this member from its rows.
     */
    String cid = "";
    String imgpath = "";
    /**
     * Phone number from the basic-details response. It stays empty until that response arrives,
     * and while it is empty the call button only shows a toast.
     */
    String contactmo = "";
    /**
     * Registration type, read once in onCreate and reused by the basic-details callback. The click
     * handlers and loadsimilar read the preference again instead of using this copy.
     */
    String regtype="";
    /**
     * Labels offered in the "Madhyastha" interest dialog. Each holds either its Send or its Cancel
     * form: loaddataList sets it from the server flags and a submit flips it. Both stay empty
     * until that response arrives.
     */
    String Adminstatus = "";
    String Candistatus = "";
    /**
     * One Volley queue shared by every request of this screen. It is created in onCreate and
     * stopped in onDestroy.
     */
    RequestQueue requestQueue;
    /**
     * Binds every view, applies the free-tier visibility, configures the slider and the similar
     * list, installs the click handlers, and finally starts all loads through setupTabLayout.
     * getExtras() is dereferenced directly, so the launching intent must carry extras.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the default entry animation with the slide pair defined in
        // overridePendingTransitionEnter.
        overridePendingTransitionEnter();
        setContentView(R.layout.activity_details_view);
        // An exception from a missing action bar is swallowed at this point.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
        }
        regtype=SaveSharedPreference.getReGType(DetailsView.this);
        requestQueue = Volley.newRequestQueue(this);

        layproof=(LinearLayout) findViewById(R.id.layproof);
        // Free members lose the section with id layhidefree and the ID-proof block before any data
        // loads. The comparison ignores case.
        if(regtype.equalsIgnoreCase("free"))
        {
            findViewById(R.id.layhidefree).setVisibility(View.GONE);
            layproof.setVisibility(View.GONE);
        }
        this.uid = SaveSharedPreference.getUserId(this);
        this.cid = getIntent().getExtras().getString("cid");
        this.ProID = getIntent().getExtras().getString("id");
        this.imgpath = getIntent().getExtras().getString("img");
        // The profile id, not the member's name, is the activity title.
        setTitle(this.ProID);
        this.txtadrs = (TextView) findViewById(R.id.dviewadrs);
        this.btcall = (LinearLayout) findViewById(R.id.mcontact1);
        this.btinterest = (LinearLayout) findViewById(R.id.msendinterest1);
        this.btshort = (LinearLayout) findViewById(R.id.msort1);
        this.btignor = (LinearLayout) findViewById(R.id.mignor1);
        this.imgshort = (ImageView) findViewById(R.id.imgshort1);
        this.isshort = (TextView) findViewById(R.id.txtsortnm1);
        this.imgint = (ImageView) findViewById(R.id.intimg1);
        this.ttint = (TextView) findViewById(R.id.mtxtsendint1);
        this.blockimg = (ImageView) findViewById(R.id.mblockimg1);
        this.btblock = (TextView) findViewById(R.id.mblocknm1);

        this.ttrel = (TextView) findViewById(R.id.dviewkrell);
        this.ttcaste = (TextView) findViewById(R.id.dviewkcaste);
        this.subcaste = (TextView) findViewById(R.id.dviewmsub1);
        this.txtedu = (TextView) findViewById(R.id.dviewmedu1);
        this.txtoccu = (TextView) findViewById(R.id.dviewmoccu);
        this.txtincom = (TextView) findViewById(R.id.dviewmincome);
        this.txtcity = (TextView) findViewById(R.id.dviewmcity1);
        this.txtmanglik = (TextView) findViewById(R.id.dviewmmanglik);

        this.laylookfor = (LinearLayout) findViewById(R.id.laylookingfor);
        this.layfam = (LinearLayout) findViewById(R.id.layfamily);
        this.layabt = (LinearLayout) findViewById(R.id.laybtus);
        this.laylife = (LinearLayout) findViewById(R.id.laylife);
        this.laykund = (LinearLayout) findViewById(R.id.laykundali);
        this.laymacth = (LinearLayout) findViewById(R.id.laymatching);
        this.cardcomp = (CardView) findViewById(R.id.carddcompatibility);

        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerViewsimilar);
        this.nscroll = (NestedScrollView) findViewById(R.id.nestscro);
        this.allTabs = (TabLayout) findViewById(R.id.tabs);

        this.photoSlider = (SliderLayout) findViewById(R.id.sliderimages);
        // The slider shows page indicators at the bottom centre.
        this.photoSlider.setPresetTransformer(SliderLayout.Transformer.Default);
        this.photoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        this.photoSlider.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Visible);
        // With auto-cycling stopped, slides change only when the user swipes.
        this.photoSlider.stopAutoCycle();

        this.imgone = (ImageView) findViewById(R.id.dviewpic);
        this.mypic = (ImageView) findViewById(R.id.dviewmypic);
        // Shows the picture passed by the caller at once. A placeholder is drawn until Picasso has
        // loaded it.
        Picasso.with(this).load(this.imgpath).placeholder(R.drawable.userpic).into(this.imgone);
        // The vertical layout manager is attached to the similar-matches list further down.
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        this.ttmatch = (TextView) findViewById(R.id.dviewttmatch);
        this.imgproof = (ImageView) findViewById(R.id.dviewidimg);
        this.txtfabt = (TextView) findViewById(R.id.dviewfabt);
        this.txtfback = (TextView) findViewById(R.id.dviewfback);
        this.txtfincome = (TextView) findViewById(R.id.dviewfincome);
        this.txtff = (TextView) findViewById(R.id.dviewffo);
        this.txtfm = (TextView) findViewById(R.id.dviewfmo);
        this.txtfsis = (TextView) findViewById(R.id.dviewfsis);
        this.txtfsubcaste = (TextView) findViewById(R.id.dviewfsub);
        this.txtfgothra = (TextView) findViewById(R.id.dviewfgotra);
        this.txtflwith = (TextView) findViewById(R.id.dviewflive);
        this.txtfplace = (TextView) findViewById(R.id.dviewfoutof);

        this.isvefy = (TextView) findViewById(R.id.dviewverify);
        this.tnm = (TextView) findViewById(R.id.dviewnm);
        this.treligion = (TextView) findViewById(R.id.dviewreligion);
        this.tcaste = (TextView) findViewById(R.id.dviewcaste);
        this.tincome = (TextView) findViewById(R.id.dviewincome);
        this.tcity = (TextView) findViewById(R.id.dviewcity);
        this.tstate = (TextView) findViewById(R.id.dviewstate);
        this.tlang = (TextView) findViewById(R.id.dviewlang);
        this.tabt = (TextView) findViewById(R.id.dviewabt);
        this.tproby = (TextView) findViewById(R.id.dviewproby);
        this.thiedu = (TextView) findViewById(R.id.dviewhiedegree);
        this.tjob = (TextView) findViewById(R.id.dviewoccu);
        this.tearn = (TextView) findViewById(R.id.dviewearn);
        this.txtorg = (TextView) findViewById(R.id.dvieworg);
        this.txtyr = (TextView) findViewById(R.id.dviewwrfrom);

        this.txtage = (TextView) findViewById(R.id.dviewmage);
        this.txtheight = (TextView) findViewById(R.id.dviewmhie);
        this.txtstatus = (TextView) findViewById(R.id.dviewmstatus);
        this.txtreligion = (TextView) findViewById(R.id.dviewmreli);
        this.txtcaste = (TextView) findViewById(R.id.dviewmcaste);
        this.txtmlang = (TextView) findViewById(R.id.dviewmlang);
        this.txtdiet = (TextView) findViewById(R.id.dviewmdiet);
        this.txtsmoke = (TextView) findViewById(R.id.dviewmsmoke);
        this.txtdrink = (TextView) findViewById(R.id.dviewmdrink);
        this.txtcommp = (TextView) findViewById(R.id.dviewmcomp);
        this.txtbody = (TextView) findViewById(R.id.dviewmbody);
        this.txtchall = (TextView) findViewById(R.id.dviewmchall);

        this.txtage1 = (TextView) findViewById(R.id.dviewmage1);
        this.txtheight1 = (TextView) findViewById(R.id.dviewmhie1);
        this.txtstatus1 = (TextView) findViewById(R.id.dviewmstatus1);
        this.txtreligion1 = (TextView) findViewById(R.id.dviewmreli1);
        this.txtcaste1 = (TextView) findViewById(R.id.dviewmcaste1);
        this.txtmlang1 = (TextView) findViewById(R.id.dviewmlang1);
        this.txtdiet1 = (TextView) findViewById(R.id.dviewmdiet1);
        this.txtsmoke1 = (TextView) findViewById(R.id.dviewmsmoke1);
        this.txtdrink1 = (TextView) findViewById(R.id.dviewmdrink1);
        this.txtcommp1 = (TextView) findViewById(R.id.dviewmcomp1);
        this.txtbody1 = (TextView) findViewById(R.id.dviewmbody1);
        this.txtchall1 = (TextView) findViewById(R.id.dviewmchall1);
        this.txtkplace = (TextView) findViewById(R.id.dviewkplace);
        this.txtkdt = (TextView) findViewById(R.id.dviewkdt);
        this.txtastro = (TextView) findViewById(R.id.dviewkrashi);
        this.imgkundali = (ImageView) findViewById(R.id.dviewkimg);
        this.txtlhabit = (TextView) findViewById(R.id.dviewlhabit);
        this.txtlasset = (TextView) findViewById(R.id.dviewlasset);
        this.txtllang = (TextView) findViewById(R.id.dviewllang);
        this.txtlfood = (TextView) findViewById(R.id.dviewlfood);
        this.txtlhobby = (TextView) findViewById(R.id.dviewlhoby);
        this.txtlinterest = (TextView) findViewById(R.id.dviewlinter);
        this.txtlmusic = (TextView) findViewById(R.id.dviewlmusic);
        this.txtlbook = (TextView) findViewById(R.id.dviewlbook);
        this.txtldress = (TextView) findViewById(R.id.dviewldress);
        this.txtlsports = (TextView) findViewById(R.id.dviewlsport);
        this.txtlmovie = (TextView) findViewById(R.id.dviewlmovie);
        this.txtltv = (TextView) findViewById(R.id.dviewltv);
        this.txtld = (TextView) findViewById(R.id.dviewlvac);
        this.txtlread = (TextView) findViewById(R.id.dviewlread);

        this.icon1 = (ImageView) findViewById(R.id.icon1);
        this.icon2 = (ImageView) findViewById(R.id.icon2);
        this.icon3 = (ImageView) findViewById(R.id.icon3);
        this.icon4 = (ImageView) findViewById(R.id.icon4);
        this.icon5 = (ImageView) findViewById(R.id.icon5);
        this.icon6 = (ImageView) findViewById(R.id.icon6);
        this.icon7 = (ImageView) findViewById(R.id.icon7);
        this.icon8 = (ImageView) findViewById(R.id.icon8);
        this.icon9 = (ImageView) findViewById(R.id.icon9);
        this.icon10 = (ImageView) findViewById(R.id.icon10);
        this.icon11 = (ImageView) findViewById(R.id.icon11);
        this.icon12 = (ImageView) findViewById(R.id.icon12);
        this.recyclerView.setLayoutManager(llm);
        // Nested scrolling is off so the list moves with the surrounding NestedScrollView instead
        // of scrolling on its own.
        this.recyclerView.setNestedScrollingEnabled(false);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.ctl = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        this.ap = (AppBarLayout) findViewById(R.id.appbar);
        // Tapping the kundali image or the proof image opens whatever drawable that view holds at
        // that moment. If loading has not finished, that is still the placeholder.
        this.imgkundali.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Drawable dr = DetailsView.this.imgkundali.getDrawable();
                DetailsView.this.showimage(dr);
            }
        });
        this.imgproof.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Drawable dr = DetailsView.this.imgproof.getDrawable();
                DetailsView.this.showimage(dr);
            }
        });
        // Runs only after every view is bound, because setupTabLayout also starts the requests
        // whose callbacks write into those views.
        setupTabLayout();
        this.btinterest.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // "Madhyastha" users get a multi-choice dialog with two items labelled by the
                // current Adminstatus and Candistatus. Other users toggle directly on the button's
                // current label.
                if (SaveSharedPreference.getReGType(DetailsView.this).equalsIgnoreCase("Madhyastha")) {
                    final CharSequence[] items = new CharSequence[]{DetailsView.this.Adminstatus, DetailsView.this.Candistatus};
                    // Collects the ticked labels. Unticking removes the label, so only items still
                    // ticked when Submit is pressed are acted on.
                    final ArrayList<String> seletedItems = new ArrayList<>();
                    AlertDialog dialog = new AlertDialog.Builder(DetailsView.this).setTitle("Send Interest").setMultiChoiceItems(items, null, new DialogInterface.OnMultiChoiceClickListener() {
                        public void onClick( DialogInterface dialog, int indexSelected, boolean isChecked) {
                            if (isChecked) {
                                seletedItems.add(items[indexSelected].toString());
                            } else if (seletedItems.contains(items[indexSelected].toString())) {
                                seletedItems.remove(items[indexSelected].toString());
                            }
                        }
                    }).setPositiveButton("Close", new DialogInterface.OnClickListener() {
                        public void onClick( DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    }).setNegativeButton("Submit", new DialogInterface.OnClickListener() {
                        public void onClick( DialogInterface dialog, int id) {
                            // Each selected label triggers one call. Send Admin and Cancel Admin
                            // both call SubmitInterest.SendAdmin, and Send Candidate and Cancel
                            // Candidate both call SubmitInterest.Send. The label only decides the
                            // new button text and which status flips. Example: with "Send Admin"
                            // ticked, SendAdmin runs, the button reads "Cancel Interest", and
                            // Adminstatus becomes "Cancel Admin", so the next dialog offers
                            // cancelling.
                            int i = 0;
                            while (i < seletedItems.size()) {
                                String s = seletedItems.get(i);
                                if (s == "Send Admin") {
                                    SubmitInterest.SendAdmin(DetailsView.this.uid, DetailsView.this.cid, DetailsView.this);
                                    DetailsView.this.ttint.setText("Cancel Interest");
                                    DetailsView.this.imgint.setImageResource(R.drawable.ic_interest_color);
                                    DetailsView.this.Adminstatus = "Cancel Admin";
                                } else if (s == "Send Candidate") {
                                    SubmitInterest.Send(DetailsView.this.uid, DetailsView.this.cid, DetailsView.this);
                                    DetailsView.this.ttint.setText("Cancel Interest");
                                    DetailsView.this.imgint.setImageResource(R.drawable.ic_interest_color);
                                    DetailsView.this.Candistatus = "Cancel Candidate";
                                }
                                // This second if-chain runs for the same label after the first
                                // one. Each label text equals at most one of the four literals, so
                                // at most one branch acts per label.
                                if (s == "Cancel Admin") {
                                    SubmitInterest.SendAdmin(DetailsView.this.uid, DetailsView.this.cid, DetailsView.this);
                                    DetailsView.this.ttint.setText("Send Interest");
                                    DetailsView.this.imgint.setImageResource(R.drawable.ic_interest);
                                    DetailsView.this.Adminstatus = "Send Admin";
                                } else if (s == "Cancel Candidate") {
                                    SubmitInterest.Send(DetailsView.this.uid, DetailsView.this.cid, DetailsView.this);
                                    DetailsView.this.imgint.setImageResource(R.drawable.ic_interest);
                                    DetailsView.this.ttint.setText("Send Interest");
                                    DetailsView.this.Candistatus = "Send Candidate";
                                }
                                i++;
                            }
                            // Submitting with nothing ticked makes no call and only shows a hint.
                            if (seletedItems.size() == 0) {
                                Toast.makeText(DetailsView.this, "Select option !", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }).create();
                    dialog.show();
                } else if (DetailsView.this.ttint.getText().toString().equalsIgnoreCase("Send Interest")) {
                    SubmitInterest.Send(DetailsView.this.uid, DetailsView.this.cid, DetailsView.this);
                    DetailsView.this.imgint.setImageResource(R.drawable.ic_interest_color);
                    DetailsView.this.ttint.setText("Cancel Interest");
                } else {
                    SubmitInterest.Send(DetailsView.this.uid, DetailsView.this.cid, DetailsView.this);
                    DetailsView.this.imgint.setImageResource(R.drawable.ic_interest);
                    DetailsView.this.ttint.setText("Send Interest");
                }
            }
        });
        this.btshort.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The same AddSort.Send call is made in both branches. The label decides only the
                // new icon and text, so the label is the only client-side record of the shortlist
                // state.
                if (DetailsView.this.isshort.getText().toString().equalsIgnoreCase("Shortlist")) {
                    AddSort.Send(DetailsView.this.uid, DetailsView.this.cid, DetailsView.this);
                    DetailsView.this.imgshort.setImageResource(R.drawable.ic_star_color);
                    DetailsView.this.isshort.setText("Shortlisted");
                    return;
                }
                AddSort.Send(DetailsView.this.uid, DetailsView.this.cid, DetailsView.this);
                DetailsView.this.imgshort.setImageResource(R.drawable.ic_star_white);
                DetailsView.this.isshort.setText("Shortlist");
            }
        });
        this.btblock.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Blocking hides the shortlist, call and interest buttons with INVISIBLE, so they
                // keep their space. loaddataList uses GONE instead when the profile arrives
                // already blocked. The same BlockID.block call serves both directions.
                if (DetailsView.this.btblock.getText().toString().equalsIgnoreCase("Block")) {
                    BlockID.block(DetailsView.this.uid, DetailsView.this.cid, DetailsView.this);
                    DetailsView.this.blockimg.setImageResource(R.drawable.ic_block_black);
                    DetailsView.this.btblock.setText("Unblock");
                    DetailsView.this.btshort.setVisibility(View.INVISIBLE);
                    DetailsView.this.btcall.setVisibility(View.INVISIBLE);
                    DetailsView.this.btinterest.setVisibility(View.INVISIBLE);
                    return;
                }
                BlockID.block(DetailsView.this.uid, DetailsView.this.cid, DetailsView.this);
                DetailsView.this.blockimg.setImageResource(R.drawable.ic_block__white);
                DetailsView.this.btblock.setText("Block");
                DetailsView.this.btinterest.setVisibility(View.VISIBLE);
                DetailsView.this.btshort.setVisibility(View.VISIBLE);
                DetailsView.this.btcall.setVisibility(View.VISIBLE);
            }
        });
        this.btcall.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Free members get an upgrade prompt whose "Upgrade" button opens MemberPlan.
                // Other members can dial only after contactmo has been filled by the basic-details
                // response.
                if (SaveSharedPreference.getReGType(DetailsView.this).equalsIgnoreCase("free")) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DetailsView.this);
                    alertDialogBuilder.setMessage("Only paid Members can access contact details.\n\n Upgrade paid membership");
                    alertDialogBuilder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialogBuilder.setNegativeButton("Upgrade", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            DetailsView.this.startActivity(new Intent(DetailsView.this, MemberPlan.class));
                            dialog.dismiss();
                        }
                    });
                    alertDialogBuilder.create().show();
                } else if (DetailsView.this.contactmo.isEmpty()) {
                    Toast.makeText(DetailsView.this, "Contact Number Not Available !", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // ACTION_DIAL only opens the dialer with the number filled in and places
                        // no call, so no call permission is needed. Any failure to start it, such
                        // as having no dialer app, is ignored.
                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        callIntent.setData(Uri.parse("tel:" + DetailsView.this.contactmo));
                        DetailsView.this.startActivity(callIntent);
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * Shows a drawable in a zoomable PhotoView inside a dialog built from the showimgzoom layout.
     * The dialog b must exist before the close listener is built, because that listener dismisses
     * it.
     */
    public void showimage(Drawable dr) {
        android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.showimgzoom, null);
        dialogBuilder.setView(dialogView);
        final android.app.AlertDialog b=dialogBuilder.create();
        PhotoView img = (PhotoView) dialogView.findViewById(R.id.imgzoomcand);
        ImageButton btclose = (ImageButton) dialogView.findViewById(R.id.btclosezoom);
        btclose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                b.dismiss();
            }
        });
        img.setImageDrawable(dr);
        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        b.show();
    }

    /**
     * Adds the three tabs, maps each one to a set of visible sections, then starts the data
     * requests. The first tab is added already selected before the listener is attached, so the
     * listener does not run for it. The initial section visibility therefore comes from the
     * layout.
     */
    private void setupTabLayout() {
        this.allTabs.addTab(this.allTabs.newTab().setText("ABOUT"), true);
        this.allTabs.addTab(this.allTabs.newTab().setText("PARTNER EXPECTATIONS"));
        this.allTabs.addTab(this.allTabs.newTab().setText("YOUR COMPATIBILITY"));
        this.allTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            public void onTabReselected(TabLayout.Tab tab) {
            }

            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 (ABOUT) shows family, about, lifestyle and kundali and expands the app
                // bar. Tab 1 shows only the partner-expectation section. Tab 2 shows the match
                // table and the compatibility card. Each case sets all seven sections, so
                // switching tabs never leaves a section from the previous tab visible.
                switch (tab.getPosition()) {
                    case 0:
                        DetailsView.this.layfam.setVisibility(View.VISIBLE);
                        DetailsView.this.laymacth.setVisibility(View.GONE);
                        DetailsView.this.cardcomp.setVisibility(View.GONE);
                        DetailsView.this.layabt.setVisibility(View.VISIBLE);
                        DetailsView.this.laylife.setVisibility(View.VISIBLE);
                        DetailsView.this.laykund.setVisibility(View.VISIBLE);
                        DetailsView.this.laylookfor.setVisibility(View.GONE);
                        DetailsView.this.ap.setExpanded(true);
                        return;
                    case 1:
                        DetailsView.this.ap.setExpanded(false);
                        DetailsView.this.laylookfor.setVisibility(View.VISIBLE);
                        DetailsView.this.layfam.setVisibility(View.GONE);
                        DetailsView.this.laymacth.setVisibility(View.GONE);
                        DetailsView.this.cardcomp.setVisibility(View.GONE);
                        DetailsView.this.layabt.setVisibility(View.GONE);
                        DetailsView.this.laylife.setVisibility(View.GONE);
                        DetailsView.this.laykund.setVisibility(View.GONE);
                        return;
                    case 2:
                        DetailsView.this.ap.setExpanded(false);
                        DetailsView.this.layfam.setVisibility(View.GONE);
                        DetailsView.this.laymacth.setVisibility(View.VISIBLE);
                        DetailsView.this.cardcomp.setVisibility(View.VISIBLE);
                        DetailsView.this.layabt.setVisibility(View.GONE);
                        DetailsView.this.laylife.setVisibility(View.GONE);
                        DetailsView.this.laykund.setVisibility(View.GONE);
                        DetailsView.this.laylookfor.setVisibility(View.GONE);
                        return;
                    default:
                        return;
                }
            }
        });
        // All six requests go onto the queue together and may finish in any order. Each callback
        // writes only its own views, except that the expectations callback starts mylook.
        loaddataList();
        LoadFamily();
        loadlookfor();
        LoadLife();
        loadsimilar();
        addrecent();
    }

    /**
     * Appends one slide per map entry and stores the entry's key under "extra" in that slide's
     * bundle. HashMap iteration order is not defined, so slide order need not follow the key
     * numbers. A second call adds slides rather than replacing the existing ones.
     */
    public void sliderimg(HashMap<String, String> file_maps) {

        for (String name : file_maps.keySet()) {
            DefaultSliderView textSliderView = new DefaultSliderView(this);
            textSliderView
                    .image(file_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit);

            //add your extra information
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle()
                    .putString("extra", name);

            photoSlider.addSlider(textSliderView);
        }
    }

    /**
     * Fetches the viewed profile by ProID and the viewer's uid. It fills the header, about,
     * career, kundali and proof views and the photo slider, then sets the shortlist, interest and
     * block controls from the server's yes/no flags. A cancellable progress dialog stays up until
     * a response or an error arrives.
     */
    private void loaddataList() {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("loading data...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, this.url_basic, new Response.Listener<String>() {
            public void onResponse(String response) {
                System.out.print("" + response);
                // Dismissal is guarded because the dialog may already be gone when the response
                // arrives.
                try {
                    pDialog.dismiss();
                } catch (Exception e) {
                }
                try {
                    // Expects a JSON object holding a "basic" array. A missing key or field throws
                    // JSONException, which stops filling at that field and leaves the remaining
                    // views as the layout had them.
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("basic");
                    // Every row overwrites the same views, so with several rows the last one wins.
                    // The slider, however, receives slides from every row.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);
                        HashMap<String, String> file_maps = new HashMap<>();
                        // Free members see the profile id in place of the name.
                        if(regtype.equalsIgnoreCase("free"))
                            DetailsView.this.tnm.setText(c.getString("proid"));
                        else
                        DetailsView.this.tnm.setText(c.getString("nm"));

                        // treligion is labelled with the height, and tcaste joins religion and
                        // caste with a colon: religion "A" and caste "B" give "A : B".
                        DetailsView.this.treligion.setText("Height : " + c.getString("height"));
                        DetailsView.this.ttrel.setText(c.getString("religion"));
                        DetailsView.this.ttcaste.setText(c.getString("caste"));
                        DetailsView.this.tlang.setText(c.getString("lang"));
                        DetailsView.this.tcaste.setText(c.getString("religion") + " : " + c.getString("caste"));
                        DetailsView.this.tcity.setText(c.getString("city"));
                        DetailsView.this.tstate.setText(c.getString("state"));
                        DetailsView.this.tincome.setText(c.getString("income"));
                        DetailsView.this.tearn.setText(c.getString("income"));
                        DetailsView.this.txtadrs.setText("Address : " + c.getString("adrs"));
                        // Stored for the call button rather than shown on screen.
                        DetailsView.this.contactmo = c.getString("mno");
                        DetailsView.this.tjob.setText(c.getString("occu"));
                        DetailsView.this.txtorg.setText(c.getString("org"));
                        DetailsView.this.txtyr.setText(c.getString("period"));
                        DetailsView.this.thiedu.setText(c.getString("eduhi"));
                        String isfy = c.getString("verify");
                        // The verified badge shows only for "yes", ignoring case. Any other value
                        // hides it.
                        if (isfy.equalsIgnoreCase("yes")) {
                            DetailsView.this.isvefy.setVisibility(View.VISIBLE);
                        } else {
                            DetailsView.this.isvefy.setVisibility(View.GONE);
                        }

                        DetailsView.this.txtkplace.setText(c.getString("kplace"));
                        // dob and kbtime are joined by a single comma with no space.
                        DetailsView.this.txtkdt.setText(c.getString("dob") + "," + c.getString("kbtime"));
                        DetailsView.this.txtastro.setText(c.getString("krashi"));
                        DetailsView.this.tabt.setText(c.getString("userabt"));
                        DetailsView.this.tproby.setText("Profile Managed by : " + c.getString("proby"));
                        // Spaces are percent-encoded before loading. An empty path hides the
                        // kundali image instead of showing the placeholder.
                        String imgpath = c.getString("kimg").replace(" ", "%20");
                        if (!imgpath.isEmpty()) {
                            Picasso.with(DetailsView.this).load(imgpath).placeholder(R.drawable.imgplace).into(DetailsView.this.imgkundali);
                        } else {
                            DetailsView.this.imgkundali.setVisibility(View.GONE);
                        }
                        String imgidpath = c.getString("proof").replace(" ", "%20");

// Any failure while loading the proof image is ignored. An empty proof path hides the whole proof
// block, not just the image.
try {
    if (!imgidpath.isEmpty()) {
        Picasso.with(DetailsView.this).load(imgidpath).placeholder(R.drawable.imgplace).into(DetailsView.this.imgproof);
    } else {
        DetailsView.this.layproof.setVisibility(View.GONE);
    }
}catch (Exception e){

}
                        // Each non-empty image name is joined to the shared base path, and its
                        // spaces are encoded. Example: path "p/" with img "a b.jpg" gives
                        // "p/a%20b.jpg". Empty names are skipped, so a profile with only two
                        // pictures gets two slides.
                        String path = c.getString("path");
                        String img1 = c.getString("img");
                        String img2 = c.getString("img1");
                        String img3 = c.getString("img2");
                        String img4 = c.getString("img3");
                        String img5 = c.getString("img4");
                        if (!img1.isEmpty()) {
                            file_maps.put("img1", path + img1.replace(" ", "%20"));
                        }
                        if (!img2.isEmpty()) {
                            file_maps.put("img2", path + img2.replace(" ", "%20"));
                        }
                        if (!img3.isEmpty()) {
                            file_maps.put("img3", path + img3.replace(" ", "%20"));
                        }
                        if (!img4.isEmpty()) {
                            file_maps.put("img4", path + img4.replace(" ", "%20"));
                        }

                        if (!img5.isEmpty()) {
                            file_maps.put("img5", path + img5.replace(" ", "%20"));
                        }

                        DetailsView.this.sliderimg(file_maps);
                        // The shortlist flag sets the label that the shortlist button later reads
                        // to decide its next state.
                        String issort1 = c.getString("short");
                        if (issort1.equalsIgnoreCase("yes")) {
                            DetailsView.this.imgshort.setImageResource(R.drawable.ic_star_color);
                            DetailsView.this.isshort.setText("Shortlisted");
                        } else {
                            DetailsView.this.imgshort.setImageResource(R.drawable.ic_star_white);
                            DetailsView.this.isshort.setText("Shortlist");
                        }

                        // The candidate interest flag sets the button and Candistatus, so the
                        // first dialog offers the opposite action.
                        String isint = c.getString("interest");
                        if (isint.equalsIgnoreCase("yes")) {
                            DetailsView.this.imgint.setImageResource(R.drawable.ic_interest_color);
                            DetailsView.this.ttint.setText("Cancel Interest");
                            DetailsView.this.Candistatus = "Cancel Candidate";
                        } else {
                            DetailsView.this.imgint.setImageResource(R.drawable.ic_interest);
                            DetailsView.this.ttint.setText("Send Interest");
                            DetailsView.this.Candistatus = "Send Candidate";
                        }

                        // For "Madhyastha" users the admin flag is applied after the candidate
                        // flag. The button icon and text then follow the admin state, while
                        // Candistatus still holds the candidate state.
                        if (SaveSharedPreference.getReGType(DetailsView.this).equalsIgnoreCase("Madhyastha")) {
                            String adminintest = c.getString("admin");
                            if (adminintest.equalsIgnoreCase("yes")) {
                                DetailsView.this.imgint.setImageResource(R.drawable.ic_interest_color);
                                DetailsView.this.ttint.setText("Cancel Interest");
                                DetailsView.this.Adminstatus = "Cancel Admin";
                            } else {
                                DetailsView.this.imgint.setImageResource(R.drawable.ic_interest);
                                DetailsView.this.ttint.setText("Send Interest");
                                DetailsView.this.Adminstatus = "Send Admin";
                            }
                        }

                        String isblock = c.getString("block");
                        // A blocked profile shows "Unblock" and removes the call, interest and
                        // shortlist buttons entirely. Any other value restores all three.
                        if (isblock.equalsIgnoreCase("yes")) {
                            DetailsView.this.blockimg.setImageResource(R.drawable.ic_block_black);
                            DetailsView.this.btblock.setText("Unblock");
                            DetailsView.this.btcall.setVisibility(View.GONE);
                            DetailsView.this.btinterest.setVisibility(View.GONE);
                            DetailsView.this.btshort.setVisibility(View.GONE);
                        } else {
                            DetailsView.this.blockimg.setImageResource(R.drawable.ic_block__white);
                            DetailsView.this.btblock.setText("Block");
                            DetailsView.this.btcall.setVisibility(View.VISIBLE);
                            DetailsView.this.btinterest.setVisibility(View.VISIBLE);
                            DetailsView.this.btshort.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // On a network error only the progress dialog is closed, and no message is shown.
            public void onErrorResponse( VolleyError error) {
                pDialog.dismiss();

            }
        }) {
            // Volley sends these pairs as the form body of the POST.
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("id", DetailsView.this.ProID);
                params.put("uid", DetailsView.this.uid);
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * Fills the family section from the "family" array for cid. Each row overwrites the same
     * views. Errors and parse failures leave the fields as the layout had them.
     */
    private void LoadFamily() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, this.url_family, new Response.Listener<String>() {
            public void onResponse(String response) {
                System.out.print("" + response);
                try {
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("family");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);
                        DetailsView.this.txtfabt.setText(c.getString("about"));
                        // Background joins value, type and status with commas. The line after it
                        // puts sisters and brothers on two lines.
                        DetailsView.this.txtfback.setText(c.getString("familyValue") + "," + c.getString("familyType") + "," + c.getString("familyStatus"));
                        DetailsView.this.txtff.setText(c.getString("fatherOccupation"));
                        DetailsView.this.txtfm.setText(c.getString("motherOccupation"));
                        DetailsView.this.txtfsis.setText(c.getString("sisters") + "\n" + c.getString("brothers"));
                        DetailsView.this.txtfsubcaste.setText(c.getString("subcaste"));
                        DetailsView.this.txtfgothra.setText(c.getString("gothra"));
                        DetailsView.this.txtflwith.setText(c.getString("liveWithparents"));
                        // City and country are joined by a comma with no space.
                        DetailsView.this.txtfplace.setText(c.getString("city") + "," + c.getString("country"));
                        DetailsView.this.txtfincome.setText(c.getString("familyincome"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse( VolleyError error) {
            }
        }) {
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("id", DetailsView.this.cid);
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * Fills the partner-expectation section and the compatibility table from the "look" array for
     * cid. Some fields land in two views; age, for example, goes into both txtage and txtage1.
     * txtbody receives "eduhigh", while txtbody1 receives "body".
     */
    private void loadlookfor() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, this.url_look, new Response.Listener<String>() {
            public void onResponse(String response) {
                System.out.print("" + response);
                try {
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("look");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);
                        DetailsView.this.txtage.setText(c.getString("age"));
                        DetailsView.this.txtheight.setText(c.getString("height"));
                        DetailsView.this.txtstatus.setText(c.getString("status"));
                        DetailsView.this.txtreligion.setText(c.getString("religion"));
                        DetailsView.this.txtcaste.setText(c.getString("caste"));
                        DetailsView.this.subcaste.setText(c.getString("sub"));
                        DetailsView.this.txtmlang.setText(c.getString("mother"));
                        DetailsView.this.txtdiet.setText(c.getString("diet"));
                        DetailsView.this.txtsmoke.setText(c.getString("smoke"));
                        DetailsView.this.txtdrink.setText(c.getString("drink"));
                        DetailsView.this.txtcommp.setText(c.getString("compl"));
                        DetailsView.this.txtbody.setText(c.getString("eduhigh"));
                        DetailsView.this.txtchall.setText(c.getString("chall"));
                        DetailsView.this.txtage1.setText(c.getString("age"));
                        DetailsView.this.txtheight1.setText(c.getString("height"));
                        DetailsView.this.txtcity.setText(c.getString("city") + "," + c.getString("country"));
                        DetailsView.this.txtstatus1.setText(c.getString("status"));
                        DetailsView.this.txtedu.setText(c.getString("eduhigh"));
                        DetailsView.this.txtoccu.setText(c.getString("occu"));
                        DetailsView.this.txtincom.setText(c.getString("income"));
                        DetailsView.this.txtreligion1.setText(c.getString("religion"));
                        DetailsView.this.txtcaste1.setText(c.getString("caste"));
                        DetailsView.this.txtmlang1.setText(c.getString("mother"));
                        DetailsView.this.txtmanglik.setText(c.getString("manglik"));
                        DetailsView.this.txtdiet1.setText(c.getString("diet"));
                        DetailsView.this.txtsmoke1.setText(c.getString("smoke"));
                        DetailsView.this.txtdrink1.setText(c.getString("drink"));
                        DetailsView.this.txtcommp1.setText(c.getString("compl"));
                        DetailsView.this.txtbody1.setText(c.getString("body"));
                        DetailsView.this.txtchall1.setText(c.getString("chall"));
                        // mylook reads txtage, txtheight, txtstatus, txtbody, txtreligion,
                        // txtmlang, txtcaste and txtdiet, so it must run after they are set. It is
                        // called once per row, so n rows queue n scoring requests.
                        DetailsView.this.mylook();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse( VolleyError error) {
            }
        }) {
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("id", DetailsView.this.cid);
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * Fetches the viewer's own data with id = uid, shows the viewer's photo in mypic, and scores
     * it against the expectations already on screen. Eight checks each set one icon to a coloured
     * or grey tick and add one to m on a match. Icons 4, 6, 11 and 12 are not touched here.
     */
    private void mylook() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, this.url_lifeuser, new Response.Listener<String>() {
            public void onResponse(String response) {
                System.out.print("" + response);
                try {
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("life");
                    // m is declared outside the loop, so matches from every row add into one
                    // count.
                    int m = 0;
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject c = jsonArray.getJSONObject(i);
                        String age = c.getString("age");
                        String height = c.getString("height");
                        String status = c.getString("status");
                        String rel = c.getString("religion");
                        String caste = c.getString("caste");
                        String mlang = c.getString("lang");
                        String diet = c.getString("diet");
                        String body = c.getString("edu");
                        String impath1 = c.getString("img").replace(" ", "%20");
                        Picasso.with(DetailsView.this).load(impath1).placeholder(R.drawable.userpic).into(DetailsView.this.mypic);

                        String tth = DetailsView.this.txtheight.getText().toString();
                        double minh = 0.0;
                        double maxh = 0.0;
                        double rh = Double.NaN;
                        try {

                            // The range text is split on "to". Example: "5.2 to 5.8" gives 5.2 and
                            // 5.8, because parseDouble ignores the surrounding spaces, so a viewer
                            // height of "5.5" matches. Any parse failure or a missing upper part
                            // leaves rh as NaN.
                            String[] ss = tth.split("to");

                            minh = Double.parseDouble(ss[0]);
                            maxh = Double.parseDouble(ss[1]);
                            rh = Double.parseDouble(height);

                        }catch(Exception e){

                        }

                        // NaN fails both comparisons, so an unreadable range or height shows the
                        // grey tick.
                        if (rh >= minh && rh <= maxh) {
                            DetailsView.this.icon1.setBackgroundResource(R.drawable.ic_check);
                            m++;
                        } else {
                            DetailsView.this.icon1.setBackgroundResource(R.drawable.ic_check_gray);
                        }

                        String ttage = DetailsView.this.txtage.getText().toString();
                        int minage = 0;
                        int maxage = 0;
                        int rage = -1;
                        try {


                            // The age range is read by fixed positions, characters 0-1 and 6-7, so
                            // "21 to 30" gives 21 and 30. Text of any other shape, such as
                            // "21-30", throws and is caught, and rage then stays -1.
                            minage = Integer.parseInt(ttage.substring(0, 2));
                            maxage = Integer.parseInt(ttage.substring(6, 8));
                            rage=Integer.parseInt(age);
                        }catch(Exception e){

                        }

                        // rage of -1 lies below any range that parsed, and below 0..0 if nothing
                        // parsed, so a parse failure always gives the grey tick.
                        if (rage >= minage && rage <= maxage) {
                            DetailsView.this.icon2.setBackgroundResource(R.drawable.ic_check);
                            m++;
                        } else {
                            DetailsView.this.icon2.setBackgroundResource(R.drawable.ic_check_gray);
                        }

                        // A text check passes when the viewer's value contains the expectation
                        // text, case-sensitively. An empty expectation is contained in every
                        // string and therefore counts as a match.
                        if (status.contains(DetailsView.this.txtstatus.getText())) {
                            DetailsView.this.icon3.setBackgroundResource(R.drawable.ic_check);
                            m++;
                        } else {
                            DetailsView.this.icon3.setBackgroundResource(R.drawable.ic_check_gray);
                        }

                        // txtbody holds the expected education ("eduhigh" from the look response).
                        // It is compared with the viewer's "edu" field.
                        if (body.contains(DetailsView.this.txtbody.getText())) {
                            DetailsView.this.icon5.setBackgroundResource(R.drawable.ic_check);
                            m++;
                        } else {
                            DetailsView.this.icon5.setBackgroundResource(R.drawable.ic_check_gray);
                        }

                        if (rel.contains(DetailsView.this.txtreligion.getText())) {
                            DetailsView.this.icon7.setBackgroundResource(R.drawable.ic_check);
                            m++;
                        } else {
                            DetailsView.this.icon7.setBackgroundResource(R.drawable.ic_check_gray);
                        }

                        if (mlang.contains(DetailsView.this.txtmlang.getText())) {
                            DetailsView.this.icon8.setBackgroundResource(R.drawable.ic_check);
                            m++;
                        } else {
                            DetailsView.this.icon8.setBackgroundResource(R.drawable.ic_check_gray);
                        }

                        if (caste.contains(DetailsView.this.txtcaste.getText())) {
                            DetailsView.this.icon9.setBackgroundResource(R.drawable.ic_check);
                            m++;
                        } else {
                            DetailsView.this.icon9.setBackgroundResource(R.drawable.ic_check_gray);
                        }

                        if (diet.contains(DetailsView.this.txtdiet.getText())) {
                            DetailsView.this.icon10.setBackgroundResource(R.drawable.ic_check);
                            m++;
                        } else {
                            DetailsView.this.icon10.setBackgroundResource(R.drawable.ic_check_gray);
                        }


                    }

                    // Shows m against a fixed 8, the number of checks above. Example: matching
                    // height, age and religion gives "3 of 8 Matching".
                    DetailsView.this.ttmatch.setText(m + " of 8 Matching");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse( VolleyError error) {
            }
        }) {
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("id", DetailsView.this.uid);
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * Fills the lifestyle views from the "life" array for cid. Habits and assets are built as
     * labelled comma lists, so house "yes" and car "no" give "Own a House -  yes,Own a Car - no".
     */
    private void LoadLife() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, this.url_life, new Response.Listener<String>() {
            public void onResponse(String response) {
                System.out.print("" + response);
                try {
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("life");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);
                        DetailsView.this.txtlhabit.setText("Dietary - " + c.getString("dietaryhabits") + ",Smoking Habits - " + c.getString("smoke") + ",Drinking Habits - " + c.getString("drink"));
                        DetailsView.this.txtlasset.setText("Own a House -  " + c.getString("house") + ",Own a Car - " + c.getString("car"));
                        DetailsView.this.txtllang.setText(c.getString("language"));
                        DetailsView.this.txtlfood.setText(c.getString("foodcook"));
                        DetailsView.this.txtlhobby.setText(c.getString("hobbies"));
                        DetailsView.this.txtlinterest.setText(c.getString("interest"));
                        DetailsView.this.txtlmusic.setText(c.getString("favMusic"));
                        DetailsView.this.txtlbook.setText(c.getString("favBook"));
                        DetailsView.this.txtldress.setText(c.getString("dressstyle"));
                        DetailsView.this.txtlsports.setText(c.getString("sport"));
                        DetailsView.this.txtlmovie.setText(c.getString("movies"));
                        DetailsView.this.txtlread.setText(c.getString("favRead"));
                        DetailsView.this.txtltv.setText(c.getString("tvshows"));
                        DetailsView.this.txtld.setText(c.getString("vacationPlace"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse( VolleyError error) {
            }
        }) {
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("id", DetailsView.this.cid);
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the shared queue ends its dispatchers, so queued requests are not processed
        // once the screen is destroyed.
        requestQueue.stop();
    }

    /**
     * The toolbar up arrow takes the same path as the back key, so the result is set either way.
     */
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Returns RESULT_OK with "result" = "load" to the caller before finishing. The exit animation
     * is set right after finish() so that it replaces the default closing transition.
     */
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("result", "load");
        setResult(RESULT_OK, returnIntent);
        finish();
        overridePendingTransitionExit();
    }

    /**
     * The enter animation pair is used from onCreate, and the exit pair below from onBackPressed.
     */
    protected void overridePendingTransitionEnter() {
        overridePendingTransition(R.anim.slide_to_left, R.anim.slide_from_left);
    }

    protected void overridePendingTransitionExit() {
        overridePendingTransition(R.anim.slide_to_right, R.anim.slide_from_right);
    }

    /**
     * Records this visit, with the viewer as id and the viewed member as vid. The response is only
     * printed and errors are ignored.
     */
    public void addrecent() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, this.url_add, new Response.Listener<String>() {
            public void onResponse(String response) {
                System.out.print("recent" + response);
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse( VolleyError error) {
            }
        }) {
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("id", DetailsView.this.uid);
                params.put("vid", DetailsView.this.cid);
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * Requests matches for the viewer's stored gender type and uid and builds one SetGetMethod per
     * row. It skips the profile now on screen, whose id equals cid ignoring case. It then sets a
     * new adapter with the result, so a later call replaces the list rather than appending to it.
     */
    public void loadsimilar() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, this.url, new Response.Listener<String>() {
            public void onResponse(String response) {
                System.out.print("data" + response);
                try {
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("daily");
                    List<SetGetMethod> result = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);
                        SetGetMethod ss = new SetGetMethod();
                        String did = c.getString("id");
                        ss.setId(c.getString("id"));
                        ss.setProfileID(c.getString("proid"));

                        // As on the main card, free members see profile ids instead of names.
                        if(SaveSharedPreference.getReGType(DetailsView.this).equalsIgnoreCase("free")) {
                            ss.setName(c.getString("proid"));
                        }
                        else
                         ss.setName(c.getString("name"));
                        // The age line joins age and height with one space: "27" and "5.6" give
                        // "27 5.6".
                        ss.setAge(c.getString("age") + " " + c.getString("height"));
                        ss.setCaste(c.getString("caste"));
                        ss.setIncome(c.getString("income"));
                        ss.setProfilePic(c.getString("img").replace(" ", "%20"));
                        ss.setHeight(c.getString("height"));
                        ss.setMotherTongue(c.getString("lang"));

                        // The admin check runs after this one, and both call setInterest, so the
                        // row's button label follows the admin flag. The candidate and admin
                        // statuses are stored separately for the dialog.
                        if (c.getString("isinterest").equalsIgnoreCase("yes")) {
                            ss.setInterest("CANCEL INTEREST");
                            ss.setCandistatus("Cancel Candidate");
                        } else {
                            ss.setInterest("SEND INTEREST");
                            ss.setCandistatus("Send Candidate");
                        }

                        if (c.getString("admin").equalsIgnoreCase("yes")) {
                            ss.setInterest("CANCEL INTEREST");
                            ss.setAdminstatus("Cancel Admin");
                        } else {
                            ss.setInterest("SEND INTEREST");
                            ss.setAdminstatus("Send Admin");
                        }


                        // Keeps the member already on screen out of the similar list.
                        if (!did.equalsIgnoreCase(DetailsView.this.cid)) {
                            result.add(ss);
                        }
                    }
                    DetailsView.this.recyclerView.setAdapter(new CardAdapter(result));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse( VolleyError error) {
            }
        }) {
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("type", SaveSharedPreference.getUserGender(DetailsView.this));
                params.put("uid", DetailsView.this.uid);
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * Binds similar-profile rows to the fullcard_view layout. Each row's interest dialog mutates
     * that row's SetGetMethod, so the status labels persist across rebinds for as long as this
     * adapter holds the list.
     */
    public class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> {
        List<SetGetMethod> list = new ArrayList<>();

        public CardAdapter(List<SetGetMethod> list) {
            this.list = list;
        }

        public int getItemCount() {
            return this.list.size();
        }

        public SetGetMethod getItem(int i) {
            return this.list.get(i);
        }

        public ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fullcard_view, parent, false);
            return new ViewHolder(itemView);
        }

        public void onBindViewHolder( ViewHolder holder, int position) {
            // data is final so the row's click listeners can read it and update it later.
            final SetGetMethod data = this.list.get(position);
            holder.title.setText(data.getName());
            holder.age.setText(data.getAge());
            holder.caste.setText(data.getCaste());
            holder.lang.setText(data.getMotherTongue());
            holder.income.setText(data.getIncome());
            String path = data.getProfilePic();
            // The interest label is passed through Html.fromHtml before display.
            holder.btsendint.setText(Html.fromHtml(data.getInterest()));

            Picasso.with(DetailsView.this).load(path).placeholder(R.drawable.imgplace).into(holder.cardimage);
            // Opens a new DetailsView on top of this one, passing the row's profile id, key and
            // picture under the same three extras that onCreate reads.
            holder.card.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(DetailsView.this, DetailsView.class);
                    intent.putExtra("id", data.getProfileID());
                    intent.putExtra("cid", data.getId());
                    intent.putExtra("img", data.getProfilePic());
                    DetailsView.this.startActivity(intent);
                }
            });

            // Mirrors the screen's interest button but targets the row's member (data.getId()). It
            // stores the statuses on the row object instead of the activity fields and changes
            // only the text, since a row has no interest icon.
            holder.btsendint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SaveSharedPreference.getReGType(DetailsView.this).equalsIgnoreCase("Madhyastha")) {
                        final CharSequence[] items = new CharSequence[]{data.getAdminstatus(), data.getCandistatus()};
                        final ArrayList<String> seletedItems = new ArrayList<>();

                        AlertDialog dialog = new AlertDialog.Builder(DetailsView.this).setTitle("Send Interest").setMultiChoiceItems(items, null, new DialogInterface.OnMultiChoiceClickListener() {
                            public void onClick( DialogInterface dialog, int indexSelected, boolean isChecked) {
                                if (isChecked) {
                                    seletedItems.add(items[indexSelected].toString());
                                } else if (seletedItems.contains(items[indexSelected].toString())) {
                                    seletedItems.remove(items[indexSelected].toString());
                                }
                            }
                        }).setPositiveButton("Close", new DialogInterface.OnClickListener() {
                            public void onClick( DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        }).setNegativeButton("Submit", new DialogInterface.OnClickListener() {
                            public void onClick( DialogInterface dialog, int id) {
                                int i = 0;
                                // Each ticked label triggers one call with the same pairing as the
                                // main dialog: both Admin labels call SendAdmin and both Candidate
                                // labels call Send. The label decides the new upper-case button
                                // text and which status on data flips.
                                while (i < seletedItems.size()) {
                                    String s = seletedItems.get(i);
                                    if (s == "Send Admin") {
                                        SubmitInterest.SendAdmin(DetailsView.this.uid, data.getId(), DetailsView.this);
                                        holder.btsendint.setText("CANCEL INTEREST");
                                        data.setAdminstatus("Cancel Admin");
                                    } else if (s == "Send Candidate") {
                                        SubmitInterest.Send(DetailsView.this.uid, data.getId(), DetailsView.this);
                                        holder.btsendint.setText("CANCEL INTEREST");
                                        data.setCandistatus("Cancel Candidate");
                                    }
                                    if (s == "Cancel Admin") {
                                        SubmitInterest.SendAdmin(DetailsView.this.uid, data.getId(), DetailsView.this);
                                        holder.btsendint.setText("SEND INTEREST");
                                        data.setAdminstatus("Send Admin");
                                    } else if (s == "Cancel Candidate") {
                                        SubmitInterest.Send(DetailsView.this.uid, data.getId(), DetailsView.this);
                                        holder.btsendint.setText("SEND INTEREST");
                                        data.setCandistatus("Send Candidate");
                                    }
                                    i++;
                                }
                                // As in the main dialog, submitting with nothing ticked only shows
                                // a hint.
                                if (seletedItems.size() == 0) {
                                    Toast.makeText(DetailsView.this, "Select option !", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }).create();
                        dialog.show();
                    } else if (holder.btsendint.getText().toString().equalsIgnoreCase("Send Interest")) {
                        SubmitInterest.Send(DetailsView.this.uid, data.getId(), DetailsView.this);
                        holder.btsendint.setText("CANCEL INTEREST");
                    } else {
                        SubmitInterest.Send(DetailsView.this.uid, data.getId(), DetailsView.this);
                        holder.btsendint.setText("SEND INTEREST");
                    }
                }
            });
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        /**
         * Looks up the row views once per inflated row. A recycled holder gets new data and new
         * listeners in onBindViewHolder.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            SetGetMethod SetGetMethod;
            ImageView cardimage;
            TextView title;
            CardView card;
            TextView btsendint;
            TextView age;
            TextView caste;
            TextView lang;
            TextView income;

            public ViewHolder(View itemView) {
                super(itemView);
                this.cardimage = (ImageView) itemView.findViewById(R.id.cardimage1);
                this.title = (TextView) itemView.findViewById(R.id.cardtitle1);
                this.card = (CardView) itemView.findViewById(R.id.card_view1);
                this.btsendint = (TextView) itemView.findViewById(R.id.txtsendinterest1);
                this.age = (TextView) itemView.findViewById(R.id.cardage1);
                this.caste = (TextView) itemView.findViewById(R.id.cardcaste1);
                this.lang = (TextView) itemView.findViewById(R.id.cardlang1);
                this.income = (TextView) itemView.findViewById(R.id.cardincome1);
            }
        }
    }
}
