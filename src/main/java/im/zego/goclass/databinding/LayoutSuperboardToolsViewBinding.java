/*
 * Wraps the views of the layout_superboard_tools_view layout in one object with a typed field per
 * child, so callers reach the fifteen TextViews and the ScrollView root without their own id
 * lookups. Both inflate overloads funnel into bind, which looks up each child by id in a fixed
 * order. bind builds the instance through the private constructor only when every lookup succeeds.
 * A missing child ends binding with a NullPointerException naming the first absent id, so a
 * returned binding never holds a null field. Instances hold nothing beyond these final view
 * references.
 */
package im.zego.goclass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.zego.goclass.R;

/**
 * A view binding class for the layout <code>layout_superboard_tools_view.xml</code>
 */
public final class LayoutSuperboardToolsViewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, so callers get the root as a ScrollView without a
   * cast.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field below is final and set once by the constructor; bind guarantees it is
   * non-null, so callers may use it without checks.
   */
  @NonNull
  public final TextView brush;

  @NonNull
  public final TextView clear;

  @NonNull
  public final TextView clearCurPage;

  @NonNull
  public final TextView click;

  @NonNull
  public final TextView drag;

  @NonNull
  public final TextView eraser;

  @NonNull
  public final TextView laser;

  @NonNull
  public final TextView redo;

  @NonNull
  public final TextView saveImage;

  @NonNull
  public final TextView select;

  @NonNull
  public final TextView shape;

  @NonNull
  public final TextView style;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView undo;

  @NonNull
  public final TextView uploadFiles;

  /**
   * Private, so bind is the only way to build an instance; it stores the references it is given
   * and performs no checks of its own.
   */
  private LayoutSuperboardToolsViewBinding(@NonNull ScrollView rootView, @NonNull TextView brush,
      @NonNull TextView clear, @NonNull TextView clearCurPage, @NonNull TextView click,
      @NonNull TextView drag, @NonNull TextView eraser, @NonNull TextView laser,
      @NonNull TextView redo, @NonNull TextView saveImage, @NonNull TextView select,
      @NonNull TextView shape, @NonNull TextView style, @NonNull TextView text,
      @NonNull TextView undo, @NonNull TextView uploadFiles) {
    this.rootView = rootView;
    this.brush = brush;
    this.clear = clear;
    this.clearCurPage = clearCurPage;
    this.click = click;
    this.drag = drag;
    this.eraser = eraser;
    this.laser = laser;
    this.redo = redo;
    this.saveImage = saveImage;
    this.select = select;
    this.shape = shape;
    this.style = style;
    this.text = text;
    this.undo = undo;
    this.uploadFiles = uploadFiles;
  }

  /**
   * Narrows the ViewBinding return type to ScrollView and returns the same object bind received on
   * every call.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent: the root then gets no layout parameters from a parent
   * and is left detached for the caller to add.
   */
  @NonNull
  public static LayoutSuperboardToolsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since it is dereferenced in that case;
   * with a null parent and false this behaves like the one-argument overload.
   */
  @NonNull
  public static LayoutSuperboardToolsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching is wanted, so the call returns the
    // layout's own root rather than parent, while a non-null parent still supplies that root's
    // layout parameters.
    View root = inflater.inflate(R.layout.layout_superboard_tools_view, parent, false);
    // Attaching by hand after inflation means bind below receives the inflated root and not the
    // parent, which would not pass the ScrollView cast unless it happened to be one.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already-inflated view; rootView must be a ScrollView, or the cast at the end
   * throws ClassCastException even after all lookups succeed.
   */
  @NonNull
  public static LayoutSuperboardToolsViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // The labelled block is left either by returning the finished binding or by break, so the code
    // after it runs only on failure; e.g. if brush and clear are found but clear_cur_page is not,
    // id is R.id.clear_cur_page when the block is left and the remaining ids are never looked up.
    missingId: {
      id = R.id.brush;
      TextView brush = ViewBindings.findChildViewById(rootView, id);
      if (brush == null) {
        break missingId;
      }

      id = R.id.clear;
      TextView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.clear_cur_page;
      TextView clearCurPage = ViewBindings.findChildViewById(rootView, id);
      if (clearCurPage == null) {
        break missingId;
      }

      id = R.id.click;
      TextView click = ViewBindings.findChildViewById(rootView, id);
      if (click == null) {
        break missingId;
      }

      id = R.id.drag;
      TextView drag = ViewBindings.findChildViewById(rootView, id);
      if (drag == null) {
        break missingId;
      }

      id = R.id.eraser;
      TextView eraser = ViewBindings.findChildViewById(rootView, id);
      if (eraser == null) {
        break missingId;
      }

      id = R.id.laser;
      TextView laser = ViewBindings.findChildViewById(rootView, id);
      if (laser == null) {
        break missingId;
      }

      id = R.id.redo;
      TextView redo = ViewBindings.findChildViewById(rootView, id);
      if (redo == null) {
        break missingId;
      }

      id = R.id.save_image;
      TextView saveImage = ViewBindings.findChildViewById(rootView, id);
      if (saveImage == null) {
        break missingId;
      }

      id = R.id.select;
      TextView select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      id = R.id.shape;
      TextView shape = ViewBindings.findChildViewById(rootView, id);
      if (shape == null) {
        break missingId;
      }

      id = R.id.style;
      TextView style = ViewBindings.findChildViewById(rootView, id);
      if (style == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.undo;
      TextView undo = ViewBindings.findChildViewById(rootView, id);
      if (undo == null) {
        break missingId;
      }

      id = R.id.upload_files;
      TextView uploadFiles = ViewBindings.findChildViewById(rootView, id);
      if (uploadFiles == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null; the cast assumes the layout's
      // root element is a ScrollView.
      return new LayoutSuperboardToolsViewBinding((ScrollView) rootView, brush, clear,
          clearCurPage, click, drag, eraser, laser, redo, saveImage, select, shape, style, text,
          undo, uploadFiles);
    }
    // Turns the numeric id into its resource name so the exception message names the missing view
    // instead of showing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
