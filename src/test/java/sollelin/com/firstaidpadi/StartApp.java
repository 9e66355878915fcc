/*
 * A single test that starts the app the way the launcher does and prints its first screen. It
 * resolves the launch intent's activity class by name and builds it with that intent. It then
 * prints the toolbar title and, for each row of lvCases, the row's name and description lines.
 */
package sollelin.com.firstaidpadi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start (`mvn -q test -Dtest=StartApp`): opens the launcher activity under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Loading the class by name needs an unchecked cast, hence the suppression; the lookups
        // below need the launcher's layout to have both the toolbar and lvCases ids.
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        System.out.println(((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        ListView list = activity.findViewById(R.id.lvCases);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built with a null convertView, so it is a fresh view that can be read
            // without laying out the list.
            View row = list.getAdapter().getView(i, null, list);
            System.out.println("  " + ((TextView) row.findViewById(android.R.id.text1)).getText()
                    + ": " + ((TextView) row.findViewById(android.R.id.text2)).getText());
        }
    }
}
