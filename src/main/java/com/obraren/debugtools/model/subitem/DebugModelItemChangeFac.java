/*
 * Builds a row that shows a title and the current option's label. Tapping the row asks the setting
 * for the option list and shows it in an AlertDialog. A pick updates the label and reports the
 * chosen ExpandItem back. The options are fetched again on each tap, so a setting can change them
 * between taps.
 */
package com.obraren.debugtools.model.subitem;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Makes a row that picks one of a list of options.
 */
public class DebugModelItemChangeFac {

    /**
     * Instance method, so callers write new DebugModelItemChangeFac().create(...).
     */
    public <T> DebugModelItem create(DebugModelItemChange.ISettingChange<T> setting) {
        return new DebugModelItemChange<>(setting);
    }

    public static class DebugModelItemChange<T> extends DebugModelItem {

        public interface ISettingChange<T> {
            String showTitle();

            String changePageTitle();

            /** The label of the current option. */
            String defaultChange();

            /**
             * Read on every tap; its order is the order shown, and the picked index maps back into
             * this same list.
             */
            List<ExpandItem<T>> defaultValue();

            void onChangeValue(Context context, ExpandItem<T> newValue);
        }

        private final ISettingChange<T> setting;

        DebugModelItemChange(ISettingChange<T> setting) {
            this.setting = setting;
        }

        public ISettingChange<T> getIDebugModelItemSetting() {
            return setting;
        }

        @Override
        public View createView(final Context context) {
            final TextView current = new TextView(context);
            // The label from defaultChange is read only when the view is built and is not checked
            // again until a pick.
            current.setText(setting.defaultChange());
            LinearLayout row = createTitledRow(context, setting.showTitle(), current);
            row.setOnClickListener(v -> {
                // Options and labels must come from the same call, because which indexes both;
                // reading defaultValue a second time could pair a label with a different item.
                final List<ExpandItem<T>> options = setting.defaultValue();
                String[] labels = new String[options.size()];
                for (int i = 0; i < labels.length; i++) {
                    labels[i] = options.get(i).showTitle();
                }
                new AlertDialog.Builder(context)
                        .setTitle(setting.changePageTitle())
                        .setItems(labels, (dialog, which) -> {
                            // The label changes before the callback runs, so the row shows the
                            // pick even if onChangeValue does nothing visible. Example: with
                            // options [A, B], tapping B gives which 1, label B and item
                            // options.get(1).
                            current.setText(labels[which]);
                            setting.onChangeValue(context, options.get(which));
                        })
                        .show();
            });
            return row;
        }
    }
}
