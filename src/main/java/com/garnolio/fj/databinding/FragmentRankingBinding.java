/*
 * Binds the ranking fragment layout, whose root is a SmartRefreshLayout wrapping a ClassicsHeader
 * and a RecyclerView. bind looks up the header and the list by id and reuses the root as the
 * refreshLayout field. A missing child produces a NullPointerException naming it.
 */
package com.garnolio.fj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garnolio.fj.R;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentRankingBinding implements ViewBinding {
  private final SmartRefreshLayout rootView;

  public final ClassicsHeader classicsHeader;

  public final RecyclerView recyclerView;

  /**
   * Same instance as the root, so getRoot and this field are interchangeable.
   */
  public final SmartRefreshLayout refreshLayout;

  private FragmentRankingBinding(SmartRefreshLayout rootView, ClassicsHeader classicsHeader, RecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.classicsHeader = classicsHeader;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  public static FragmentRankingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentRankingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentRankingBinding bind(View rootView) {
    int id;
    missingId: {
      // The header is looked up before the list, so if both are absent only the header's id is
      // reported.
      id = R.id.classicsHeader;
      ClassicsHeader classicsHeader = ViewBindings.findChildViewById(rootView, id);
      if (classicsHeader == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Not looked up: the root is cast directly, so this step can never take the missing-id path.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      return new FragmentRankingBinding((SmartRefreshLayout) rootView, classicsHeader, recyclerView, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
