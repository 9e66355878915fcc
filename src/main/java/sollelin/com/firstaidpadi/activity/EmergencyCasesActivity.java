/*
 * Lists seven fixed first aid cases and, when one is tapped, opens CaseProcedureActivity with the
 * JSON asset name and title for that case. The rows come from the results list built in onCreate,
 * while the asset for a row is picked by a switch on its position, so the two must stay in the
 * same order. The options menu opens the app's other screens.
 */
package sollelin.com.firstaidpadi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import sollelin.com.firstaidpadi.R;
import sollelin.com.firstaidpadi.adapter.CaseAdapter;
import sollelin.com.firstaidpadi.model.Case;

public class EmergencyCasesActivity extends ActionBarActivity {

    private Toolbar toolbar;
    ListView listview;
    CaseAdapter dataAdapter;
    /**
     * Fed to the adapter once; the click handler ignores it and works from the position alone.
     */
    ArrayList<Case> results = new ArrayList<Case>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_cases);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Emergency Cases");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listview = (ListView) findViewById (R.id.lvCases);

        // Each tap builds a new Intent and starts a separate CaseProcedureActivity for the chosen
        // case.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // ListView Clicked item index
                String CASE_TAG = "";
                String CASE_TITLE = "";

                // Position 2, for example, is the third row added below, Broken Bones/ Fracture,
                // and maps to brokenbones.json with the title Broken Bones; the switch titles can
                // differ from the row names.
                switch (position) {
                    case 0:
                        CASE_TAG = "amputation.json";
                        CASE_TITLE = "Amputation";
                        break;

                    case 1:
                        CASE_TAG = "bleeding.json";
                        CASE_TITLE = "Bleeding";
                        break;

                    case 2:
                        CASE_TAG = "brokenbones.json";
                        CASE_TITLE = "Broken Bones";
                        break;

                    case 3:
                        CASE_TAG = "chemicalburns.json";
                        CASE_TITLE = "Chemical Burns";
                        break;

                    case 4:
                        CASE_TAG = "choking.json";
                        CASE_TITLE = "Choking";
                        break;

                    case 5:
                        CASE_TAG = "frostbite.json";
                        CASE_TITLE = "FrostBite";
                        break;

                    case 6:
                        CASE_TAG = "cpr.json";
                        CASE_TITLE = "CPR";
                        break;

                    // Position 7, and any position not listed, sends CASE_TAG and CASE_TITLE
                    // unchanged from their initial values.
                    case 7:
                        break;

                }

                // The extra keys must match the names CaseProcedureActivity reads: CASE_TAG names
                // the asset it opens and CASE_TITLE becomes its toolbar title.
                Intent casesProcedureActivity = new Intent(getApplicationContext(),CaseProcedureActivity.class);
                casesProcedureActivity.putExtra("CASE_TAG",CASE_TAG);
                casesProcedureActivity.putExtra("CASE_TITLE",CASE_TITLE);
                startActivity(casesProcedureActivity);

            }
        });

        // Rows are added in the order the switch above expects; adding or reordering a case needs
        // the matching switch change.
        Case newCase = new Case();
        newCase.setName("Amputation");
        newCase.setDesc("Amputation");
        results.add(newCase);

        Case newCase2 = new Case();
        newCase2.setName("Bleeding");
        newCase2.setDesc("Bleeding");
        results.add(newCase2);

        Case newCase3 = new Case();
        newCase3.setName("Broken Bones/ Fracture");
        newCase3.setDesc("Broken Bones/ Fracture");
        results.add(newCase3);

        Case newCase4 = new Case();
        newCase4.setName("Chemical Burns");
        newCase4.setDesc("Chemical Burns");
        results.add(newCase4);

        Case newCase5 = new Case();
        newCase5.setName("Choking");
        newCase5.setDesc("Choking");
        results.add(newCase5);

        Case newCase6 = new Case();
        newCase6.setName("Frost Bite");
        newCase6.setDesc("Frost Bite");
        results.add(newCase6);

        // Only this row has a description that differs from its name.
        Case newCase7 = new Case();
        newCase7.setName("CPR");
        newCase7.setDesc("Cardio-Pulmonary Ressucitation");
        results.add(newCase7);

        // The adapter is handed the finished list, so all seven rows show once it is attached to
        // the list view.
        dataAdapter = new CaseAdapter(this, results);
        dataAdapter.notifyDataSetChanged();

        listview.setAdapter(dataAdapter);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_emergency_cases, menu);
        return true;
    }

    /**
     * No branch here opens this same screen; other ids go to the superclass, and handled ones
     * return true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        boolean processed = true;

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.hospital_nearby) {
            Intent HospitalNearbyActivity = new Intent(getApplicationContext(),HospitalNearbyActivity.class);
            startActivity(HospitalNearbyActivity);

        } else if (id == R.id.call_ambulance) {
            Intent CallAmbulanceActivity = new Intent(getApplicationContext(),CallAmbulanceActivity.class);
            startActivity(CallAmbulanceActivity);

        } else if (id == R.id.action_settings) {
            Intent SettingsActivity = new Intent(getApplicationContext(),SettingsActivity.class);
            startActivity(SettingsActivity);

        } else if (id == R.id.action_about) {
            Intent AboutAppActivity = new Intent(getApplicationContext(),AboutAppActivity.class);
            startActivity(AboutAppActivity);
        } else {
            processed = super.onOptionsItemSelected(item);
        }

        return processed;
    }

}
