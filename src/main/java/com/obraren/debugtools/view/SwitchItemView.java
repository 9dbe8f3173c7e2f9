/*
 * Shows one on/off debug setting as a titled row with a switch icon, and is bound to a
 * DebugModelItemSwitch through bindItem. bindItem copies the setting's default into switchOn and
 * draws the matching icon. Each tap on the switch area flips switchOn, redraws the icon and
 * reports the new value to the setting's onChangeValue. When the setting says it cannot be
 * clicked, a tap only shows a toast. The click handler reads the bound item, so bindItem must run
 * before the first tap.
 */
package com.obraren.debugtools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.debugtools.R;
import com.obraren.debugtools.model.subitem.DebugModelItemSwitchFac.DebugModelItemSwitch;

public class SwitchItemView extends LinearLayout implements ItemBindable<DebugModelItemSwitch> {

    private LinearLayout switchLayout;
    private TextView titleView;
    private ImageView iconView;
    /**
     * Seeded from the setting's default in bindItem and flipped by each allowed tap; the icon is
     * drawn from this value both times.
     */
    private boolean switchOn;
    private Context context;
    private DebugModelItemSwitch modelItem;

    public SwitchItemView(Context context) {
        this(context, null);
    }

    public SwitchItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
        initExtras();
        setupClickListener();
    }

    private void initExtras() {

    }

    private void setupClickListener() {
        switchLayout.setOnClickListener(view -> {
            // A refused tap leaves switchOn and the icon unchanged, but it is still recorded for
            // click tracking before returning.
            if (!modelItem.getIDebugModelItemSetting().canClick()) {
                Toast.makeText(context, "别闹，人家已经有老公了 ~", Toast.LENGTH_SHORT).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // Example: bound with a default of true, the icon shows open; one tap sets false,
            // shows the closed icon and calls onChangeValue(context, false).
            switchOn = !switchOn;
            iconView.setImageDrawable(switchOn ? context.getResources().getDrawable(R.drawable.icon_switch_open) : context.getResources().getDrawable(R.drawable.icon_switch_close));
            if (modelItem != null) {
                modelItem.getIDebugModelItemSetting().onChangeValue(getContext(), switchOn);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    private void initViews() {
        inflate(getContext(), R.layout.view_switch_item, this);
        switchLayout = findViewById(R.id.ll_switch);
        titleView = findViewById(R.id.tv_item_title);
        iconView = findViewById(R.id.iv_item_button);
    }

    @Override
    public void bindItem(DebugModelItemSwitch item) {
        modelItem = item;
        titleView.setText(item.getIDebugModelItemSetting().showTitle());
        switchOn = item.getIDebugModelItemSetting().defaultValue();
        iconView.setImageDrawable(switchOn ? context.getResources().getDrawable(R.drawable.icon_switch_open) : context.getResources().getDrawable(R.drawable.icon_switch_close));
    }

}
