/*
 * Binds the views of the dialog_map_type layout to typed final fields, so callers can reach them
 * without doing their own lookups. inflate builds the layout, optionally adds it to a parent, and
 * passes the root to bind. bind can also be called directly on an existing view. bind checks
 * eighteen required children by id in a fixed order. If all are present it returns an instance
 * whose fields point at those views. Otherwise it throws NullPointerException naming the first
 * missing id, so no instance exists with a null field.
 */
package com.lanlenor.kmlconverter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlenor.kmlconverter.R;

public final class DialogMapTypeBinding implements ViewBinding {
  /**
   * Root of the layout, reachable only through getRoot. bind casts the given view to
   * ConstraintLayout, so this must match the layout's root element.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as AppCompatImageView, as is btnOpenTopoMap. Only image-view methods are available on
   * these two fields without a cast.
   */
  @NonNull
  public final AppCompatImageView btnOpenStreetMap;

  @NonNull
  public final AppCompatImageView btnOpenTopoMap;

  @NonNull
  public final AppCompatImageView ivDefaultMap;

  @NonNull
  public final AppCompatImageView ivHybridMap;

  @NonNull
  public final AppCompatImageView ivSatelliteMap;

  @NonNull
  public final AppCompatImageView ivTerrainMap;

  @NonNull
  public final LinearLayout llDefaultMap;

  @NonNull
  public final LinearLayout llHybridMap;

  @NonNull
  public final LinearLayout llSatelliteMap;

  @NonNull
  public final LinearLayout llTerrainMap;

  @NonNull
  public final AppCompatImageView matTypeBtnClose;

  @NonNull
  public final AppCompatTextView tvDefaultMap;

  @NonNull
  public final AppCompatTextView tvHybridMap;

  @NonNull
  public final AppCompatTextView tvOpenStreetMap;

  @NonNull
  public final AppCompatTextView tvOpenTopoMap;

  @NonNull
  public final AppCompatTextView tvSatelliteMap;

  @NonNull
  public final AppCompatTextView tvSelectMapType;

  @NonNull
  public final AppCompatTextView tvTerrainMap;

