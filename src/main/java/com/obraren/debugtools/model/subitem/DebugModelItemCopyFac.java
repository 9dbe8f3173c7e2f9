/*
 * Builds a read-only row with the title above the value; tapping it copies the setting's value to
 * the clipboard and shows a short toast.
 */
package com.obraren.debugtools.model.subitem;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.net.core.ClipboardUtils;

/**
 * Makes a read-only row whose value is copied on a tap.
 */
public class DebugModelItemCopyFac {

    public DebugModelItem create(DebugModelItemCopy.ISettingCopy setting) {
        return new DebugModelItemCopy(setting);
    }

    public static class DebugModelItemCopy extends DebugModelItem {

        public interface ISettingCopy {
            String defaultValue();

            String showTitle();
        }

        private final ISettingCopy setting;

        DebugModelItemCopy(ISettingCopy setting) {
            this.setting = setting;
        }

        public ISettingCopy getIDebugModelItemSetting() {
            return setting;
        }

        @Override
        public View createView(final Context context) {
            TextView value = new TextView(context);
            // defaultValue is read here for display and again on each tap, so a value that changes
            // later is copied fresh while the shown text stays as it was.
            value.setText(setting.defaultValue());
            LinearLayout row = createTitledRow(context, setting.showTitle(), value);
            row.setOnClickListener(v -> {
                // String.valueOf turns a null value into the text "null", so null is never passed
                // on.
                ClipboardUtils.copyToClipboard(context, String.valueOf(setting.defaultValue()));
                // Shown right after the copy call on every tap.
                Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
            });
            return row;
        }
    }
}
