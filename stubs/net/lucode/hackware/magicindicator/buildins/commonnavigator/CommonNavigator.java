// Replacement for MagicIndicator's CommonNavigator (net.lucode.hackware.magicindicator), written
// from its callers: a horizontally scrolling tab strip whose titles and indicator come from a
// NewsNavigatorAdapter (the app's name for the navigator adapter). Selecting a page calls b(..) on
// its title and a(..) on the others, switches the title colours and moves the indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.net.core.IPagerIndicator;
import com.net.core.IPagerTitleView;
import com.net.core.NewsNavigatorAdapter;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout {

    private NewsNavigatorAdapter adapter;
    private final HorizontalScrollView scrollView;
    private final FrameLayout content;
    private final LinearLayout titleContainer;
    private final List<IPagerTitleView> titles = new ArrayList<>();
    private IPagerIndicator indicator;
    private int selected = -1;

    public CommonNavigator(Context context) {
        super(context);
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setFillViewport(true);
        content = new FrameLayout(context);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(titleContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scrollView.addView(content, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public NewsNavigatorAdapter getAdapter() {
        return adapter;
    }

    /**
     * Titles and the indicator are built at once and the adapter is not watched afterwards, unlike
     * MagicIndicator's CommonNavigator, which registers a data set observer and rebuilds when the
     * adapter reports a change.
     */
    public void setAdapter(NewsNavigatorAdapter adapter) {
        this.adapter = adapter;
        titleContainer.removeAllViews();
        titles.clear();
        if (indicator instanceof View) {
            content.removeView((View) indicator);
        }
        indicator = null;
        selected = -1;
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(getContext(), i);
            titles.add(title);
            if (title instanceof View) {
                titleContainer.addView((View) title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator instanceof View) {
            content.addView((View) indicator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (count > 0) {
            onPageSelected(0);
        }
    }

    public void onPageSelected(int position) {
        if (position < 0 || position >= titles.size()) {
            return;
        }
        int last = selected;
        selected = position;
        int count = titles.size();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = titles.get(i);
            if (i == position) {
                title.b(i, count);
            } else if (i == last || last < 0) {
                title.a(i, count);
            }
            if (title instanceof BadgePagerTitleView) {
                title = ((BadgePagerTitleView) title).getInnerPagerTitleView();
            }
            if (title instanceof ColorTransitionPagerTitleView) {
                ((ColorTransitionPagerTitleView) title).showColor(i == position);
            }
        }
        if (indicator != null) {
            // The indicator gets only the index, where MagicIndicator's CommonNavigator hands it
            // each title's position data and the pager's scroll offsets.
            indicator.onPageSelected(position);
        }
        final View child = titleContainer.getChildAt(position);
        if (child != null) {
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.smoothScrollTo(child.getLeft() + child.getWidth() / 2 - scrollView.getWidth() / 2, 0);
                }
            });
        }
    }
}
