/*
 * Shows the about layout under a toolbar titled "About", which becomes the action bar with its
 * home button shown as an up arrow.
 */
package sollelin.com.firstaidpadi.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;

import sollelin.com.firstaidpadi.R;

/**
 * A short text on the app.
 */
public class AboutAppActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("About");
        // setSupportActionBar must run first so that the two getSupportActionBar calls below act
        // on this toolbar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
