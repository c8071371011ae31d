/*
 * Gives typed, final references to the RecyclerView and the text view of fragment_favourite, set
 * once by the protected constructor.
 */
package com.lanlenor.kmlconverter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** Holds the id'd views of fragment_favourite. */
public abstract class FragmentFavouriteBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvFavouriteFiles;

  @NonNull
  public final AppCompatTextView tvNoFiles;

  /**
   * The subclass passes the views in field order, RecyclerView first, and both are stored as
   * given.
   */
  protected FragmentFavouriteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvFavouriteFiles,
      AppCompatTextView tvNoFiles) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvFavouriteFiles = rvFavouriteFiles;
    this.tvNoFiles = tvNoFiles;
  }
}
