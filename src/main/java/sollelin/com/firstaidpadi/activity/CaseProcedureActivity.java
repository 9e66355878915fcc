/*
 * Shows the steps of one first aid case as pages in a ViewPager and can read the current step
 * aloud. getCaseProcedureData loads a JSON asset named by the CASE_TAG extra into caseProcedures,
 * the list the pager adapter shows and speakOut reads at the pager's current item. Page changes
 * and button taps keep both buttons' visibility in step with the position and call speakOut, which
 * speaks only when the textToSpeech preference is on. The speech engine is built in onResume and
 * shut down in onPause.
 */
package sollelin.com.firstaidpadi.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sollelin.com.firstaidpadi.R;
import sollelin.com.firstaidpadi.adapter.CaseProcedureViewPagerAdapter;
import sollelin.com.firstaidpadi.model.CaseProcedure;

public class CaseProcedureActivity extends ActionBarActivity implements TextToSpeech.OnInitListener{

    ViewPager viewPager;
    PagerAdapter adapter;
    Button slidePrevious, slideNext;

    /**
     * Filled only by getCaseProcedureData; it stays empty when the case asset is not found.
     */
    ArrayList<CaseProcedure> caseProcedures = new ArrayList<CaseProcedure>();
    private CaseProcedure caseProcedure;
    String caseProcedureJsonData;

    private Toolbar toolbar;

    private TextToSpeech tts;

