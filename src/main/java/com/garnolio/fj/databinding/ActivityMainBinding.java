/*
 * Binds the main screen layout, a LinearLayout holding two image views, a FrameLayout container, a
 * gender-change row and two text views. bind resolves the six children by id in field order. A
 * missing id stops the search and raises a NullPointerException naming it; otherwise the binding
 * keeps all six plus the root.
 */
package com.garnolio.fj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garnolio.fj.R;

public final class ActivityMainBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView btnHome;

  public final ImageView btnRanking;

  public final FrameLayout frame;

  public final LinearLayout llGenderChange;

  public final TextView showId;

  public final TextView tvGender;

  private ActivityMainBinding(LinearLayout rootView, ImageView btnHome, ImageView btnRanking, FrameLayout frame, LinearLayout llGenderChange, TextView showId, TextView tvGender) {
    this.rootView = rootView;
    this.btnHome = btnHome;
    this.btnRanking = btnRanking;
    this.frame = frame;
    this.llGenderChange = llGenderChange;
    this.showId = showId;
    this.tvGender = tvGender;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent, which leaves attaching to the caller.
   */
  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMainBinding bind(View rootView) {
    int id;
    // Each lookup stores its id before searching, so the failure path can report the first absent
    // view; later views are not searched once one is missing.
    missingId: {
      id = R.id.btn_home;
      ImageView btnHome = ViewBindings.findChildViewById(rootView, id);
      if (btnHome == null) {
        break missingId;
      }

      id = R.id.btn_ranking;
      ImageView btnRanking = ViewBindings.findChildViewById(rootView, id);
      if (btnRanking == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.ll_gender_change;
      LinearLayout llGenderChange = ViewBindings.findChildViewById(rootView, id);
      if (llGenderChange == null) {
        break missingId;
      }

      id = R.id.showId;
      TextView showId = ViewBindings.findChildViewById(rootView, id);
      if (showId == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      TextView tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      // Reached only when all six lookups returned a view; the root is cast to LinearLayout,
      // matching the layout's top element.
      return new ActivityMainBinding((LinearLayout) rootView, btnHome, btnRanking, frame, llGenderChange, showId, tvGender);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
