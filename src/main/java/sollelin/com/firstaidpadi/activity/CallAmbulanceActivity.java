/*
 * Shows a fixed list of three emergency phone lines and starts a phone call to the number of the
 * row that is tapped. onCreate fills the results list, hands it to an AmbulanceAdapter and sets
 * the click listener, so row positions and list indices line up. The options menu opens the app's
 * other screens.
 */
package sollelin.com.firstaidpadi.activity;

import android.content.Intent;
import android.net.Uri;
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
import sollelin.com.firstaidpadi.adapter.AmbulanceAdapter;
import sollelin.com.firstaidpadi.model.Ambulance;

public class CallAmbulanceActivity extends ActionBarActivity {

    private Toolbar toolbar;
    ListView listview;
    AmbulanceAdapter dataAdapter;
    /**
     * Built once in onCreate; the click listener reads it by position, so its order must match
     * what the adapter shows.
     */
    ArrayList<Ambulance> results = new ArrayList<Ambulance>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_ambulance);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Call Ambulance");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listview = (ListView) findViewById (R.id.lvCallAmbulance);

        Ambulance newAmbulance = new Ambulance();
        newAmbulance.setPhone("112");
        newAmbulance.setDesc("National Emergency Line");
        results.add(newAmbulance);

       Ambulance newAmbulance2 = new Ambulance();
        newAmbulance2.setPhone("911");
        newAmbulance2.setDesc("Alternative Emergency Line");
        results.add(newAmbulance2);

        Ambulance newAmbulance3 = new Ambulance();
        newAmbulance3.setPhone("767");
        newAmbulance3.setDesc("Lagos State Emergency Line");
        results.add(newAmbulance3);

        // The adapter gets the list already filled, so all three rows appear as soon as it is set
        // on the list view.
        dataAdapter = new AmbulanceAdapter(this, results);
        dataAdapter.notifyDataSetChanged();

        listview.setAdapter(dataAdapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes results directly, so tapping the second row, for example, calls
                // 911.
                callAmbulance(results.get(position).getPhone());
            }
        });

    }

    /**
     * ACTION_CALL places the call directly instead of opening the dialer; the number becomes a
     * tel: URI, for example tel:112.
     */
    public void callAmbulance(String phoneNumber) {
        Intent phoneIntent = new Intent(Intent.ACTION_CALL);
        phoneIntent.setData(Uri.parse("tel:" + phoneNumber));
        this.startActivity(phoneIntent);
    }


    /**
     * The menu resource decides which item ids the handler below can receive.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_call_ambulance, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        boolean processed = true;

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.emergency_cases) {
            Intent EmergencyCaseActivity = new Intent(getApplicationContext(),EmergencyCasesActivity.class);
            startActivity(EmergencyCaseActivity);

        } else if (id == R.id.hospital_nearby) {
            Intent HospitalNearbyActivity = new Intent(getApplicationContext(),HospitalNearbyActivity.class);
            startActivity(HospitalNearbyActivity);

        }else if (id == R.id.action_settings) {
            Intent SettingsActivity = new Intent(getApplicationContext(),SettingsActivity.class);
            startActivity(SettingsActivity);

        } else if (id == R.id.action_about) {
            Intent AboutAppActivity = new Intent(getApplicationContext(),AboutAppActivity.class);
            startActivity(AboutAppActivity);
        } else {
            // Items with no branch here go to the superclass, and its answer is returned; matched
            // items return true.
            processed = super.onOptionsItemSelected(item);
        }

        return processed;
    }
}
