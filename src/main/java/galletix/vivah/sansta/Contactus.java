/*
 * Shows a contact screen: a map centred on fixed coordinates with a titled marker, plus two phone
 * numbers and an email address that open the dialer or a mail app when tapped. Entry and exit use
 * slide animations. Both the Up button and back go through onBackPressed, so the exit animation
 * runs on either path.
 */
package galletix.vivah.sansta;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class Contactus extends AppCompatActivity {
    /**
     * Marker position and camera target for the map; the two strings below hold the same values as
     * text.
     */
    double latitude = 18.51255;
    double longitude = 73.81044900000006;
    GoogleMap googleMap;
    String latBureau = "18.51255";
    String lngBureau = "73.81044900000006";
    MapView mapView;
    TextView txtmno, txtmno1, txtemail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransitionEnter();
        setContentView(R.layout.fragment_contactus);
        // getSupportActionBar returns null when the theme has no action bar; the empty catch keeps
        // onCreate going in that case.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
        }


        // The map setup sits in one try. If the fragment or map is unavailable, the exception is
        // printed and the phone and email fields below are still wired.
        try {
            SupportMapFragment mSupportMapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map);
            googleMap = mSupportMapFragment.getMap();
            googleMap.getUiSettings().setZoomControlsEnabled(true);

            LatLng latLng = new LatLng(latitude, longitude);
            Marker marker = googleMap.addMarker(new MarkerOptions().position(latLng).title("SAMPLE MATCHMAKING BUREAU"));
            marker.showInfoWindow();
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            // moveCamera centres the view at once, then zoom level 15 is animated around that
            // centre.
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(15));

        } catch (Exception e) {
            System.out.println("Error==========================" + e);
        }
        setTitle("Contact Us");
        txtmno = (TextView) findViewById(R.id.txtmno);
        txtmno1 = (TextView) findViewById(R.id.txtmno2);
        txtemail = (TextView) findViewById(R.id.txtemail);
        // The number dialed is the view's own text, so editing the layout text changes it.
        // ACTION_DIAL opens the dialer without placing the call.
        txtmno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + txtmno.getText().toString()));
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
        txtmno1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + txtmno1.getText().toString()));
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
        // ACTION_VIEW with a mailto URI opens a mail app addressed to the shown email. If no app
        // handles it, the ActivityNotFoundException is swallowed and nothing happens.
        txtemail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent Email = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("mailto:" + txtemail.getText().toString()));
                    Email.putExtra(Intent.EXTRA_SUBJECT, "Technical Enquiry");
                    Email.putExtra(Intent.EXTRA_TEXT, "");
                    startActivity(Email);
                } catch (ActivityNotFoundException e) {
                }
            }
        });
    }


    /**
     * Routing Up through onBackPressed gives it the same finish and exit animation as back.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // overridePendingTransition takes effect only when called right after finish, which is why
        // the exit animation follows it.
        finish();
        overridePendingTransitionExit();
    }

    protected void overridePendingTransitionEnter() {
        // Called in onCreate before setContentView, so this slide pair applies to the transition
        // into this activity.
        overridePendingTransition(R.anim.slide_to_left, R.anim.slide_from_left);
    }

    /**
     * Overrides the pending Activity transition by performing the "Exit" animation.
     */
    protected void overridePendingTransitionExit() {
        overridePendingTransition(R.anim.slide_to_right, R.anim.slide_from_right);
    }
}
