// Replacement for MagicIndicator's LinePagerIndicator (net.lucode.hackware.magicindicator), written
// from its callers: a line drawn under the selected title of a CommonNavigator. The shortened
// setters keep the names the code calls: a(float) is the line height, c(float) the corner radius.
// Mode 0 spans the whole title, mode 1 only its content (inside the title's padding).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import com.net.core.IPagerIndicator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int mode = MODE_MATCH_EDGE;
    private float lineHeight;
    private float roundRadius;
    private Integer[] colors;
    private int position;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
    }

    public void setMode(int mode) {
        // Any value is accepted and anything but 1 draws full width, whereas MagicIndicator's
        // setMode throws for values other than its three modes, one of which, 2, gives a fixed
        // line width.
        this.mode = mode;
        invalidate();
    }

    /** Line height in pixels. */
    public void a(float lineHeight) {
        this.lineHeight = lineHeight;
        invalidate();
    }

    /** Corner radius in pixels. */
    public void c(float roundRadius) {
        this.roundRadius = roundRadius;
        invalidate();
    }

    public void setColors(Integer... colors) {
        this.colors = colors;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // The line jumps here on selection; MagicIndicator's LinePagerIndicator does nothing in
        // onPageSelected and moves in onPageScrolled, sliding between titles.
        this.position = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!(getParent() instanceof ViewGroup)) {
            return;
        }
        View titles = ((ViewGroup) getParent()).getChildAt(0);
        if (!(titles instanceof ViewGroup) || titles == this) {
            return;
        }
        View title = ((ViewGroup) titles).getChildAt(position);
        if (title == null) {
            return;
        }
        float left = titles.getLeft() + title.getLeft();
        float right = titles.getLeft() + title.getRight();
        if (mode == MODE_WRAP_CONTENT) {
            View inner = title;
            if (title instanceof BadgePagerTitleView && ((BadgePagerTitleView) title).getInnerPagerTitleView() instanceof View) {
                inner = (View) ((BadgePagerTitleView) title).getInnerPagerTitleView();
                left += inner.getLeft();
                right = left + inner.getWidth();
            }
            left += inner.getPaddingLeft();
            right -= inner.getPaddingRight();
        }
        if (colors != null && colors.length > 0) {
            paint.setColor(colors[position % colors.length]);
        }
        rect.set(left, getHeight() - lineHeight, right, getHeight());
        canvas.drawRoundRect(rect, roundRadius, roundRadius, paint);
    }
}