  /**
   * Private, so bind is the only way to build an instance, and it has already verified every
   * argument. The parameters follow the lookup order used in bind.
   */
  private DialogMapTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnOpenStreetMap, @NonNull AppCompatImageView btnOpenTopoMap,
      @NonNull AppCompatImageView ivDefaultMap, @NonNull AppCompatImageView ivHybridMap,
      @NonNull AppCompatImageView ivSatelliteMap, @NonNull AppCompatImageView ivTerrainMap,
      @NonNull LinearLayout llDefaultMap, @NonNull LinearLayout llHybridMap,
      @NonNull LinearLayout llSatelliteMap, @NonNull LinearLayout llTerrainMap,
      @NonNull AppCompatImageView matTypeBtnClose, @NonNull AppCompatTextView tvDefaultMap,
      @NonNull AppCompatTextView tvHybridMap, @NonNull AppCompatTextView tvOpenStreetMap,
      @NonNull AppCompatTextView tvOpenTopoMap, @NonNull AppCompatTextView tvSatelliteMap,
      @NonNull AppCompatTextView tvSelectMapType, @NonNull AppCompatTextView tvTerrainMap) {
    this.rootView = rootView;
    this.btnOpenStreetMap = btnOpenStreetMap;
    this.btnOpenTopoMap = btnOpenTopoMap;
    this.ivDefaultMap = ivDefaultMap;
    this.ivHybridMap = ivHybridMap;
    this.ivSatelliteMap = ivSatelliteMap;
    this.ivTerrainMap = ivTerrainMap;
    this.llDefaultMap = llDefaultMap;
    this.llHybridMap = llHybridMap;
    this.llSatelliteMap = llSatelliteMap;
    this.llTerrainMap = llTerrainMap;
    this.matTypeBtnClose = matTypeBtnClose;
    this.tvDefaultMap = tvDefaultMap;
    this.tvHybridMap = tvHybridMap;
    this.tvOpenStreetMap = tvOpenStreetMap;
    this.tvOpenTopoMap = tvOpenTopoMap;
    this.tvSatelliteMap = tvSatelliteMap;
    this.tvSelectMapType = tvSelectMapType;
    this.tvTerrainMap = tvTerrainMap;
  }

  /**
   * Gives back the exact view passed to bind. Any parent it was added to in inflate remains its
   * parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach. The root then has no layout parameters derived
   * from a container.
   */
  @NonNull
  public static DialogMapTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMapTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false on purpose: attaching is done below with addView, and parent
    // here only lets the inflater build the root's layout parameters.
    View root = inflater.inflate(R.layout.dialog_map_type, parent, false);
    // Requesting attachment while parent is null throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached before bind validates its children. A NullPointerException from bind
    // therefore leaves the root already inside parent.
    return bind(root);
  }

  /**
   * The root itself must be a ConstraintLayout. Otherwise the cast at the return throws
   * ClassCastException, but only after all the child lookups have succeeded.
   */
  @NonNull
  public static DialogMapTypeBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Every failed lookup breaks out of this block, skipping the return. Falling out of the block
    // can only mean a lookup came back null.
    missingId: {
      id = R.id.btnOpenStreetMap;
      // The generic lookup is checked against the declared type on assignment. An id that belongs
      // to a view of another class throws ClassCastException here instead of breaking out.
      AppCompatImageView btnOpenStreetMap = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenStreetMap == null) {
        break missingId;
      }

      id = R.id.btnOpenTopoMap;
      AppCompatImageView btnOpenTopoMap = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenTopoMap == null) {
        break missingId;
      }

      id = R.id.ivDefaultMap;
      AppCompatImageView ivDefaultMap = ViewBindings.findChildViewById(rootView, id);
      if (ivDefaultMap == null) {
        break missingId;
      }

      id = R.id.ivHybridMap;
      AppCompatImageView ivHybridMap = ViewBindings.findChildViewById(rootView, id);
      if (ivHybridMap == null) {
        break missingId;
      }

      id = R.id.ivSatelliteMap;
      AppCompatImageView ivSatelliteMap = ViewBindings.findChildViewById(rootView, id);
      if (ivSatelliteMap == null) {
        break missingId;
      }

      id = R.id.ivTerrainMap;
      AppCompatImageView ivTerrainMap = ViewBindings.findChildViewById(rootView, id);
      if (ivTerrainMap == null) {
        break missingId;
      }

      id = R.id.llDefaultMap;
      LinearLayout llDefaultMap = ViewBindings.findChildViewById(rootView, id);
      if (llDefaultMap == null) {
        break missingId;
      }

      id = R.id.llHybridMap;
      LinearLayout llHybridMap = ViewBindings.findChildViewById(rootView, id);
      if (llHybridMap == null) {
        break missingId;
      }

      id = R.id.llSatelliteMap;
      LinearLayout llSatelliteMap = ViewBindings.findChildViewById(rootView, id);
      if (llSatelliteMap == null) {
        break missingId;
      }

      id = R.id.llTerrainMap;
      LinearLayout llTerrainMap = ViewBindings.findChildViewById(rootView, id);
      if (llTerrainMap == null) {
        break missingId;
      }

      // This lookup comes after the ten image-view and row-layout lookups. It is reached only if
      // all of those views were found.
      id = R.id.matTypeBtnClose;
      AppCompatImageView matTypeBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (matTypeBtnClose == null) {
        break missingId;
      }

      id = R.id.tvDefaultMap;
      AppCompatTextView tvDefaultMap = ViewBindings.findChildViewById(rootView, id);
      if (tvDefaultMap == null) {
        break missingId;
      }

      id = R.id.tvHybridMap;
      AppCompatTextView tvHybridMap = ViewBindings.findChildViewById(rootView, id);
      if (tvHybridMap == null) {
        break missingId;
      }

      id = R.id.tvOpenStreetMap;
      AppCompatTextView tvOpenStreetMap = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenStreetMap == null) {
        break missingId;
      }

      id = R.id.tvOpenTopoMap;
      AppCompatTextView tvOpenTopoMap = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenTopoMap == null) {
        break missingId;
      }

      id = R.id.tvSatelliteMap;
      AppCompatTextView tvSatelliteMap = ViewBindings.findChildViewById(rootView, id);
      if (tvSatelliteMap == null) {
        break missingId;
      }

      id = R.id.tvSelectMapType;
      AppCompatTextView tvSelectMapType = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectMapType == null) {
        break missingId;
      }

      id = R.id.tvTerrainMap;
      AppCompatTextView tvTerrainMap = ViewBindings.findChildViewById(rootView, id);
      if (tvTerrainMap == null) {
        break missingId;
      }

      // Reached only once all eighteen lookups have returned non-null views. This is the single
      // place the private constructor is called.
      return new DialogMapTypeBinding((ConstraintLayout) rootView, btnOpenStreetMap, btnOpenTopoMap,
          ivDefaultMap, ivHybridMap, ivSatelliteMap, ivTerrainMap, llDefaultMap, llHybridMap,
          llSatelliteMap, llTerrainMap, matTypeBtnClose, tvDefaultMap, tvHybridMap, tvOpenStreetMap,
          tvOpenTopoMap, tvSatelliteMap, tvSelectMapType, tvTerrainMap);
    }
    // Worked case: if tvOpenTopoMap is missing but the fourteen ids before it exist, id holds
    // R.id.tvOpenTopoMap when the block exits. The message then ends with that view's full
    // resource name, such as package:id/tvOpenTopoMap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
