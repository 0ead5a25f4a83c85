/*
 * Shows the user's stored membership type and offers two actions: one opens the dialer with a
 * number, the other starts paying for a fixed-price plan. The plan button sets amount, plan and
 * expdt, then gopay passes merchant settings, a random order id and the amount to WebViewActivity
 * for a result. When that activity returns exactly "Transaction Successful!", loaddataList posts
 * the plan change to the server and reports the reply in a dialog or toast. Those three fields
 * must be set before gopay runs, because the later update reads them.
 */
package galletix.vivah.sansta;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import galletix.vivah.sansta.utility.ServiceUtility;
import galletix.vivah.sansta.utility.WebViewActivity;

public class MemberPlan extends AppCompatActivity {

    Button btspe,btmdya;
    LinearLayout layplan;
    TextView txtplan;
    /**
     * Order id for the current attempt, regenerated from randomNum on every gopay call.
     */
    String ordnop;
    Integer randomNum;
    /**
     * Passed to the payment screen; gopay refuses to start if this or accessCode trims to empty.
     */
    String merchantId = "YOUR_MERCHANT_ID";
    String accessCode = "YOUR_ACCESS_CODE";
    String currency = "INR";
    String redirectUrl = "https://www.app-backend.example/MobileApp/pay/ccavResponseHandler.php";
    String cancelUrl="https://www.app-backend.example/MobileApp/pay/cancel.php";
    String rsaKeyUrl="http://www.rsa-host.example/MobileApp/appRsa/GetRSA.php";
    /**
     * Empty until the plan button sets it; an empty amount makes gopay show an error toast instead
     * of opening the payment screen.
     */
    String amount="";
    String plan="";
    String url="https://www.app-backend.example/MobileApp/UpdatePlan.php";
    /**
     * Set to the current date as yyyy-MM-dd when the plan button is pressed, and sent as "dt" with
     * the plan update.
     */
    String expdt="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransitionEnter();
        setContentView(R.layout.activity_member_plan);
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }catch (Exception e){}
        setTitle("Membership Plan");
        findViewById(R.id.cardplan).setVisibility(View.VISIBLE);
         btspe=(Button) findViewById(R.id.btspecial);
         btmdya=(Button)findViewById(R.id.btmadhya);
        String datetime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());


        txtplan=(TextView) findViewById(R.id.txtcrpln);
        // Reads the stored type once, at creation.
        txtplan.setText("Your Current Plan : "+SaveSharedPreference.getReGType(MemberPlan.this));
        String exp=SaveSharedPreference.getRegExpDt(MemberPlan.this);

        btmdya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    // ACTION_DIAL only fills in the number in the dialer, so no call permission is
                    // needed; the catch covers a device with no dialer to handle it.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                 intent.setData(Uri.parse("tel:0000000000"));
                 startActivity(intent);
                }catch (Exception e){}
            }
        });

        btspe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    // loaddataList's getParams reads these fields after the payment returns, so
                    // they have to be set here, before gopay.
                    amount="1500";
                    plan="Special Membership";
                    expdt=new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());

                    gopay();
                }catch (Exception e){}
            }
        });

    }
    @Override
    public boolean onSupportNavigateUp(){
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

    public void gopay(){

        // A new order id is drawn for every attempt via ServiceUtility.randInt with bounds 0 and
        // 9999999.
        randomNum = ServiceUtility.randInt(0, 9999999);
        ordnop=randomNum.toString();

        String vAccessCode = ServiceUtility.chkNull(accessCode).toString().trim();
        String vMerchantId = ServiceUtility.chkNull(merchantId).toString().trim();
        String vCurrency = ServiceUtility.chkNull(currency).toString().trim();
        String vAmount = ServiceUtility.chkNull(amount).toString().trim();
        // All four values must be non-empty after chkNull and trim; otherwise no payment screen
        // opens.
        if(!vAccessCode.equals("") && !vMerchantId.equals("") && !vCurrency.equals("") && !vAmount.equals("")){
            Intent intent = new Intent(this,WebViewActivity.class);
            intent.putExtra("access_code", ServiceUtility.chkNull(accessCode).toString().trim());
            intent.putExtra("merchant_id", ServiceUtility.chkNull(merchantId).toString().trim());
            intent.putExtra("order_id", ServiceUtility.chkNull(ordnop).toString().trim());
            intent.putExtra("currency", ServiceUtility.chkNull(currency).toString().trim());
            intent.putExtra("amount", ServiceUtility.chkNull(amount).toString().trim());
            System.out.println("resp**********************order id"+ordnop);

            intent.putExtra("billing_country", "India");

            intent.putExtra("redirect_url", ServiceUtility.chkNull(redirectUrl).toString().trim());
            intent.putExtra("cancel_url", ServiceUtility.chkNull(cancelUrl).toString().trim());
            intent.putExtra("rsa_key_url", ServiceUtility.chkNull(rsaKeyUrl).toString().trim());

            // Request code 111 is what onActivityResult matches to recognise this reply.
            startActivityForResult(intent,111);
        }else{
            Toast.makeText(this,"payment error reload page",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 111 that carries data is handled; a cancelled screen
        // or any other code is ignored without a message.
        if(requestCode == 111 && resultCode == RESULT_OK&&data!= null){
            try {
                String result=data.getStringExtra("result");
                // The match is exact and case-sensitive; any other text is shown unchanged in a
                // dialog. A missing extra leaves result null, so equals throws and the catch shows
                // the generic toast.
                if(result.equals("Transaction Successful!")){
                    // Connectivity is checked before posting; with no connection InternetError
                    // shows its message and the server is not told of the payment.
                    if (new ConnectionDetector(MemberPlan.this).isConnectingToInternet()){
                        loaddataList();
                    }
                    else {
                        InternetError.showerro(MemberPlan.this);
                    }
                }
                else {
                    dialogBox("Payment Message","\n "+result);
                }
            }
            catch (Exception e){
                Toast.makeText(MemberPlan.this,"Something went wrong try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Single-button message dialog; the "" prefixes make a null title or message display as "null"
     * instead of failing.
     */
    public void dialogBox(String tt, String st){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MemberPlan.this);
        alertDialogBuilder.setTitle(""+tt);
        alertDialogBuilder.setMessage(""+st);
        alertDialogBuilder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Records the paid plan on the server, sending the stored user id, plan, expdt, amount and a
     * fixed "old" value of "Free".
     */
    private void loaddataList(){
        final ProgressDialog pDialog=new ProgressDialog(MemberPlan.this);
        // Touching outside will not close the dialog, so it stays until a reply or an error
        // arrives.
        pDialog.setCanceledOnTouchOutside(false);
        StringRequest stringRequest=new StringRequest(Request.Method.POST,url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                String s=response.trim();
                // Only a trimmed "yes" counts as success; "no" and every other body give the same
                // retry toast.
                if(s.equals("yes")){
                    dialogBox("Message","Membership Plan Upgraded To "+plan+"\n\n Thank you..\n Good Luck..");

                }else if(s.equals("no")){
                Toast.makeText(MemberPlan.this,"Membership Plan not upgraded try again !", Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(MemberPlan.this,"Membership Plan not upgraded try again !", Toast.LENGTH_SHORT).show();
            }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors close the dialog with no message.
                pDialog.dismiss();
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params=new HashMap<String, String>();
                params.put("id",SaveSharedPreference.getUserId(MemberPlan.this));
                params.put("type",plan);
                params.put("dt",expdt);
                params.put("old","Free");
                params.put("amt",amount);
                return params;
            }
        };
        // A fresh queue is made on each call, since this activity keeps no queue field.
        RequestQueue requestQueue= Volley.newRequestQueue(MemberPlan.this);
        pDialog.show();
        requestQueue.add(stringRequest);
    }
}
