/*
 * Looks up the fragment_splash layout's four child views by ID and holds them as fields next to
 * the root. inflate creates the root without attaching it, adds it to parent only when asked, then
 * passes it to bind. bind checks button, openImg, pressedImg and r18Tip in that order. The first
 * view it cannot find ends the lookup with a NullPointerException that names its resource.
 */
package com.quatetia.splash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quatetia.splash.R;

public final class FragmentSplashBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextView button;

  public final ImageView openImg;

  public final ImageView pressedImg;

  public final TextView r18Tip;

  private FragmentSplashBinding(FrameLayout rootView, TextView button, ImageView openImg, ImageView pressedImg, TextView r18Tip) {
    this.rootView = rootView;
    this.button = button;
    this.openImg = openImg;
    this.pressedImg = pressedImg;
    this.r18Tip = r18Tip;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentSplashBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentSplashBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the view by hand. parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentSplashBinding bind(View rootView) {
    int id;
    // Each break leaves this labelled block and skips the constructor. id still holds the ID that
    // failed, which is used for the error message.
    missingId: {
      id = R.id.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.openImg;
      ImageView openImg = ViewBindings.findChildViewById(rootView, id);
      if (openImg == null) {
        break missingId;
      }

      id = R.id.pressedImg;
      ImageView pressedImg = ViewBindings.findChildViewById(rootView, id);
      if (pressedImg == null) {
        break missingId;
      }

      id = R.id.r18Tip;
      TextView r18Tip = ViewBindings.findChildViewById(rootView, id);
      if (r18Tip == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a FrameLayout.
      return new FragmentSplashBinding((FrameLayout) rootView, button, openImg, pressedImg, r18Tip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
