package im.zego.goclass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.zego.goclass.R;

/**
 * A view binding for the layout resource {@code layout_drawer_right.xml}.
 * This class provides direct access to view objects identified by ID in the layout.
 */
public final class LayoutDrawerRightBinding implements ViewBinding {
  /**
   * The root view of the layout resource.
   */
  @NonNull
  private final View rootView;

  /**
   * View id main_drawer_list.
   */
  @NonNull
  public final RecyclerView mainDrawerList;

  /**
   * View id right_drawer_bottom.
   */
  @NonNull
  public final TextView rightDrawerBottom;

  /**
   * View id right_drawer_divider: divider line.
   */
  @NonNull
  public final View rightDrawerDivider;

  /**
   * View id right_drawer_divider2: divider line.
   */
  @NonNull
  public final View rightDrawerDivider2;

  /**
   * View id right_drawer_title.
   */
  @NonNull
  public final TextView rightDrawerTitle;

  private LayoutDrawerRightBinding(@NonNull View rootView, @NonNull RecyclerView mainDrawerList,
      @NonNull TextView rightDrawerBottom, @NonNull View rightDrawerDivider,
      @NonNull View rightDrawerDivider2, @NonNull TextView rightDrawerTitle) {
    this.rootView = rootView;
    this.mainDrawerList = mainDrawerList;
    this.rightDrawerBottom = rightDrawerBottom;
    this.rightDrawerDivider = rightDrawerDivider;
    this.rightDrawerDivider2 = rightDrawerDivider2;
    this.rightDrawerTitle = rightDrawerTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout into {@code parent} and binds it, using {@code parent} as the root view.
   *
   * @throws NullPointerException if {@code parent} is null.
   */
  @NonNull
  public static LayoutDrawerRightBinding inflate(@NonNull LayoutInflater layoutInflater,
      @NonNull ViewGroup parent) {
    // The explicit check gives a clear NullPointerException before inflating, since this layout
    // cannot exist without a parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With no attach flag the inflater adds the children straight into parent, so parent itself
    // becomes the root this binding holds.
    layoutInflater.inflate(R.layout.layout_drawer_right, parent);
    // Binds against parent, not an inflated root, so lookups can also match views parent held
    // before this inflate.
    return bind(parent);
  }

  /**
   * Binds the child views of an already inflated root view.
   *
   * @throws NullPointerException if a required view is missing.
   */
  @NonNull
  public static LayoutDrawerRightBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported
    int id;
    // Five views are required, searched in the order shown; the first missing one ends the search.
    missingId: {
      id = R.id.main_drawer_list;
      RecyclerView mainDrawerList = ViewBindings.findChildViewById(rootView, id);
      if (mainDrawerList == null) {
        break missingId;
      }

      id = R.id.right_drawer_bottom;
      TextView rightDrawerBottom = ViewBindings.findChildViewById(rootView, id);
      if (rightDrawerBottom == null) {
        break missingId;
      }

      id = R.id.right_drawer_divider;
      // The dividers are plain Views, so any view type under these IDs binds without a cast
      // failure.
      View rightDrawerDivider = ViewBindings.findChildViewById(rootView, id);
      if (rightDrawerDivider == null) {
        break missingId;
      }

      id = R.id.right_drawer_divider2;
      View rightDrawerDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (rightDrawerDivider2 == null) {
        break missingId;
      }

      id = R.id.right_drawer_title;
      TextView rightDrawerTitle = ViewBindings.findChildViewById(rootView, id);
      if (rightDrawerTitle == null) {
        break missingId;
      }

      // No cast is needed, so the root keeps whatever type parent had.
      return new LayoutDrawerRightBinding(rootView, mainDrawerList, rightDrawerBottom,
          rightDrawerDivider, rightDrawerDivider2, rightDrawerTitle);
    }
    // Runs only after a break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
