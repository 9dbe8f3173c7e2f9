/*
 * Displays one editable debug setting as a row with a title, the current value and a button, and
 * is bound to a DebugModelItemEdit through bindItem. bindItem stores the item, fills the three
 * texts from its setting and registers an update listener that refills the title and value.
 * Pressing the button opens an EditItemDialog; an entered value goes to the setting's
 * onChangeValue and is shown only when that call returns true. Long-pressing the value copies it
 * to the clipboard. bindItem must run before the button is pressed, because the click handler
 * reads the stored item.
 */
package com.obraren.debugtools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.net.core.ClipboardUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.debugtools.R;
import com.obraren.debugtools.dialog.EditItemDialog;
import com.obraren.debugtools.model.subitem.DebugModelItemEditFac.DebugModelItemEdit;

public class EditItemView extends LinearLayout implements ItemBindable<DebugModelItemEdit> {


    /**
     * Looked up once in initViews from the inflated layout; bindItem and both listeners rely on
     * them being set.
     */
    private TextView titleView, contentView, buttonView;

    /**
     * Created on the first button press and then reused, so its title comes from the item that was
     * bound at that first press.
     */
    private EditItemDialog dialog;

    private DebugModelItemEdit modelItem;

    private Context context;

    public EditItemView(Context context) {
        this(context, null);
    }

    public EditItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
        initExtras();
        setupButtonClick();
    }

    private void initExtras() {
    }


    private void setupButtonClick() {
        buttonView.setOnClickListener(view -> {
            if (dialog == null) {
                String title = modelItem.getIDebugModelItemSetting().editDialogTitleShow();
                dialog = new EditItemDialog(context, title);
                dialog.setOnValueChangeListener(new EditItemDialog.OnValueChangeListener() {
                    @Override
                    public void onValueChanged(String editValue) {
                        // A null value or no bound item leaves the row unchanged, and a value the
                        // setting rejects (onChangeValue returns false) is not shown either.
                        if (editValue != null && modelItem != null) {
                            if (modelItem.getIDebugModelItemSetting().onChangeValue(getContext(), editValue)) {
                                contentView.setText(editValue);
                            }
                        }
                    }
                });
                dialog.show();
            } else {
                dialog.show();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    private void initViews() {
        inflate(getContext(), R.layout.view_edit_item, this);
        titleView = findViewById(R.id.tv_item_title);
        contentView = findViewById(R.id.tv_item_content);
        buttonView = findViewById(R.id.tv_item_button);

        // long press copies the content to the clipboard
        contentView.setOnLongClickListener(view -> {
            CharSequence sequenceStr = contentView.getText();
            if (sequenceStr != null) {
                ClipboardUtils.copyToClipboard(getContext(), sequenceStr.toString());
                Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
            }
            // Returning false leaves the long click unconsumed, so other long-click handling on
            // the view still runs.
            return false;
        });

    }

    /**
     * Called through the item's update listener; it refreshes the title and value but keeps the
     * button text set in bindItem.
     */
    public void refreshViews(DebugModelItemEdit item) {
        titleView.setText(item.getIDebugModelItemSetting().showTitle());
        contentView.setText(item.getIDebugModelItemSetting().defaultValue());
    }


    @Override
    public void bindItem(DebugModelItemEdit item) {
        modelItem = item;

        // The lambda captures this item, so the item can ask this view to redraw after its value
        // changes elsewhere.
        item.setUpdateListener(() -> refreshViews(item));

        titleView.setText(item.getIDebugModelItemSetting().showTitle());
        contentView.setText(item.getIDebugModelItemSetting().defaultValue());
        buttonView.setText(item.getIDebugModelItemSetting().rightButtonShow());
    }
}
