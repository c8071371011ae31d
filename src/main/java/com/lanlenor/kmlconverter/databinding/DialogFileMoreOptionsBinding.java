/*
 * Binds the views of the dialog_file_more_options layout to typed final fields, so callers can
 * reach them without doing their own lookups. A caller gets an instance from inflate, which builds
 * the layout and passes its root to bind, or calls bind directly on a view inflated elsewhere.
 * bind looks up fifteen required children by id in a fixed order. It then either returns an
 * instance with every field set or throws NullPointerException naming the first id it could not
 * find. It never hands back a partly filled binding.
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

public final class DialogFileMoreOptionsBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed only through getRoot. bind casts the incoming
   * view to ConstraintLayout, so the layout's root element must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView dialogIvFileFormat;

  @NonNull
  public final View div1;

  @NonNull
  public final View div2;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final AppCompatImageView ivFavAddRemove;

  @NonNull
  public final AppCompatImageView ivSend;

  @NonNull
  public final LinearLayout llAddToFavourite;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final AppCompatTextView tvDateTime;

  @NonNull
  public final AppCompatTextView tvDelete;

  @NonNull
  public final AppCompatTextView tvFavourite;

  @NonNull
  public final AppCompatTextView tvFileName;

  @NonNull
  public final AppCompatTextView tvFileSize;

  @NonNull
  public final AppCompatTextView tvShare;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null. The parameter order follows the order of the lookups in bind.
   */
  private DialogFileMoreOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView dialogIvFileFormat, @NonNull View div1, @NonNull View div2,
      @NonNull AppCompatImageView ivDelete, @NonNull AppCompatImageView ivFavAddRemove,
      @NonNull AppCompatImageView ivSend, @NonNull LinearLayout llAddToFavourite,
      @NonNull LinearLayout llDelete, @NonNull LinearLayout llShare,
      @NonNull AppCompatTextView tvDateTime, @NonNull AppCompatTextView tvDelete,
      @NonNull AppCompatTextView tvFavourite, @NonNull AppCompatTextView tvFileName,
      @NonNull AppCompatTextView tvFileSize, @NonNull AppCompatTextView tvShare) {
    this.rootView = rootView;
    this.dialogIvFileFormat = dialogIvFileFormat;
    this.div1 = div1;
    this.div2 = div2;
    this.ivDelete = ivDelete;
    this.ivFavAddRemove = ivFavAddRemove;
    this.ivSend = ivSend;
    this.llAddToFavourite = llAddToFavourite;
    this.llDelete = llDelete;
    this.llShare = llShare;
    this.tvDateTime = tvDateTime;
    this.tvDelete = tvDelete;
    this.tvFavourite = tvFavourite;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
    this.tvShare = tvShare;
  }

  /**
   * Returns the same view object that bind received, not a copy, so adding it to a container shows
   * the views held in the fields.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root's layout_ attributes are not
   * turned into layout parameters, and nothing is attached.
   */
  @NonNull
  public static DialogFileMoreOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFileMoreOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater and attaches by hand below. Handing parent over still lets the
    // inflater build layout parameters for the root from that parent.
    View root = inflater.inflate(R.layout.dialog_file_more_options, parent, false);
    // If attachToParent is true and parent is null, this fails with NullPointerException, so a
    // parent is required whenever attaching is asked for.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static DialogFileMoreOptionsBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The labelled block lets each failed lookup jump straight to the error path below. Reaching
    // the return inside it means all fifteen lookups found a view.
    missingId: {
      id = R.id.dialogIvFileFormat;
      // The result is typed by assignment. A view that has this id but a different class fails
      // with ClassCastException, not with the missing-view error.
      AppCompatImageView dialogIvFileFormat = ViewBindings.findChildViewById(rootView, id);
      if (dialogIvFileFormat == null) {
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

      id = R.id.ivDelete;
      AppCompatImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivFavAddRemove;
      AppCompatImageView ivFavAddRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivFavAddRemove == null) {
        break missingId;
      }

      id = R.id.ivSend;
      AppCompatImageView ivSend = ViewBindings.findChildViewById(rootView, id);
      if (ivSend == null) {
        break missingId;
      }

      id = R.id.llAddToFavourite;
      LinearLayout llAddToFavourite = ViewBindings.findChildViewById(rootView, id);
      if (llAddToFavourite == null) {
        break missingId;
      }

      id = R.id.llDelete;
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.llShare;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.tvDateTime;
      AppCompatTextView tvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      AppCompatTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvFavourite;
      AppCompatTextView tvFavourite = ViewBindings.findChildViewById(rootView, id);
      if (tvFavourite == null) {
        break missingId;
      }

      id = R.id.tvFileName;
      AppCompatTextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tvFileSize;
      AppCompatTextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      id = R.id.tvShare;
      AppCompatTextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      return new DialogFileMoreOptionsBinding((ConstraintLayout) rootView, dialogIvFileFormat, div1,
          div2, ivDelete, ivFavAddRemove, ivSend, llAddToFavourite, llDelete, llShare, tvDateTime,
          tvDelete, tvFavourite, tvFileName, tvFileSize, tvShare);
    }
    // Worked case: if div2 is absent, id still holds R.id.div2 when the break runs and the later
    // lookups are skipped. The message then gives the full resource name, in the form
    // package:id/div2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
