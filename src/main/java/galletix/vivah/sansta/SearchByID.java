/*
 * Quick search by profile id. Tapping the button opens SearchProfileResult and passes the typed
 * text as the "id" extra; if the field is empty, only a toast asks for an id. Entering and leaving
 * the screen play the same slide animations, and the up arrow acts like back.
 */
package galletix.vivah.sansta;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class SearchByID extends AppCompatActivity {

    EditText edsearch;
    Button btsaech;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransitionEnter();
        setContentView(R.layout.fragment_search_by_id);
        try {
            // The action bar may be absent, so the exception is swallowed and the screen still
            // works.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }catch (Exception ex){}
        setTitle("Quick Search");
        edsearch=(EditText)findViewById(R.id.edproid);
        btsaech=(Button)findViewById(R.id.btsearchbyid);

        btsaech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // The text is passed on untrimmed, so input made only of spaces counts as
                // non-empty and is sent as the id.
                String s=edsearch.getText().toString();

                if(s.isEmpty())
                {
                    Toast.makeText(SearchByID.this, "Enter Profile Id", Toast.LENGTH_SHORT).show();
                }
                else {

                    Intent intent = new Intent(SearchByID.this, SearchProfileResult.class);
                    intent.putExtra("id", s);
                    startActivity(intent);
                }
            }
        });



    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation reuses back handling so it plays the same exit animation.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
        // The exit animation must be set right after finish() to replace the default one.
        overridePendingTransitionExit();
    }


    protected void overridePendingTransitionEnter() {
        overridePendingTransition(R.anim.slide_to_left, R.anim.slide_from_left);
    }

    protected void overridePendingTransitionExit() {
        overridePendingTransition(R.anim.slide_to_right, R.anim.slide_from_right);
    }
}
