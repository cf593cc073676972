/*
 * Holds typed references to the views of the chat screen layout, whose root is a FrameLayout. The
 * inflate overloads build that layout and hand the root to bind. bind looks up ten required
 * children by id in a fixed order and returns a binding only if every one is present. If any
 * lookup fails, bind throws a NullPointerException naming the first missing id, so a layout change
 * that drops or renames one of these views fails at bind time rather than later.
 */
package com.garnolio.fj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garnolio.fj.R;

public final class ActivityChatBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as FrameLayout.
   */
  private final FrameLayout rootView;

  public final TextView back;

  public final ImageView bgImg;

  public final LinearLayout bottomInputLayout;

  public final ImageView headImg;

  public final TextView nameTv;

  public final TextView promptTv;

  public final RecyclerView recyclerView;

  public final TextView send;

  public final EditText sendEt;

  public final LinearLayout topView;

  private ActivityChatBinding(FrameLayout rootView, TextView back, ImageView bgImg, LinearLayout bottomInputLayout, ImageView headImg, TextView nameTv, TextView promptTv, RecyclerView recyclerView, TextView send, EditText sendEt, LinearLayout topView) {
    this.rootView = rootView;
    this.back = back;
    this.bgImg = bgImg;
    this.bottomInputLayout = bottomInputLayout;
    this.headImg = headImg;
    this.nameTv = nameTv;
    this.promptTv = promptTv;
    this.recyclerView = recyclerView;
    this.send = send;
    this.sendEt = sendEt;
    this.topView = topView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflater has no parent to build layout params from for the root.
   */
  public static ActivityChatBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityChatBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can create matching layout params; attaching is
    // done by hand below, so bind sees the same root either way.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityChatBinding bind(View rootView) {
    int id;
    // id always holds the id of the most recent lookup, so when a break leaves this block it names
    // exactly the view that was not found; views are checked in the listed order and the first
    // absence wins.
    missingId: {
      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bgImg;
      ImageView bgImg = ViewBindings.findChildViewById(rootView, id);
      if (bgImg == null) {
        break missingId;
      }

      id = R.id.bottom_input_layout;
      LinearLayout bottomInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomInputLayout == null) {
        break missingId;
      }

      id = R.id.headImg;
      ImageView headImg = ViewBindings.findChildViewById(rootView, id);
      if (headImg == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.prompt_tv;
      TextView promptTv = ViewBindings.findChildViewById(rootView, id);
      if (promptTv == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.send;
      TextView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.send_et;
      EditText sendEt = ViewBindings.findChildViewById(rootView, id);
      if (sendEt == null) {
        break missingId;
      }

      id = R.id.topView;
      LinearLayout topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a FrameLayout; any other root type fails
      // here with a ClassCastException.
      return new ActivityChatBinding((FrameLayout) rootView, back, bgImg, bottomInputLayout, headImg, nameTv, promptTv, recyclerView, send, sendEt, topView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
