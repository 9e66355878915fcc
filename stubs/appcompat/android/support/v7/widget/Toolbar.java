// Stand-in for appcompat-v7's Toolbar, which no registry here serves: the framework's Toolbar
// with the constructors that layout inflation needs.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Lacks appcompat's three-argument constructor.
 */
public class Toolbar extends android.widget.Toolbar {

    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
