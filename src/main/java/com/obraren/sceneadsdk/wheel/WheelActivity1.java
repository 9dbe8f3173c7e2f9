/*
 * Hosts the lucky wheel by creating a WheelFragment with its back button turned on.
 */
package com.obraren.sceneadsdk.wheel;

import android.os.Bundle;

import com.obraren.sceneadsdk.R;
import androidx.fragment.app.FragmentActivity;

/**
 * 幸运转盘页面，内容为{@link WheelFragment}
 */
public class WheelActivity1 extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sceneadsdk_activity_wheel);
        // After recreation the fragment manager restores the old fragment, so a new one is added
        // only on first creation.
        if (savedInstanceState == null) {
            WheelFragment fragment = new WheelFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("extra_enable_btn_back", true);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.wheel_container, fragment).commit();
        }
    }
}
