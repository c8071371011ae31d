/*
 * Holds non-null references to the root ConstraintLayout and twenty-five child views of
 * dialog_convert_file: six buttons, five groups of ImageView, LinearLayout and TextView, a
 * RecyclerView, a cancel icon, another LinearLayout and a title text view. inflate builds the view
 * tree and hands it to bind, which looks up each child by id in a fixed order and either returns a
 * fully populated holder or throws, naming the first id it could not find. bind is the only caller
 * of the private constructor, so every public field is non-null once an instance exists.
 */
package com.lanlenor.kmlconverter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlenor.kmlconverter.R;

public final class DialogConvertFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each button is found by its own id, so removing one from the layout makes bind throw even if
   * the others remain.
   */
  @NonNull
  public final AppCompatImageView btnCSV;

  @NonNull
  public final AppCompatImageView btnGPX;

  @NonNull
  public final AppCompatImageView btnGeoJSON;

  @NonNull
  public final AppCompatImageView btnKMZ;

  @NonNull
  public final AppCompatButton btnSaveFile;

  @NonNull
  public final AppCompatImageView btnTOPOJSON;

  /**
   * dialogCsvIV, dialogCsvLL and dialogCsvTV are one of five ImageView, LinearLayout and TextView
   * groups; the same pattern repeats for GeoJSON, GPX, KMZ and TopoJSON, with mixed suffix casing
   * (IV, Iv, TV, Tv) that must match the ids exactly.
   */
  @NonNull
  public final ImageView dialogCsvIV;

  @NonNull
  public final LinearLayout dialogCsvLL;

  @NonNull
  public final TextView dialogCsvTV;

  @NonNull
  public final ImageView dialogGeojsonIv;

  @NonNull
  public final LinearLayout dialogGeojsonLL;

  @NonNull
  public final TextView dialogGeojsonTv;

  @NonNull
  public final ImageView dialogGpxIv;

  @NonNull
  public final LinearLayout dialogGpxLL;

  @NonNull
  public final TextView dialogGpxTv;

  @NonNull
  public final ImageView dialogKmzIv;

  @NonNull
  public final LinearLayout dialogKmzLL;

  @NonNull
  public final TextView dialogKmzTv;

  @NonNull
  public final ImageView dialogTopojsonIV;

  @NonNull
  public final LinearLayout dialogTopojsonLL;

  @NonNull
  public final TextView dialogTopojsonTv;

  /**
   * Only looked up here; nothing in this class sets its adapter or layout manager.
   */
  @NonNull
  public final RecyclerView fileTypeRCV;

  @NonNull
  public final AppCompatImageView ivCancleDialog;

  @NonNull
  public final LinearLayout llType;

  @NonNull
  public final AppCompatTextView tvConvertFileTo;

  /**
   * Takes views already resolved and checked for null; bind's call must pass them in this exact
   * order, and since several parameters share a type, for example six LinearLayouts, a swap
   * between two of them would still compile.
   */
  private DialogConvertFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnCSV, @NonNull AppCompatImageView btnGPX,
      @NonNull AppCompatImageView btnGeoJSON, @NonNull AppCompatImageView btnKMZ,
      @NonNull AppCompatButton btnSaveFile, @NonNull AppCompatImageView btnTOPOJSON,
      @NonNull ImageView dialogCsvIV, @NonNull LinearLayout dialogCsvLL,
      @NonNull TextView dialogCsvTV, @NonNull ImageView dialogGeojsonIv,
      @NonNull LinearLayout dialogGeojsonLL, @NonNull TextView dialogGeojsonTv,
      @NonNull ImageView dialogGpxIv, @NonNull LinearLayout dialogGpxLL,
      @NonNull TextView dialogGpxTv, @NonNull ImageView dialogKmzIv,
      @NonNull LinearLayout dialogKmzLL, @NonNull TextView dialogKmzTv,
      @NonNull ImageView dialogTopojsonIV, @NonNull LinearLayout dialogTopojsonLL,
      @NonNull TextView dialogTopojsonTv, @NonNull RecyclerView fileTypeRCV,
      @NonNull AppCompatImageView ivCancleDialog, @NonNull LinearLayout llType,
      @NonNull AppCompatTextView tvConvertFileTo) {
    this.rootView = rootView;
    this.btnCSV = btnCSV;
    this.btnGPX = btnGPX;
    this.btnGeoJSON = btnGeoJSON;
    this.btnKMZ = btnKMZ;
    this.btnSaveFile = btnSaveFile;
    this.btnTOPOJSON = btnTOPOJSON;
    this.dialogCsvIV = dialogCsvIV;
    this.dialogCsvLL = dialogCsvLL;
    this.dialogCsvTV = dialogCsvTV;
    this.dialogGeojsonIv = dialogGeojsonIv;
    this.dialogGeojsonLL = dialogGeojsonLL;
    this.dialogGeojsonTv = dialogGeojsonTv;
    this.dialogGpxIv = dialogGpxIv;
    this.dialogGpxLL = dialogGpxLL;
    this.dialogGpxTv = dialogGpxTv;
    this.dialogKmzIv = dialogKmzIv;
    this.dialogKmzLL = dialogKmzLL;
    this.dialogKmzTv = dialogKmzTv;
    this.dialogTopojsonIV = dialogTopojsonIV;
    this.dialogTopojsonLL = dialogTopojsonLL;
    this.dialogTopojsonTv = dialogTopojsonTv;
    this.fileTypeRCV = fileTypeRCV;
    this.ivCancleDialog = ivCancleDialog;
    this.llType = llType;
    this.tvConvertFileTo = tvConvertFileTo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConvertFileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no parent layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConvertFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, because with true it would return parent instead of the
    // layout's own root, and bind needs the ConstraintLayout root; parent is still passed so the
    // root gets layout parameters suited to it.
    View root = inflater.inflate(R.layout.dialog_convert_file, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a view is missing the exception comes after the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static DialogConvertFileBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error below can name the missing view.
    int id;
    // Each null check breaks out of this block to the throw below; only the path where all
    // twenty-five lookups succeed reaches the return inside it.
    missingId: {
      id = R.id.btnCSV;
      // findChildViewById searches the descendants of rootView, not rootView itself.
      AppCompatImageView btnCSV = ViewBindings.findChildViewById(rootView, id);
      if (btnCSV == null) {
        break missingId;
      }

      id = R.id.btnGPX;
      AppCompatImageView btnGPX = ViewBindings.findChildViewById(rootView, id);
      if (btnGPX == null) {
        break missingId;
      }

      id = R.id.btnGeoJSON;
      AppCompatImageView btnGeoJSON = ViewBindings.findChildViewById(rootView, id);
      if (btnGeoJSON == null) {
        break missingId;
      }

      id = R.id.btnKMZ;
      AppCompatImageView btnKMZ = ViewBindings.findChildViewById(rootView, id);
      if (btnKMZ == null) {
        break missingId;
      }

      id = R.id.btnSaveFile;
      // The result is cast by assignment, so a view with this id but another type throws
      // ClassCastException here instead of taking the missing-id path.
      AppCompatButton btnSaveFile = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveFile == null) {
        break missingId;
      }

      id = R.id.btnTOPOJSON;
      AppCompatImageView btnTOPOJSON = ViewBindings.findChildViewById(rootView, id);
      if (btnTOPOJSON == null) {
        break missingId;
      }

      // Example: if the layout lacked dialogCsvIV, the six lookups above succeed, id becomes
      // R.id.dialogCsvIV, the check breaks out, and the message names that id; the eighteen
      // lookups after it never run, so a second missing view would go unreported.
      id = R.id.dialogCsvIV;
      ImageView dialogCsvIV = ViewBindings.findChildViewById(rootView, id);
      if (dialogCsvIV == null) {
        break missingId;
      }

      id = R.id.dialogCsvLL;
      LinearLayout dialogCsvLL = ViewBindings.findChildViewById(rootView, id);
      if (dialogCsvLL == null) {
        break missingId;
      }

      id = R.id.dialogCsvTV;
      TextView dialogCsvTV = ViewBindings.findChildViewById(rootView, id);
      if (dialogCsvTV == null) {
        break missingId;
      }

      id = R.id.dialogGeojsonIv;
      ImageView dialogGeojsonIv = ViewBindings.findChildViewById(rootView, id);
      if (dialogGeojsonIv == null) {
        break missingId;
      }

      id = R.id.dialogGeojsonLL;
      LinearLayout dialogGeojsonLL = ViewBindings.findChildViewById(rootView, id);
      if (dialogGeojsonLL == null) {
        break missingId;
      }

      id = R.id.dialogGeojsonTv;
      TextView dialogGeojsonTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogGeojsonTv == null) {
        break missingId;
      }

      id = R.id.dialogGpxIv;
      ImageView dialogGpxIv = ViewBindings.findChildViewById(rootView, id);
      if (dialogGpxIv == null) {
        break missingId;
      }

      id = R.id.dialogGpxLL;
      LinearLayout dialogGpxLL = ViewBindings.findChildViewById(rootView, id);
      if (dialogGpxLL == null) {
        break missingId;
      }

      id = R.id.dialogGpxTv;
      TextView dialogGpxTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogGpxTv == null) {
        break missingId;
      }

      id = R.id.dialogKmzIv;
      ImageView dialogKmzIv = ViewBindings.findChildViewById(rootView, id);
      if (dialogKmzIv == null) {
        break missingId;
      }

      id = R.id.dialogKmzLL;
      LinearLayout dialogKmzLL = ViewBindings.findChildViewById(rootView, id);
      if (dialogKmzLL == null) {
        break missingId;
      }

      id = R.id.dialogKmzTv;
      TextView dialogKmzTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogKmzTv == null) {
        break missingId;
      }

      id = R.id.dialogTopojsonIV;
      ImageView dialogTopojsonIV = ViewBindings.findChildViewById(rootView, id);
      if (dialogTopojsonIV == null) {
        break missingId;
      }

      id = R.id.dialogTopojsonLL;
      LinearLayout dialogTopojsonLL = ViewBindings.findChildViewById(rootView, id);
      if (dialogTopojsonLL == null) {
        break missingId;
      }

      id = R.id.dialogTopojsonTv;
      TextView dialogTopojsonTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogTopojsonTv == null) {
        break missingId;
      }

      // Only the view's presence is tested, so an empty RecyclerView passes.
      id = R.id.fileTypeRCV;
      RecyclerView fileTypeRCV = ViewBindings.findChildViewById(rootView, id);
      if (fileTypeRCV == null) {
        break missingId;
      }

      id = R.id.ivCancleDialog;
      AppCompatImageView ivCancleDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivCancleDialog == null) {
        break missingId;
      }

      id = R.id.llType;
      LinearLayout llType = ViewBindings.findChildViewById(rootView, id);
      if (llType == null) {
        break missingId;
      }

      id = R.id.tvConvertFileTo;
      AppCompatTextView tvConvertFileTo = ViewBindings.findChildViewById(rootView, id);
      if (tvConvertFileTo == null) {
        break missingId;
      }

      // The cast assumes rootView is a ConstraintLayout; any other root type throws
      // ClassCastException even when every child was found.
      return new DialogConvertFileBinding((ConstraintLayout) rootView, btnCSV, btnGPX, btnGeoJSON,
          btnKMZ, btnSaveFile, btnTOPOJSON, dialogCsvIV, dialogCsvLL, dialogCsvTV, dialogGeojsonIv,
          dialogGeojsonLL, dialogGeojsonTv, dialogGpxIv, dialogGpxLL, dialogGpxTv, dialogKmzIv,
          dialogKmzLL, dialogKmzTv, dialogTopojsonIV, dialogTopojsonLL, dialogTopojsonTv,
          fileTypeRCV, ivCancleDialog, llType, tvConvertFileTo);
    }
    // Turns the id into its resource name in package:type/entry form, for example
    // com.lanlenor.kmlconverter:id/btnGPX.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so id holds the first id whose lookup returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
