/*
 * Binds the home fragment layout, a LinearLayout containing a ViewPager2 banner, a LabelsView and
 * five text views. bind looks up each of the seven children by id in field order. It throws a
 * NullPointerException with the resource name of the first missing id; when all are found it
 * returns a binding holding them and the root.
 */
package com.garnolio.fj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.donkingliang.labels.LabelsView;
import com.garnolio.fj.R;

public final class FragmentHomeBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Typed as ViewPager2, so the layout element with this id must be that class or a subclass;
   * another type fails the assignment with a ClassCastException.
   */
  public final ViewPager2 banner;

  public final TextView button;

  public final TextView imgLeft;

  public final TextView imgRight;

  public final LabelsView labelView;

  public final TextView name;

  public final TextView prompt;

  private FragmentHomeBinding(LinearLayout rootView, ViewPager2 banner, TextView button, TextView imgLeft, TextView imgRight, LabelsView labelView, TextView name, TextView prompt) {
    this.rootView = rootView;
    this.banner = banner;
    this.button = button;
    this.imgLeft = imgLeft;
    this.imgRight = imgRight;
    this.labelView = labelView;
    this.name = name;
    this.prompt = prompt;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentHomeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against the parent without attaching, then adds the root itself only when
   * attachToParent is true; the parent must be non-null in that case.
   */
  public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentHomeBinding bind(View rootView) {
    int id;
    // Lookups stop at the first null; the id variable then still holds that view's id, which the
    // code after the block turns into a resource name.
    missingId: {
      id = R.id.banner;
      ViewPager2 banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.img_left;
      TextView imgLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgLeft == null) {
        break missingId;
      }

      id = R.id.img_right;
      TextView imgRight = ViewBindings.findChildViewById(rootView, id);
      if (imgRight == null) {
        break missingId;
      }

      id = R.id.labelView;
      LabelsView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.prompt;
      TextView prompt = ViewBindings.findChildViewById(rootView, id);
      if (prompt == null) {
        break missingId;
      }

      return new FragmentHomeBinding((LinearLayout) rootView, banner, button, imgLeft, imgRight, labelView, name, prompt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
