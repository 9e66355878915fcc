/*
 * Pages through a case's steps in a ViewPager, with one page per CaseProcedure showing "Step N"
 * from its id and the step text parsed as HTML. instantiateItem adds the page to the container and
 * returns the page itself as its key, which isViewFromObject matches by identity and destroyItem
 * removes.
 */
package sollelin.com.firstaidpadi.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import sollelin.com.firstaidpadi.R;
import sollelin.com.firstaidpadi.model.CaseProcedure;

/**
 * One page a step: the step's number and its text, with bold tags rendered.
 */
public class CaseProcedureViewPagerAdapter extends PagerAdapter {

    private final Context context;
    private final ArrayList<CaseProcedure> caseProcedures;

    public CaseProcedureViewPagerAdapter(Context context, ArrayList<CaseProcedure> caseProcedures) {
        this.context = context;
        this.caseProcedures = caseProcedures;
    }

    @Override
    public int getCount() {
        // The page count follows the list's size, so an empty list gives no pages.
        return caseProcedures.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CaseProcedure step = caseProcedures.get(position);
        // attachToRoot is false because addView below attaches the page; true would return the
        // container instead of the page.
        View page = LayoutInflater.from(context).inflate(R.layout.page_case_procedure, container, false);
        ((TextView) page.findViewById(R.id.tvStepNumber)).setText("Step " + step.getId());
        ((TextView) page.findViewById(R.id.tvStep)).setText(Html.fromHtml(step.getProcedure()));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
