/*
 * Binds a dialog layout whose LinearLayout root holds one required TextView. inflate builds the
 * layout and passes its root to bind, which returns the binding or throws a NullPointerException
 * naming the id if that view is missing.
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

public final class DialogFirstUnlockBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView button;

  private DialogFirstUnlockBinding(LinearLayout rootView, TextView button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogFirstUnlockBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogFirstUnlockBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below when requested.
    View root = inflater.inflate(R.layout.dialog_first_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogFirstUnlockBinding bind(View rootView) {
    int id;
    missingId: {
      // With a single lookup, the error can only ever name this one id.
      id = R.id.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      return new DialogFirstUnlockBinding((LinearLayout) rootView, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
