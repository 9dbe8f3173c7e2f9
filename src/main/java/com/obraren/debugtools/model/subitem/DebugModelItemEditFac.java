/*
 * Describes an editable row whose view is an EditItemView. createView hands the item itself to the
 * view through bindItem, so the view reaches the setting and the optional update listener. The
 * setting supplies the labels, the starting value and a callback that accepts or rejects a new
 * value.
 */
package com.obraren.debugtools.model.subitem;

import android.content.Context;
import android.view.View;

import com.obraren.debugtools.view.EditItemView;

/**
 * Makes an editable row: title, value and a button that opens the edit dialog.
 */
public class DebugModelItemEditFac {

    public DebugModelItem create(DebugModelItemEdit.ISettingEdit setting) {
        return new DebugModelItemEdit(setting);
    }

    public static class DebugModelItemEdit extends DebugModelItem {

        public interface ISettingEdit {
            String editDialogTitleShow();

            String showTitle();

            String rightButtonShow();

            String defaultValue();

            /**
             * @return true when the new value was taken
             */
            boolean onChangeValue(Context context, String newValue);
        }

        /**
         * Only stored and returned here; this class never calls update itself.
         */
        public interface UpdateListener {
            void update();
        }

        private final ISettingEdit setting;
        /**
         * Stays null until setUpdateListener is called.
         */
        private UpdateListener updateListener;

        DebugModelItemEdit(ISettingEdit setting) {
            this.setting = setting;
        }

        public ISettingEdit getIDebugModelItemSetting() {
            return setting;
        }

        public UpdateListener getUpdateListener() {
            return updateListener;
        }

        public void setUpdateListener(UpdateListener updateListener) {
            this.updateListener = updateListener;
        }

        @Override
        public View createView(Context context) {
            // Each call makes a new view bound to this same item, so several views share one
            // setting and one listener.
            EditItemView view = new EditItemView(context);
            view.bindItem(this);
            return view;
        }
    }
}
