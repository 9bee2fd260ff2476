package im.zego.goclass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.zego.goclass.R;

/**
 * A view binding for the layout resource {@code item_style_linewidth.xml}.
 * This class provides direct access to view objects identified by ID in the layout.
 */
public final class ItemStyleLinewidthBinding implements ViewBinding {
  /**
   * The root view of the layout resource.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Shows the line size.
   */
  @NonNull
  public final ImageView itemStyleLineSize;

  private ItemStyleLinewidthBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView itemStyleLineSize) {
    this.rootView = rootView;
    this.itemStyleLineSize = itemStyleLineSize;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout without a parent and binds it.
   */
  @NonNull
  public static ItemStyleLinewidthBinding inflate(@NonNull LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  /**
   * Inflates the layout and binds it. The inflated view is added to {@code parent} only if
   * {@code attachToParent} is true, in which case {@code parent} must not be null.
   */
  @NonNull
  public static ItemStyleLinewidthBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent's layout params; adding to
    // parent is done below.
    View root = layoutInflater.inflate(R.layout.item_style_linewidth, parent, false);
    if (attachToParent) {
      // A null parent here, with attachToParent true, throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the child views of an already inflated root view.
   *
   * @throws NullPointerException if a required view is missing.
   */
  @NonNull
  public static ItemStyleLinewidthBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported
    int id;
    // With one required view, a break from this block always means item_style_line_size is absent.
    missingId: {
      id = R.id.item_style_line_size;
      ImageView itemStyleLineSize = ViewBindings.findChildViewById(rootView, id);
      if (itemStyleLineSize == null) {
        break missingId;
      }

      // Assumes the layout root is a FrameLayout; otherwise this cast throws ClassCastException.
      return new ItemStyleLinewidthBinding((FrameLayout) rootView, itemStyleLineSize);
    }
    // Builds the error from the resource name of id, which the break left set.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
