/*
 * Binds an unlock dialog layout: a LinearLayout root that holds close and look text views, two tip
 * text views and a FrameLayout slot. The root itself doubles as the bgUnlockDialog field, so only
 * five children are looked up by id. bind throws a NullPointerException naming the first of them
 * that is missing.
 */
package com.garnolio.fj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garnolio.fj.R;

public final class DialogUnlockBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, so changes made through either affect one view.
   */
  public final LinearLayout bgUnlockDialog;

  public final TextView close;

  public final TextView look;

  public final FrameLayout nativeAdView;

  public final TextView tip;

  public final TextView tip2;

  private DialogUnlockBinding(LinearLayout rootView, LinearLayout bgUnlockDialog, TextView close, TextView look, FrameLayout nativeAdView, TextView tip, TextView tip2) {
    this.rootView = rootView;
    this.bgUnlockDialog = bgUnlockDialog;
    this.close = close;
    this.look = look;
    this.nativeAdView = nativeAdView;
    this.tip = tip;
    this.tip2 = tip2;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogUnlockBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogUnlockBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogUnlockBinding bind(View rootView) {
    int id;
    missingId: {
      // Taken from the root directly instead of by lookup; the cast fails with a
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout bgUnlockDialog = (LinearLayout) rootView;

      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.look;
      TextView look = ViewBindings.findChildViewById(rootView, id);
      if (look == null) {
        break missingId;
      }

      // The FrameLayout is required like the others, so the layout must contain it even when
      // nothing is placed inside.
      id = R.id.nativeAdView;
      FrameLayout nativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdView == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.tip2;
      TextView tip2 = ViewBindings.findChildViewById(rootView, id);
      if (tip2 == null) {
        break missingId;
      }

      return new DialogUnlockBinding((LinearLayout) rootView, bgUnlockDialog, close, look, nativeAdView, tip, tip2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
