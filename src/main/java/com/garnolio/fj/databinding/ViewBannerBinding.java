/*
 * Binds a layout made of a single ImageView with no children, so the root and the img field are
 * the same view and no id lookup is needed.
 */
package com.garnolio.fj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.viewbinding.ViewBinding;
import com.garnolio.fj.R;

public final class ViewBannerBinding implements ViewBinding {
  private final ImageView rootView;

  public final ImageView img;

  private ViewBannerBinding(ImageView rootView, ImageView img) {
    this.rootView = rootView;
    this.img = img;
  }

  @Override
  public ImageView getRoot() {
    return rootView;
  }

  public static ViewBannerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewBannerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewBannerBinding bind(View rootView) {
    // Unlike the id-based bindings, the only failure here is a null root, reported by name as a
    // NullPointerException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails this cast.
    ImageView img = (ImageView) rootView;

    return new ViewBannerBinding((ImageView) rootView, img);
  }
}
