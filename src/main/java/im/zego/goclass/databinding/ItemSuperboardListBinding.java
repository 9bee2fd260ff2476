package im.zego.goclass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.zego.goclass.R;

/**
 * A view binding for the layout resource {@code item_superboard_list.xml}.
 * This class provides direct access to view objects identified by ID in the layout.
 */
public final class ItemSuperboardListBinding implements ViewBinding {
  /**
   * The root view of the layout resource.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Close button of the item.
   */
  @NonNull
  public final ImageButton itemClose;

  /**
   * Name of the item.
   */
  @NonNull
  public final TextView itemName;

  private ItemSuperboardListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton itemClose, @NonNull TextView itemName) {
    this.rootView = rootView;
    this.itemClose = itemClose;
    this.itemName = itemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout without a parent and binds it.
   */
  @NonNull
  public static ItemSuperboardListBinding inflate(@NonNull LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  /**
   * Inflates the layout and binds it. The inflated view is added to {@code parent} only if
   * {@code attachToParent} is true, in which case {@code parent} must not be null.
   */
  @NonNull
  public static ItemSuperboardListBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attachment happens below so bind always receives the
    // inflated root.
    View root = layoutInflater.inflate(R.layout.item_superboard_list, parent, false);
    if (attachToParent) {
      // NullPointerException if attachToParent is true and parent is null.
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
  public static ItemSuperboardListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported
    int id;
    // item_close is checked first, so when both views are missing the error names item_close.
    missingId: {
      id = R.id.item_close;
      // A view under this ID that is not an ImageButton throws ClassCastException, not the
      // missing-view error.
      ImageButton itemClose = ViewBindings.findChildViewById(rootView, id);
      if (itemClose == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      // Expects a ConstraintLayout root; any other root throws ClassCastException.
      return new ItemSuperboardListBinding((ConstraintLayout) rootView, itemClose, itemName);
    }
    // id still holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
