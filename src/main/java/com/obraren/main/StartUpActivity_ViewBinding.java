/*
 * Butter Knife binding for StartUpActivity. The constructor finds the required SplashScreen in the
 * given view (the window's decor view by default) and stores it in viewSplash; unbind clears the
 * field.
 */
package com.obraren.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obraren.main.view.SplashScreen;

public class StartUpActivity_ViewBinding implements Unbinder {
  private StartUpActivity target;

  @UiThread
  public StartUpActivity_ViewBinding(StartUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartUpActivity_ViewBinding(StartUpActivity target, View source) {
    this.target = target;

    target.viewSplash = Utils.findRequiredViewAsType(source, R.id.view_splash, "field 'viewSplash'", SplashScreen.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartUpActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewSplash = null;
  }
}