    /**
     * Default shared preferences, read again on every speakOut so a change to the textToSpeech
     * setting applies without reopening the screen.
     */
    SharedPreferences SP;
    boolean textToSpeechPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_procedure);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SP = PreferenceManager.getDefaultSharedPreferences(getBaseContext()); //preference manager

        slidePrevious = (Button) findViewById(R.id.slidePrevious);
        slideNext = (Button) findViewById(R.id.slideNext);

        // Runs after the toolbar lookup, because it sets the toolbar title, and before the adapter
        // is built, because the adapter is given the list it fills.
        getCaseProcedureData();

        viewPager = (ViewPager) findViewById(R.id.caseProcedureViewPager);

        adapter = new CaseProcedureViewPagerAdapter(this,caseProcedures);

        viewPager.setAdapter(adapter);

        viewPager.setOnPageChangeListener(new  ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // With four steps, position 3 takes the else branch and hides Next, while
                // positions 1 and 2 show both buttons.
                if(position != caseProcedures.size()-1){
                    slidePrevious.setVisibility(View.VISIBLE);
                    slideNext.setVisibility(View.VISIBLE);
                    speakOut();

                }else{
                    //hide next button on the last step
                    speakOut();
                    slideNext.setVisibility(View.GONE);

                }
                // Position 0 overrides the first branch by hiding Previous and speaks again, and
                // QUEUE_FLUSH drops the first utterance; with a single step this block is skipped
                // and only Next is hidden.
                if(position == 0 && position != caseProcedures.size()-1){
                    slidePrevious.setVisibility(View.GONE);
                    slideNext.setVisibility(View.VISIBLE);
                    speakOut();

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        slidePrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setToPreviousViewPagerItem();
            }
        });

        slideNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setToNextViewPagerItem();
            }
        });
        // The pager opens on step 1, where there is nothing to go back to.
        slidePrevious.setVisibility(View.GONE);

    }

    /**
     * Reads the whole asset into a buffer sized by available(), decodes it with the platform
     * default charset and expects an object whose results array holds objects with a step string;
     * ids start at 1 in file order.
     */
    public void getCaseProcedureData() {
        Intent myIntent = getIntent();
        String CASE_TAG = myIntent.getStringExtra("CASE_TAG");
        String CASE_TITLE = myIntent.getStringExtra("CASE_TITLE");

        toolbar.setTitle(CASE_TITLE);
        setSupportActionBar(toolbar);
        try {
            //Read the case file from the assets
            InputStream is = getAssets().open(CASE_TAG);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            caseProcedureJsonData = new String(buffer);

            try {
                JSONObject root_jObj = new JSONObject(caseProcedureJsonData);
                JSONArray caseProcedureStepArray = root_jObj.getJSONArray("results");

                for(int i=0; i<caseProcedureStepArray.length(); i++){
                    caseProcedure = new CaseProcedure();
                    caseProcedure.setId(i+1);
                    caseProcedure.setProcedure(caseProcedureStepArray.getJSONObject(i).getString("step"));
                    caseProcedures.add(caseProcedure);
                }
            } catch (JSONException e) {
                // A malformed entry stops the loop, and the steps already added are kept.
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {

            // A missing asset only shows a toast; the screen then opens with no steps.
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();

        } catch (IOException e) {
            // Any other read error is rethrown unchecked, so it propagates out of onCreate.
            throw new RuntimeException(e);
        }
    }

    /**
     * At step 1 the pager does not move; only the buttons are reset and the step is read again.
     */
    private void setToPreviousViewPagerItem(){
        if(viewPager.getCurrentItem() != 0){
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
            slideNext.setVisibility(View.VISIBLE);
            speakOut();
        }else{
            slidePrevious.setVisibility(View.GONE);
            slideNext.setVisibility(View.VISIBLE);
            speakOut();
        }
    }

    /**
     * On the last step it stays put, only hiding Next and reading the step again.
     */
    private void setToNextViewPagerItem(){
        if(viewPager.getCurrentItem() != caseProcedures.size()-1){
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            slidePrevious.setVisibility(View.VISIBLE);
            speakOut();
       }else{
            slideNext.setVisibility(View.GONE);
            speakOut();
        }
    }

    /**
     * Called by the speech engine once the instance built in onResume is ready; a US English voice
     * is required, and failures are only logged.
     */
    @Override
    public void onInit(int status) {

        if (status == TextToSpeech.SUCCESS) {
            int result = tts.setLanguage(Locale.US);
            if (result == TextToSpeech.LANG_MISSING_DATA ||
                    result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "This Language is not supported");
            } else {
                speakOut("");
            }
        } else {
            Log.e("TTS", "Initialization Failed!");
        }
    }

    /**
     * QUEUE_FLUSH drops whatever is queued or speaking, so each call replaces the previous
     * utterance rather than waiting behind it.
     */
    private void speakOut(final String string) {

        tts.speak(string, TextToSpeech.QUEUE_FLUSH, null);
    }

    // Reads the current step aloud if text to speech is enabled in the settings
    private void speakOut(){
        textToSpeechPreference = SP.getBoolean("textToSpeech", false);

        // The list is empty when the case file is missing, and then there is nothing to read.
        if(textToSpeechPreference && !caseProcedures.isEmpty()){
            String text = caseProcedures.get(viewPager.getCurrentItem()).getProcedure();
            // Only the <b> and </b> tags are removed before speaking; any other markup in a step
            // stays in the spoken text.
            String replacedText = text.replace("<b>", "");
            replacedText = replacedText.replace("</b>", "");
            speakOut(replacedText);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_case_procedure, menu);
        return true;
    }

    /**
     * Same routing as the other screens, plus a branch for calling an ambulance.
     */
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
    @Override
    public void onResume() {
        super.onResume();

        // Recreate the speech engine and move the pager off the first item...
        tts = new TextToSpeech(this, this);
        tts.setSpeechRate(0.7f);
        tts.setPitch(1.2f);
        // ViewPager reports onPageSelected only when the item changes, so moving to page 1 and
        // back to 0 makes the listener reset the buttons for the first step; every resume returns
        // to step 1.
        viewPager.setCurrentItem(1);

        // After half a second, set current item back to 0.
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(0);
                speakOut();
            }
        }, 500);

    }
    @Override
    public void onDestroy() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }
    /**
     * The engine is released whenever the screen is paused; onResume builds a fresh one, so a
     * shut-down instance is not reused.
     */
    @Override
    public void onPause() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onPause();
    }
}
