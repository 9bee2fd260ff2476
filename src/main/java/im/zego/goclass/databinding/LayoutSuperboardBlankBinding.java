/*
 * Binds the blank superboard layout, a ConstraintLayout root holding file and whiteboard texts, a
 * tips text, a LinearLayout and a nested ConstraintLayout. Callers inflate through either inflate
 * method or pass an existing tree to bind. bind searches the tree once, stores the five children
 * and the root in final fields, and throws if any child is absent.
 */
package im.zego.goclass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.zego.goclass.R;

/**
 * clLarge and clMini are separate views found by their own ids. Neither is the root, so getRoot
 * returns neither of them.
 */
public final class LayoutSuperboardBlankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView centerBottomFile;

  @NonNull
  public final TextView centerBottomWhiteboard;

  @NonNull
  public final LinearLayout clLarge;

  @NonNull
  public final ConstraintLayout clMini;

  @NonNull
  public final TextView roomCenterBottomTips;

  private LayoutSuperboardBlankBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView centerBottomFile, @NonNull TextView centerBottomWhiteboard,
      @NonNull LinearLayout clLarge, @NonNull ConstraintLayout clMini,
      @NonNull TextView roomCenterBottomTips) {
    this.rootView = rootView;
    this.centerBottomFile = centerBottomFile;
    this.centerBottomWhiteboard = centerBottomWhiteboard;
    this.clLarge = clLarge;
    this.clMini = clMini;
    this.roomCenterBottomTips = roomCenterBottomTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSuperboardBlankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSuperboardBlankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters, but the root is added to it only when attachToParent
    // is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_superboard_blank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSuperboardBlankBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // The lookups run file, whiteboard, cl_large, cl_mini, then tips. For example, a tree
      // without cl_mini but with everything else fails with a message naming cl_mini, because id
      // was set to that value just before the failed lookup.
      id = R.id.center_bottom_file;
      TextView centerBottomFile = ViewBindings.findChildViewById(rootView, id);
      if (centerBottomFile == null) {
        break missingId;
      }

      id = R.id.center_bottom_whiteboard;
      TextView centerBottomWhiteboard = ViewBindings.findChildViewById(rootView, id);
      if (centerBottomWhiteboard == null) {
        break missingId;
      }

      id = R.id.cl_large;
      // The declared type must match the view in the layout. If cl_large were some other kind of
      // view, the assignment would throw ClassCastException instead of returning null.
      LinearLayout clLarge = ViewBindings.findChildViewById(rootView, id);
      if (clLarge == null) {
        break missingId;
      }

      id = R.id.cl_mini;
      ConstraintLayout clMini = ViewBindings.findChildViewById(rootView, id);
      if (clMini == null) {
        break missingId;
      }

      id = R.id.room_center_bottom_tips;
      TextView roomCenterBottomTips = ViewBindings.findChildViewById(rootView, id);
      if (roomCenterBottomTips == null) {
        break missingId;
      }

      // The root itself is cast, not looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException only after all five children were found.
      return new LayoutSuperboardBlankBinding((ConstraintLayout) rootView, centerBottomFile,
          centerBottomWhiteboard, clLarge, clMini, roomCenterBottomTips);
    }
    // Only a break reaches this point, so id names the missing child in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
