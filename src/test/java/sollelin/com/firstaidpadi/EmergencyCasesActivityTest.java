/*
 * Robolectric tests of the launcher screen and of the options menus that several screens share.
 * They check that the launch intent opens EmergencyCasesActivity with the seven cases in order,
 * and that tapping CPR starts CaseProcedureActivity with its file and title extras. They also
 * check that each menu item starts the screen it names and never the current one, and that ticking
 * the first setting stores textToSpeech. rowText, which other tests also use, builds a row view
 * for a position and reads one TextView from it.
 */
package sollelin.com.firstaidpadi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

import sollelin.com.firstaidpadi.activity.AboutAppActivity;
import sollelin.com.firstaidpadi.activity.CallAmbulanceActivity;
import sollelin.com.firstaidpadi.activity.CaseProcedureActivity;
import sollelin.com.firstaidpadi.activity.EmergencyCasesActivity;
import sollelin.com.firstaidpadi.activity.HospitalNearbyActivity;
import sollelin.com.firstaidpadi.activity.SettingsActivity;

@RunWith(RobolectricTestRunner.class)
public class EmergencyCasesActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final EmergencyCasesActivity activity =
            Robolectric.buildActivity(EmergencyCasesActivity.class).setup().get();

    @Test
    public void launcherOpensTheSevenCasesInOrder() {
        // This is the intent a launcher icon fires, so the test fixes which activity starts the
        // app.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(EmergencyCasesActivity.class.getName(), launch.getComponent().getClassName());

        String[] names = {"Amputation", "Bleeding", "Broken Bones/ Fracture", "Chemical Burns",
                "Choking", "Frost Bite", "CPR"};
        ListView list = activity.findViewById(R.id.lvCases);
        assertEquals(names.length, list.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], rowText(list, i, android.R.id.text1));
        }
        // Only the last row's description is checked, at position 6.
        assertEquals("Cardio-Pulmonary Ressucitation", rowText(list, 6, android.R.id.text2));
    }

    @Test
    public void tappingTheLastRowOpensCpr() {
        ListView list = activity.findViewById(R.id.lvCases);
        list.performItemClick(null, 6, 6);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CaseProcedureActivity.class.getName(), started.getComponent().getClassName());
        // CASE_TAG names the JSON file and CASE_TITLE the title that CaseProcedureActivity is
        // given.
        assertEquals("cpr.json", started.getStringExtra("CASE_TAG"));
        assertEquals("CPR", started.getStringExtra("CASE_TITLE"));
    }

    @Test
    public void menuItemsStartTheScreensTheyName() {
        // Any menu id outside this map gives null, and named.getName() below then makes the test
        // fail.
        Map<Integer, Class<?>> screens = Map.of(R.id.emergency_cases, EmergencyCasesActivity.class,
                R.id.hospital_nearby, HospitalNearbyActivity.class,
                R.id.call_ambulance, CallAmbulanceActivity.class,
                R.id.action_settings, SettingsActivity.class,
                R.id.action_about, AboutAppActivity.class);
        Intent bleeding = new Intent(context, CaseProcedureActivity.class).putExtra("CASE_TAG", "bleeding.json");
        Activity[] withMenus = {activity,
                Robolectric.buildActivity(CallAmbulanceActivity.class).setup().get(),
                Robolectric.buildActivity(CaseProcedureActivity.class, bleeding).setup().get()};
        // Four items on the two list screens and five on the procedure screen; assertNotEquals
        // checks that no menu offers the screen it is on.
        int[] sizes = {4, 4, 5};

        for (int s = 0; s < withMenus.length; s++) {
            Activity screen = withMenus[s];
            // RoboMenu gives onCreateOptionsMenu a Menu to fill without a real action bar.
            Menu menu = new RoboMenu(screen);
            screen.onCreateOptionsMenu(menu);
            assertEquals(sizes[s], menu.size());
            for (int i = 0; i < menu.size(); i++) {
                Class<?> named = screens.get(menu.getItem(i).getItemId());
                assertNotEquals(screen.getClass(), named);
                // The item must report itself handled, and the intent it started is taken right
                // away so that each item is matched only against its own start.
                assertTrue(screen.onOptionsItemSelected(menu.getItem(i)));
                assertEquals(named.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            }
        }
    }

    @Test
    public void tickingReadAloudStoresTextToSpeech() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ListView list = settings.getListView();
        // A real row view from getView is passed with the click on position 0, the first
        // preference.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("textToSpeech", false));
    }

    /**
     * A null convertView makes the adapter build a new row on each call, so the text can be read
     * without the list being laid out.
     */
    static String rowText(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }
}
