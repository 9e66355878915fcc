/*
 * Robolectric tests of HospitalNearbyActivity against a local PlacesServer on a free port, which
 * the placesUrl preference points to. open sets the shadow network location and starts the
 * activity, then polls, since the activity fetches on its own thread and posts to the main looper.
 * Every 50 ms it idles that looper until rows or a toast appear, for up to 100 tries. The tests
 * cover a listed search, no location, a refused connection, and InputStreamToString joining lines.
 */
package sollelin.com.firstaidpadi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sollelin.com.firstaidpadi.EmergencyCasesActivityTest.rowText;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import places.PlacesServer;
import sollelin.com.firstaidpadi.activity.HospitalNearbyActivity;

@RunWith(RobolectricTestRunner.class)
public class HospitalNearbyActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Opens the screen with the device at this network location and places service address. */
    private ListView open(Double lat, double lng, String placesUrl) throws InterruptedException {
        // A null lat leaves the location unset, which is how the no-location case is reached; lng
        // is then ignored.
        if (lat != null) {
            Location location = new Location(LocationManager.NETWORK_PROVIDER);
            location.setLatitude(lat);
            location.setLongitude(lng);
            shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                    .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("placesUrl", placesUrl).commit();
        HospitalNearbyActivity activity = Robolectric.buildActivity(HospitalNearbyActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lvHospitals);
        // The wait lasts about five seconds at most and ends early once rows arrive or any toast
        // shows, so a failed fetch also ends it.
        for (int i = 0; i < 100 && list.getCount() == 0 && ShadowToast.shownToastCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list;
    }

    @Test
    public void listsTheHospitalsWithin5kmOfYabaNearestFirst() throws Exception {
        HttpServer places = PlacesServer.start(0);
        try {
            // 6.51, 3.372 is sent as the location with radius=5000; the server keeps the hospitals
            // within that distance and sorts them nearest first.
            ListView list = open(6.51, 3.372, "http://127.0.0.1:" + places.getAddress().getPort() + "/nearbysearch");

            assertEquals(2, list.getCount());
            assertEquals("Lagos University Teaching Hospital", rowText(list, 0, android.R.id.text1));
            assertEquals("Ishaga Road, Idi-Araba, Surulere, Lagos", rowText(list, 0, android.R.id.text2));
            assertEquals("Federal Medical Centre Ebute-Metta", rowText(list, 1, android.R.id.text1));
        } finally {
            // Stopping in finally frees the port even when an assert fails.
            places.stop(0);
        }
    }

    @Test
    public void withNoLocationAToastAndAnEmptyList() throws Exception {
        // This URL is never fetched, because onCreate returns at the location check.
        ListView list = open(null, 0, "http://127.0.0.1:1/unused");

        assertEquals("Your location is not known yet", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getCount());
    }

    @Test
    public void aFailedRequestShowsAToast() throws Exception {
        HttpServer closed = PlacesServer.start(0);
        // Stopping the server right after it binds leaves a port with nothing listening, so the
        // connection fails with an IOException whose text the toast shows.
        closed.stop(0);
        ListView list = open(6.51, 3.372, "http://127.0.0.1:" + closed.getAddress().getPort() + "/nearbysearch");

        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getCount());
    }

    @Test
    public void inputStreamToStringJoinsTheLines() {
        // The newlines are dropped: the three lines come back as {"a":1}.
        assertEquals("{\"a\":1}", new InputStreamToString()
                .convertInputStream(new ByteArrayInputStream("{\n\"a\":1\n}\n".getBytes())).toString());
    }
}
