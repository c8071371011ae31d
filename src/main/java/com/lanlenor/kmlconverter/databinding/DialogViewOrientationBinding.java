/*
 * Binds the six required views of the dialog_view_orientation layout: three CheckBox fields, two
 * plain View fields and one image view. inflate builds the layout and passes its root to bind.
 * bind looks up each child by id in a fixed order, and the first missing one ends the search with
 * a NullPointerException naming it. The root must be a ConstraintLayout. Nothing here links the
 * three checkboxes to one another, so any checking or unchecking together is left to whoever uses
 * the fields.
 */
package com.lanlenor.kmlconverter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlenor.kmlconverter.R;

public final class DialogViewOrientationBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot. Its type comes from the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkAuto;

  @NonNull
  public final CheckBox checkHorizontal;

  @NonNull
  public final CheckBox checkVertical;

  /**
   * Declared as plain View, as is div2, so any view class with these ids satisfies the lookup.
   */
  @NonNull
  public final View div1;

  @NonNull
  public final View div2;

  @NonNull
  public final AppCompatImageView ivViewOrientation;

  /**
   * Private so that every instance has passed the null checks in bind. The parameter order follows
   * the lookup order.
   */
  private DialogViewOrientationBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkAuto, @NonNull CheckBox checkHorizontal, @NonNull CheckBox checkVertical,
      @NonNull View div1, @NonNull View div2, @NonNull AppCompatImageView ivViewOrientation) {
    this.rootView = rootView;
    this.checkAuto = checkAuto;
    this.checkHorizontal = checkHorizontal;
    this.checkVertical = checkVertical;
    this.div1 = div1;
    this.div2 = div2;
    this.ivViewOrientation = ivViewOrientation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static DialogViewOrientationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogViewOrientationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached afterwards only if requested. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.dialog_view_orientation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing view throws with the root already in parent.
    return bind(root);
  }

  @NonNull
  public static DialogViewOrientationBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Each null result breaks here with id still set to the id just tried. Completing the block
    // means all six were found.
    missingId: {
      id = R.id.checkAuto;
      // The assignment checks the view's class, so a non-CheckBox view with this id throws
      // ClassCastException.
      CheckBox checkAuto = ViewBindings.findChildViewById(rootView, id);
      if (checkAuto == null) {
        break missingId;
      }

      id = R.id.checkHorizontal;
      CheckBox checkHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (checkHorizontal == null) {
        break missingId;
      }

      id = R.id.checkVertical;
      CheckBox checkVertical = ViewBindings.findChildViewById(rootView, id);
      if (checkVertical == null) {
        break missingId;
      }

      id = R.id.div1;
      View div1 = ViewBindings.findChildViewById(rootView, id);
      if (div1 == null) {
        break missingId;
      }

      id = R.id.div2;
      View div2 = ViewBindings.findChildViewById(rootView, id);
      if (div2 == null) {
        break missingId;
      }

      id = R.id.ivViewOrientation;
      AppCompatImageView ivViewOrientation = ViewBindings.findChildViewById(rootView, id);
      if (ivViewOrientation == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout. The cast is applied only after all six
      // children were found.
      return new DialogViewOrientationBinding((ConstraintLayout) rootView, checkAuto, checkHorizontal,
          checkVertical, div1, div2, ivViewOrientation);
    }
    // Worked case: if checkVertical is missing, the break leaves id at R.id.checkVertical, and the
    // lookups for div1, div2 and ivViewOrientation never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
