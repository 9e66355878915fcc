// Stand-in for appcompat-v7's ActionBarActivity, which no registry here serves: it hands the
// toolbar to the framework's own action bar (API 21 and up).
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;
import android.widget.Toolbar;

public class ActionBarActivity extends Activity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /**
     * Gives the framework ActionBar, unlike appcompat's own ActionBar type.
     */
    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
