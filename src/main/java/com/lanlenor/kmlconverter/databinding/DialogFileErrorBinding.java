/*
 * Holds non-null references to a LinearLayout root and three children of dialog_file_error: a text
 * view and two buttons with the ids filerrorBtnNo and filerrorBtnYes. inflate creates the tree and
 * passes it to bind, which finds the three children in order and either builds the holder or
 * throws a NullPointerException naming the first id missing.
 */
package com.lanlenor.kmlconverter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlenor.kmlconverter.R;

public final class DialogFileErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView fileErrorTv;

  @NonNull
  public final AppCompatButton filerrorBtnNo;

  @NonNull
  public final AppCompatButton filerrorBtnYes;

  private DialogFileErrorBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView fileErrorTv, @NonNull AppCompatButton filerrorBtnNo,
      @NonNull AppCompatButton filerrorBtnYes) {
    this.rootView = rootView;
    this.fileErrorTv = fileErrorTv;
    this.filerrorBtnNo = filerrorBtnNo;
    this.filerrorBtnYes = filerrorBtnYes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFileErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFileErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so root is the LinearLayout itself rather than parent; it is added by
    // hand below, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.dialog_file_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child makes bind throw after the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static DialogFileErrorBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error below can name the missing view.
    int id;
    // Example: if only filerrorBtnYes is absent, the first two lookups succeed, id ends as
    // R.id.filerrorBtnYes, and the break skips the constructor call.
    missingId: {
      id = R.id.fileErrorTv;
      AppCompatTextView fileErrorTv = ViewBindings.findChildViewById(rootView, id);
      if (fileErrorTv == null) {
        break missingId;
      }

      id = R.id.filerrorBtnNo;
      AppCompatButton filerrorBtnNo = ViewBindings.findChildViewById(rootView, id);
      if (filerrorBtnNo == null) {
        break missingId;
      }

      id = R.id.filerrorBtnYes;
      AppCompatButton filerrorBtnYes = ViewBindings.findChildViewById(rootView, id);
      if (filerrorBtnYes == null) {
        break missingId;
      }

      // Fails with ClassCastException if the view passed to bind is not a LinearLayout.
      return new DialogFileErrorBinding((LinearLayout) rootView, fileErrorTv, filerrorBtnNo,
          filerrorBtnYes);
    }
    // Turns the id into its resource name, for example com.lanlenor.kmlconverter:id/filerrorBtnNo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
