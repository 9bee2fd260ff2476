package im.zego.goclass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.zego.goclass.R;

/**
 * A view binding for the layout resource {@code item_user_list.xml}.
 * This class provides direct access to view objects identified by ID in the layout.
 */
public final class ItemUserListBinding implements ViewBinding {
  /**
   * The root view of the layout resource.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Name text of the item.
   */
  @NonNull
  public final TextView itemFileName;

  /**
   * Camera status.
   */
  @NonNull
  public final ImageView ivCamera;

  /**
   * Mic status.
   */
  @NonNull
  public final ImageView ivMic;

  /**
   * Share status.
   */
  @NonNull
  public final ImageView ivShare;

  private ItemUserListBinding(@NonNull RelativeLayout rootView, @NonNull TextView itemFileName,
      @NonNull ImageView ivCamera, @NonNull ImageView ivMic, @NonNull ImageView ivShare) {
    this.rootView = rootView;
    this.itemFileName = itemFileName;
    this.ivCamera = ivCamera;
    this.ivMic = ivMic;
    this.ivShare = ivShare;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout without a parent and binds it.
   */
  @NonNull
  public static ItemUserListBinding inflate(@NonNull LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  /**
   * Inflates the layout and binds it. The inflated view is added to {@code parent} only if
   * {@code attachToParent} is true, in which case {@code parent} must not be null.
   */
  @NonNull
  public static ItemUserListBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent for layout params but never attaches; the flag below decides that.
    View root = layoutInflater.inflate(R.layout.item_user_list, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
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
  public static ItemUserListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported
    int id;
    // Four views are required; the first null one, in the order shown, is the one reported.
    missingId: {
      id = R.id.item_file_name;
      TextView itemFileName = ViewBindings.findChildViewById(rootView, id);
      if (itemFileName == null) {
        break missingId;
      }

      id = R.id.iv_camera;
      ImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      // Each lookup overwrites id before searching, so the error always names the view that
      // failed, not an earlier one.
      id = R.id.iv_mic;
      ImageView ivMic = ViewBindings.findChildViewById(rootView, id);
      if (ivMic == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      // Needs a RelativeLayout root; any other root fails this cast with ClassCastException.
      return new ItemUserListBinding((RelativeLayout) rootView, itemFileName, ivCamera, ivMic,
          ivShare);
    }
    // Reached only by a break, so id is set to a missing view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
