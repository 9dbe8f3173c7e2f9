// Replacement for MagicIndicator's ColorTransitionPagerTitleView (net.lucode.hackware.magicindicator),
// written from its callers: a tab title text whose colour the navigator switches between the normal
// colour, a(int), and the selected colour, b(int). a(index, total) / b(index, total) are the
// deselect / select hooks that callers override.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.net.core.IPagerTitleView;

public class ColorTransitionPagerTitleView extends TextView implements IPagerTitleView {

    private int normalColor;
    private int selectedColor;

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
    }

    /** Normal text colour. */
    public void a(int normalColor) {
        this.normalColor = normalColor;
        setTextColor(normalColor);
    }

    /** Selected text colour. */
    public void b(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    /** Called by the navigator when this title leaves or takes the selection. */
    public void showColor(boolean selected) {
        // Colours switch at once here, where MagicIndicator's ColorTransitionPagerTitleView blends
        // them by the scroll fraction in onEnter and onLeave.
        setTextColor(selected ? selectedColor : normalColor);
    }

    @Override
    public void a(int index, int totalCount) {
    }

    @Override
    public void b(int index, int totalCount) {
    }
}
