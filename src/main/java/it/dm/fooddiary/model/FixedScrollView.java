/*
 * A CoordinatorLayout behavior for a scrolling view placed under an AppBarLayout. When that view
 * asks for match_parent height, it is measured tall enough to fill the space below the bar plus
 * the distance the bar can scroll away. This leaves no gap once the bar collapses. In every other
 * case it defers to the default measuring.
 */
package it.dm.fooddiary.model;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class FixedScrollView extends AppBarLayout.ScrollingViewBehavior {

    public FixedScrollView() {
        super();
    }

    public FixedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Measures a match_parent child so that it fills the space below the app bar plus its scroll range
    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        if (child.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT) {
            List<View> dependencies = parent.getDependencies(child);
            if (!dependencies.isEmpty()) {
                AppBarLayout appBar = findAppBarLayout(dependencies);
                // The bar must already be laid out so that its measured height and scroll range
                // are real; otherwise the default measuring is used.
                if (appBar != null && ViewCompat.isLaidOut(appBar)) {
                    // Copies the bar's fitsSystemWindows flag onto the child so that both apply
                    // the same insets.
                    if (ViewCompat.getFitsSystemWindows(appBar)) {
                        ViewCompat.setFitsSystemWindows(child, true);
                    }
                    int scrollRange = appBar.getTotalScrollRange();
                    int height = parent.getHeight() - appBar.getMeasuredHeight();
                    // Example: with parent 1920, bar measured at 400, scroll range 250 and
                    // heightUsed 0, height is 1520 and min(250, 1920) is 250, so the child is
                    // measured at exactly 1770.
                    parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed,
                            View.MeasureSpec.makeMeasureSpec(Math.min(scrollRange, parent.getHeight() - heightUsed) + height,
                                    View.MeasureSpec.EXACTLY), heightUsed);
                    return true;
                }
            }
        }
        // Returning false tells CoordinatorLayout to measure the child itself.
        return false;
    }

    /**
     * Returns the first AppBarLayout among the dependencies, or null if there is none.
     */
    private static AppBarLayout findAppBarLayout(List<View> views) {
        int size = views.size();
        for (int i = 0; i < size; i++) {
            View view = views.get(i);
            if (view instanceof AppBarLayout) {
                return (AppBarLayout) view;
            }
        }
        return null;
    }
}
