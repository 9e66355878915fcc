/*
 * Finds hospitals near the device and lists each one's name over its vicinity. onCreate binds a
 * SimpleAdapter to the results list, takes the last known fix from GPS or else from the network
 * provider, builds a nearby-search URL and hands it to a new thread. getHospitals fetches and
 * parses the JSON on that thread, then posts back to the UI thread, which is the only place
 * results is changed and the adapter notified. With no fix, a toast shows and no request is made.
 */
package sollelin.com.firstaidpadi.activity;

import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sollelin.com.firstaidpadi.InputStreamToString;
import sollelin.com.firstaidpadi.R;

/**
 * Lists the hospitals that a places service finds near the device's last known location.
 */
public class HospitalNearbyActivity extends ActionBarActivity {

    private Toolbar toolbar;
    ListView listview;
    SimpleAdapter dataAdapter;
    ArrayList<Map<String, String>> results = new ArrayList<Map<String, String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_nearby);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Hospitals Nearby");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listview = (ListView) findViewById(R.id.lvHospitals);
        // The "name" key of each map goes to text1 and "vicinity" to text2 of the two-line row.
        dataAdapter = new SimpleAdapter(this, results, android.R.layout.simple_list_item_2,
                new String[]{"name", "vicinity"}, new int[]{android.R.id.text1, android.R.id.text2});
        listview.setAdapter(dataAdapter);

        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        // A null GPS fix falls back to the network provider's fix.
        if (location == null) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (location == null) {
            Toast.makeText(getApplicationContext(), "Your location is not known yet", Toast.LENGTH_SHORT).show();
            return;
        }

        // The placesUrl setting, when there is one, points the search at another places service.
        final String url = PreferenceManager.getDefaultSharedPreferences(this)
                .getString("placesUrl", getString(R.string.places_url))
                + String.format(Locale.US, "?location=%f,%f", location.getLatitude(), location.getLongitude())
                + "&radius=5000&type=hospital&key=" + getString(R.string.places_key);

        // For a fix at 6.51, 3.372 the query reads
        // ?location=6.510000,3.372000&radius=5000&type=hospital&key=..., since %f prints six
        // decimals and Locale.US keeps the point as the separator. The request runs on its own
        // thread because Android refuses network I/O on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getHospitals(url);
            }
        }).start();
    }

    // Runs off the main thread; a request that fails or an answer that can't be read shows a toast.
    private void getHospitals(String url) {
        // Rows are gathered here and handed over whole, so a failure partway through leaves
        // results untouched.
        final ArrayList<Map<String, String>> hospitals = new ArrayList<Map<String, String>>();
        String error = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                String answer = new InputStreamToString().convertInputStream(connection.getInputStream()).toString();
                // A body without a top-level "results" array throws JSONException, whose text
                // becomes the toast.
                JSONArray places = new JSONObject(answer).getJSONArray("results");
                for (int i = 0; i < places.length(); i++) {
                    Map<String, String> hospital = new HashMap<String, String>();
                    // getString throws if a place has no name, while optString gives an empty
                    // vicinity.
                    hospital.put("name", places.getJSONObject(i).getString("name"));
                    hospital.put("vicinity", places.getJSONObject(i).optString("vicinity"));
                    hospitals.add(hospital);
                }
            } finally {
                // In finally, so the connection is released even when reading or parsing throws.
                connection.disconnect();
            }
        } catch (IOException | JSONException e) {
            error = e.toString();
        }

        final String message = error;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (message != null) {
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                } else {
                    // addAll appends, so these rows follow any already in the list.
                    results.addAll(hospitals);
                    dataAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
