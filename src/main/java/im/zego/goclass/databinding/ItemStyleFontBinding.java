package im.zego.goclass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.zego.goclass.R;

/**
 * A view binding for the layout resource {@code item_style_font.xml}.
 * This class provides direct access to view objects identified by ID in the layout.
 */
public final class ItemStyleFontBinding implements ViewBinding {
  /**
   * The root view of the layout resource.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Shows the font size.
   */
  @NonNull
  public final TextView itemStyleFontSize;

  private ItemStyleFontBinding(@NonNull FrameLayout rootView,
      @NonNull TextView itemStyleFontSize) {
    this.rootView = rootView;
    this.itemStyleFontSize = itemStyleFontSize;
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
  public static ItemStyleFontBinding inflate(@NonNull LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  /**
   * Inflates the layout and binds it. The inflated view is added to {@code parent} only if
   * {@code attachToParent} is true, in which case {@code parent} must not be null.
   */
  @NonNull
  public static ItemStyleFontBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the root pick up parent's layout params
    // without being added yet.
    View root = layoutInflater.inflate(R.layout.item_style_font, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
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
  public static ItemStyleFontBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported
    int id;
    // Only one view is looked up, so reaching the error always means item_style_font_size is
    // missing.
    missingId: {
      id = R.id.item_style_font_size;
      TextView itemStyleFontSize = ViewBindings.findChildViewById(rootView, id);
      if (itemStyleFontSize == null) {
        break missingId;
      }

      // Needs a FrameLayout root; any other root throws ClassCastException, not the missing-view
      // error.
      return new ItemStyleFontBinding((FrameLayout) rootView, itemStyleFontSize);
    }
    // Runs only after the break above, with id still holding the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
