/*
 * Describes an on/off row whose view is a SwitchItemView bound to this item. The setting gives the
 * title, the starting state, whether the row may be toggled and a callback for the new state.
 */
package com.obraren.debugtools.model.subitem;

import android.content.Context;
import android.view.View;

import com.obraren.debugtools.view.SwitchItemView;

/**
 * Makes an on/off row.
 */
public class DebugModelItemSwitchFac {

    public DebugModelItem create(DebugModelItemSwitch.ISettingSwitch setting) {
        return new DebugModelItemSwitch(setting);
    }

    public static class DebugModelItemSwitch extends DebugModelItem {

        public interface ISettingSwitch {
            String showTitle();

            /**
             * Read as the starting state; this class keeps no state of its own afterwards.
             */
            boolean defaultValue();

            boolean canClick();

            void onChangeValue(Context context, boolean newValue);
        }

        private final ISettingSwitch setting;

        DebugModelItemSwitch(ISettingSwitch setting) {
            this.setting = setting;
        }

        public ISettingSwitch getIDebugModelItemSetting() {
            return setting;
        }

        @Override
        public View createView(Context context) {
            // Each call makes a new view bound to this same item and its setting.
            SwitchItemView view = new SwitchItemView(context);
            view.bindItem(this);
            return view;
        }
    }
}
