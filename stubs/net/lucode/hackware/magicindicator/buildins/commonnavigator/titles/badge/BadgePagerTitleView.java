// Replacement for MagicIndicator's BadgePagerTitleView (net.lucode.hackware.magicindicator), written
// from its callers: a title that wraps an inner title and can show a badge view beside it. a(BadgeRule)
// and b(BadgeRule) are the horizontal and vertical badge rules; a(index, total) / b(index, total)
// pass deselect / select on to the inner title, and with auto-cancel a selection removes the badge.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.net.core.IPagerTitleView;

public class BadgePagerTitleView extends FrameLayout implements IPagerTitleView {

    private IPagerTitleView innerPagerTitleView;
    private View badgeView;
    private BadgeRule xBadgeRule;
    private BadgeRule yBadgeRule;
    private boolean autoCancelBadge;

    public BadgePagerTitleView(Context context) {
        super(context);
    }

    public void setInnerPagerTitleView(IPagerTitleView innerPagerTitleView) {
        if (this.innerPagerTitleView instanceof View) {
            removeView((View) this.innerPagerTitleView);
        }
        this.innerPagerTitleView = innerPagerTitleView;
        if (innerPagerTitleView instanceof View) {
            addView((View) innerPagerTitleView, 0, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
    }

    public IPagerTitleView getInnerPagerTitleView() {
        return innerPagerTitleView;
    }

    public void setBadgeView(View badgeView) {
        if (this.badgeView != null) {
            removeView(this.badgeView);
        }
        this.badgeView = badgeView;
        if (badgeView != null) {
            addView(badgeView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /** Horizontal badge rule. */
    public void a(BadgeRule xBadgeRule) {
        // Any anchor is taken and all but RIGHT count as the left edge, whereas MagicIndicator
        // throws for an anchor that is not horizontal.
        this.xBadgeRule = xBadgeRule;
        requestLayout();
    }

    /** Vertical badge rule. */
    public void b(BadgeRule yBadgeRule) {
        // Any anchor is taken and all but BOTTOM count as the top edge, whereas MagicIndicator
        // throws for an anchor that is not vertical.
        this.yBadgeRule = yBadgeRule;
        requestLayout();
    }

    public void setAutoCancelBadge(boolean autoCancelBadge) {
        this.autoCancelBadge = autoCancelBadge;
    }

    @Override
    public void a(int index, int totalCount) {
        if (innerPagerTitleView != null) {
            innerPagerTitleView.a(index, totalCount);
        }
    }

    @Override
    public void b(int index, int totalCount) {
        if (innerPagerTitleView != null) {
            innerPagerTitleView.b(index, totalCount);
        }
        if (autoCancelBadge) {
            setBadgeView(null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (badgeView == null || !(innerPagerTitleView instanceof View)) {
            return;
        }
        View inner = (View) innerPagerTitleView;
        int x = badgeView.getLeft();
        int y = badgeView.getTop();
        if (xBadgeRule != null) {
            x = (xBadgeRule.getAnchor() == BadgeAnchor.RIGHT ? inner.getRight() : inner.getLeft()) + xBadgeRule.getOffset();
        }
        if (yBadgeRule != null) {
            y = (yBadgeRule.getAnchor() == BadgeAnchor.BOTTOM ? inner.getBottom() : inner.getTop()) + yBadgeRule.getOffset();
        }
        badgeView.layout(x, y, x + badgeView.getMeasuredWidth(), y + badgeView.getMeasuredHeight());
    }
}
