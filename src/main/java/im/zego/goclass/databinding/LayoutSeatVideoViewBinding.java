/*
 * Holds typed references to the seat video layout's views: a ConstraintLayout root with a texture
 * surface, camera, mic, share and mask images, name, label and wait texts, and a guideline. Both
 * inflate methods end in bind, and bind can also take a tree that was inflated elsewhere. It looks
 * each child up once, so later code reads fields instead of searching the tree. The fields are
 * final and set only in the private constructor, so a binding never switches to other views.
 */
package im.zego.goclass.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.zego.goclass.R;

/**
 * An instance exists only after bind has found each of the nine children, so none of its public
 * fields is null.
 */
public final class LayoutSeatVideoViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView camera;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView mask;

  @NonNull
  public final ImageView mic;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView share;

  @NonNull
  public final TextureView texture;

  @NonNull
  public final Guideline topRightIconGuideline;

  @NonNull
  public final TextView waitText;

  private LayoutSeatVideoViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView camera,
      @NonNull TextView label, @NonNull ImageView mask, @NonNull ImageView mic,
      @NonNull TextView name, @NonNull ImageView share, @NonNull TextureView texture,
      @NonNull Guideline topRightIconGuideline, @NonNull TextView waitText) {
    this.rootView = rootView;
    this.camera = camera;
    this.label = label;
    this.mask = mask;
    this.mic = mic;
    this.name = name;
    this.share = share;
    this.texture = texture;
    this.topRightIconGuideline = topRightIconGuideline;
    this.waitText = waitText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSeatVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container supplies layout parameters for the root, and the root is
    // not added anywhere; the caller places it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSeatVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach forced to false lets the inflater build layout parameters for
    // that parent's type, while adding the view stays under the caller's flag.
    View root = inflater.inflate(R.layout.layout_seat_video_view, parent, false);
    // attachToParent true requires a non-null parent; the one-argument overload always passes
    // false, so it never reaches this add.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSeatVideoViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // Children are looked up in this fixed order, and the first missing one stops the search.
      // For example, if camera is present but label is absent, id stays at R.id.label and the
      // exception names label, even if later views are missing as well.
      id = R.id.camera;
      ImageView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.mask;
      ImageView mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.mic;
      ImageView mic = ViewBindings.findChildViewById(rootView, id);
      if (mic == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.texture;
      TextureView texture = ViewBindings.findChildViewById(rootView, id);
      if (texture == null) {
        break missingId;
      }

      id = R.id.top_right_icon_guideline;
      Guideline topRightIconGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topRightIconGuideline == null) {
        break missingId;
      }

      id = R.id.wait_text;
      TextView waitText = ViewBindings.findChildViewById(rootView, id);
      if (waitText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here, not the missing-view exception.
      return new LayoutSeatVideoViewBinding((ConstraintLayout) rootView, camera, label, mask, mic,
          name, share, texture, topRightIconGuideline, waitText);
    }
    // This line is reached only through a break, so id holds the child that was not found.
    // getResourceName expands it to its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
