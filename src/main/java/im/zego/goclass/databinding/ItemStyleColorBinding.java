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
import im.zego.goclass.widget.CircleImageView;

/**
 * A view binding for the layout resource {@code item_style_color.xml}.
 * This class provides direct access to view objects identified by ID in the layout.
 */
public final class ItemStyleColorBinding implements ViewBinding {
  /**
   * The root view of the layout resource.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Shows the color.
   */
  @NonNull
  public final CircleImageView itemStyleColor;

  /**
   * Ticker icon.
   */
  @NonNull
  public final ImageView itemStyleTicker;

  private ItemStyleColorBinding(@NonNull FrameLayout rootView,
      @NonNull CircleImageView itemStyleColor, @NonNull ImageView itemStyleTicker) {
    this.rootView = rootView;
    this.itemStyleColor = itemStyleColor;
    this.itemStyleTicker = itemStyleTicker;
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
  public static ItemStyleColorBinding inflate(@NonNull LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  /**
   * Inflates the layout and binds it. The inflated view is added to {@code parent} only if
   * {@code attachToParent} is true, in which case {@code parent} must not be null.
   */
  @NonNull
  public static ItemStyleColorBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; attaching is left to the check below so
    // bind always gets the inflated root.
    View root = layoutInflater.inflate(R.layout.item_style_color, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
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
  public static ItemStyleColorBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported
    int id;
    // Both lookups must succeed; the first null one stops the search and leaves its ID in id.
    missingId: {
      id = R.id.item_style_color;
      // The found view is expected to be a CircleImageView; a view of another type under this ID
      // fails with ClassCastException.
      CircleImageView itemStyleColor = ViewBindings.findChildViewById(rootView, id);
      if (itemStyleColor == null) {
        break missingId;
      }

      id = R.id.item_style_ticker;
      ImageView itemStyleTicker = ViewBindings.findChildViewById(rootView, id);
      if (itemStyleTicker == null) {
        break missingId;
      }

      // The root is expected to be a FrameLayout; another root type throws ClassCastException.
      return new ItemStyleColorBinding((FrameLayout) rootView, itemStyleColor, itemStyleTicker);
    }
    // Turns the numeric ID into its resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
