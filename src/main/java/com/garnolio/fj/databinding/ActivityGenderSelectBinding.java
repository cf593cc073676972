/*
 * Gives typed access to the gender choice screen's views under a LinearLayout root. The inflate
 * overloads create the layout and pass its root to bind. bind requires all six children, checks
 * them in field order, and throws a NullPointerException with the resource name of the first one
 * it cannot find.
 */
package com.garnolio.fj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garnolio.fj.R;

public final class ActivityGenderSelectBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout boy;

  public final TextView boyLabel;

  public final TextView button;

  public final LinearLayout girl;

  public final TextView girlLabel;

  public final TextView tvTitle;

  private ActivityGenderSelectBinding(LinearLayout rootView, LinearLayout boy, TextView boyLabel, TextView button, LinearLayout girl, TextView girlLabel, TextView tvTitle) {
    this.rootView = rootView;
    this.boy = boy;
    this.boyLabel = boyLabel;
    this.button = button;
    this.girl = girl;
    this.girlLabel = girlLabel;
    this.tvTitle = tvTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityGenderSelectBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityGenderSelectBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the layout params come from that parent,
    // while the addView step below does the attaching only when asked.
    View root = inflater.inflate(R.layout.activity_gender_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityGenderSelectBinding bind(View rootView) {
    int id;
    // Leaving this block by break skips the return, and the id set just before the failed lookup
    // is turned into the resource name for the error message.
    missingId: {
      id = R.id.boy;
      LinearLayout boy = ViewBindings.findChildViewById(rootView, id);
      if (boy == null) {
        break missingId;
      }

      id = R.id.boy_label;
      TextView boyLabel = ViewBindings.findChildViewById(rootView, id);
      if (boyLabel == null) {
        break missingId;
      }

      // The id named button is looked up only under this root, so the same id used in other
      // layouts does not clash.
      id = R.id.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.girl;
      LinearLayout girl = ViewBindings.findChildViewById(rootView, id);
      if (girl == null) {
        break missingId;
      }

      id = R.id.girl_label;
      TextView girlLabel = ViewBindings.findChildViewById(rootView, id);
      if (girlLabel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityGenderSelectBinding((LinearLayout) rootView, boy, boyLabel, button, girl, girlLabel, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
