/*
 * Robolectric tests of CaseProcedureActivity for the Bleeding case and for a missing case file.
 * openBleeding reaches the screen the way a user does: it taps the cases list, starts the intent
 * that list fires, and idles the main looper for one second of simulated time before looking up
 * the pager. The tests check the pages and rendered bold text, the next and previous buttons
 * hiding at the ends, read-aloud speaking the step reached, and a toast that names a missing file.
 */
package sollelin.com.firstaidpadi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toolbar;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import sollelin.com.firstaidpadi.activity.CaseProcedureActivity;
import sollelin.com.firstaidpadi.activity.EmergencyCasesActivity;

@RunWith(RobolectricTestRunner.class)
public class CaseProcedureActivityTest {

    private CaseProcedureActivity activity;
    private ViewPager pager;

    /** Taps Bleeding in the cases list and opens the screen that it starts. */
    private void openBleeding() {
        EmergencyCasesActivity cases = Robolectric.buildActivity(EmergencyCasesActivity.class).setup().get();
        ((ListView) cases.findViewById(R.id.lvCases)).performItemClick(null, 1, 1);
        activity = Robolectric.buildActivity(CaseProcedureActivity.class,
                shadowOf(cases).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pager = activity.findViewById(R.id.caseProcedureViewPager);
    }

    /**
     * Returns the page shown after the click, so each assert checks where the click led.
     */
    private int click(int button) {
        activity.findViewById(button).performClick();
        return pager.getCurrentItem();
    }

    private int visibility(int button) {
        return activity.findViewById(button).getVisibility();
    }

    @Test
    public void bleedingShowsOnePagePerStepWithoutTags() {
        openBleeding();

        assertEquals("Bleeding", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        assertEquals(4, pager.getAdapter().getCount());
        View page = (View) pager.getAdapter().instantiateItem(pager, 0);
        assertEquals("Step 1", ((TextView) page.findViewById(R.id.tvStepNumber)).getText().toString());
        CharSequence step = ((TextView) page.findViewById(R.id.tvStep)).getText();
        assertEquals("Put on gloves if you have them and press firmly on the wound with a clean cloth.",
                step.toString());
        // One StyleSpan means the step's bold tag was rendered rather than left as text, which is
        // why toString above shows no tags.
        assertEquals(1, ((Spanned) step).getSpans(0, step.length(), StyleSpan.class).length);
    }

    @Test
    public void nextAndPreviousStepThroughAndHideAtTheEnds() {
        openBleeding();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.GONE, visibility(R.id.slidePrevious));

        // Three clicks of next go from page 0 to page 3, the last of the four, and previous stays
        // visible from page 1 on.
        for (int page = 1; page <= 3; page++) {
            assertEquals(View.VISIBLE, visibility(R.id.slideNext));
            assertEquals(page, click(R.id.slideNext));
            assertEquals(View.VISIBLE, visibility(R.id.slidePrevious));
        }
        assertEquals(View.GONE, visibility(R.id.slideNext));
        assertEquals(2, click(R.id.slidePrevious));
        assertEquals(View.VISIBLE, visibility(R.id.slideNext));
    }

    @Test
    public void readAloudSpeaksTheStepThatNextReaches() {
        // commit writes synchronously, so the activity reads textToSpeech as true when it starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("textToSpeech", true).commit();
        openBleeding();
        click(R.id.slideNext);

        // This is the text of page 1, the second step, which the single next click reaches.
        assertEquals("Raise the injured part above the heart if you can.",
                shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    @Test
    public void aMissingCaseFileShowsAToastAndNoPageEvenWithReadAloud() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("textToSpeech", true).commit();
        // The intent goes straight to the activity with a file name that has no case file behind
        // it.
        activity = Robolectric.buildActivity(CaseProcedureActivity.class,
                new Intent().putExtra("CASE_TAG", "none.json")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With read-aloud on and no pages, the test passes only if this click throws nothing.
        activity.findViewById(R.id.slideNext).performClick();

        assertTrue(ShadowToast.getTextOfLatestToast().contains("none.json"));
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.caseProcedureViewPager)).getAdapter().getCount());
    }
}
