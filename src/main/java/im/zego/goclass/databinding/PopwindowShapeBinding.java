/*
 * Binds the popwindow_shape layout, a ConstraintLayout root with three ImageViews and a TextView,
 * to typed fields. inflate creates the root detached, optionally attaches it to a parent and hands
 * it to bind. bind looks up line, oval, rectangle and shape_select_title in that order and
 * constructs the binding only when all four are present. Otherwise it throws a
 * NullPointerException that names the first missing id.
 */
package im.zego.goclass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.zego.goclass.R;

/**
 * A view binding class for the layout <code>popwindow_shape.xml</code>
 */
public final class PopwindowShapeBinding implements ViewBinding {
  /**
   * The root here is a ConstraintLayout, unlike the LinearLayout and ScrollView roots of the other
   * bindings in this package, so getRoot returns that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView line;

  @NonNull
  public final ImageView oval;

  @NonNull
  public final ImageView rectangle;

  @NonNull
  public final TextView shapeSelectTitle;

  /**
   * Private; bind passes only views it has confirmed non-null.
   */
  private PopwindowShapeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView line,
      @NonNull ImageView oval, @NonNull ImageView rectangle, @NonNull TextView shapeSelectTitle) {
    this.rootView = rootView;
    this.line = line;
    this.oval = oval;
    this.rectangle = rectangle;
    this.shapeSelectTitle = shapeSelectTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopwindowShapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent; the layout root, not parent, is what gets
   * bound.
   */
  @NonNull
  public static PopwindowShapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popwindow_shape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopwindowShapeBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // If, say, oval is absent, rectangle and shape_select_title are never looked up and id stays
    // R.id.oval for the message.
    missingId: {
      id = R.id.line;
      ImageView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.oval;
      ImageView oval = ViewBindings.findChildViewById(rootView, id);
      if (oval == null) {
        break missingId;
      }

      id = R.id.rectangle;
      ImageView rectangle = ViewBindings.findChildViewById(rootView, id);
      if (rectangle == null) {
        break missingId;
      }

      id = R.id.shape_select_title;
      TextView shapeSelectTitle = ViewBindings.findChildViewById(rootView, id);
      if (shapeSelectTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other type throws
      // ClassCastException.
      return new PopwindowShapeBinding((ConstraintLayout) rootView, line, oval, rectangle,
          shapeSelectTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
