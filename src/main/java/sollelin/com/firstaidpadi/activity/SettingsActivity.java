package sollelin.com.firstaidpadi.activity;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import sollelin.com.firstaidpadi.R;

/**
 * The settings screen; its values land in the default shared preferences.
 */
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first item of R.xml.preferences is the read-aloud checkbox; it stores the key
        // textToSpeech.
        addPreferencesFromResource(R.xml.preferences);
    }
}
