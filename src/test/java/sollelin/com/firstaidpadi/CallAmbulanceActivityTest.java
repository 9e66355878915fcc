/*
 * Robolectric tests of CallAmbulanceActivity's list. They check that the three emergency numbers
 * and their descriptions appear in order, and that tapping a row fires a call intent for that
 * row's number. Row text is read through rowText from EmergencyCasesActivityTest.
 */
package sollelin.com.firstaidpadi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static sollelin.com.firstaidpadi.EmergencyCasesActivityTest.rowText;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sollelin.com.firstaidpadi.activity.CallAmbulanceActivity;

@RunWith(RobolectricTestRunner.class)
public class CallAmbulanceActivityTest {

    /**
     * JUnit makes a new instance of the class for each test, so each test gets a fresh activity
     * and list.
     */
    private final CallAmbulanceActivity activity =
            Robolectric.buildActivity(CallAmbulanceActivity.class).setup().get();
    private final ListView list = activity.findViewById(R.id.lvCallAmbulance);

    @Test
    public void showsTheThreeNumbersInOrder() {
        String[][] rows = {{"112", "National Emergency Line"}, {"911", "Alternative Emergency Line"},
                {"767", "Lagos State Emergency Line"}};
        assertEquals(rows.length, list.getAdapter().getCount());
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i][0], rowText(list, i, android.R.id.text1));
            assertEquals(rows[i][1], rowText(list, i, android.R.id.text2));
        }
    }

    @Test
    public void tappingTheThirdRowCalls767() {
        // Position and id 2 pick the third row, 767; no view is passed.
        list.performItemClick(null, 2, 2);

        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:767", call.getDataString());
    }
}
