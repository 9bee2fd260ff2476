package im.zego.goclass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.zego.goclass.R;
import im.zego.goclass.widget.ChatWindow;
import im.zego.goclass.widget.SeatVideoWindow;

/**
 * A view binding for the layout resource {@code layout_seat.xml}.
 * This class provides direct access to view objects identified by ID in the layout.
 */
public final class LayoutSeatBinding implements ViewBinding {
  /**
   * The root view of the layout resource.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Chat window.
   */
  @NonNull
  public final ChatWindow chatWindow;

  /**
   * Drawer content; the same view as the root.
   */
  @NonNull
  public final ConstraintLayout layoutDrawerContent;

  /**
   * Seat video window.
   */
  @NonNull
  public final SeatVideoWindow seatVideoWindow;

  private LayoutSeatBinding(@NonNull ConstraintLayout rootView, @NonNull ChatWindow chatWindow,
      @NonNull ConstraintLayout layoutDrawerContent, @NonNull SeatVideoWindow seatVideoWindow) {
    this.rootView = rootView;
    this.chatWindow = chatWindow;
    this.layoutDrawerContent = layoutDrawerContent;
    this.seatVideoWindow = seatVideoWindow;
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
  public static LayoutSeatBinding inflate(@NonNull LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  /**
   * Inflates the layout and binds it. The inflated view is added to {@code parent} only if
   * {@code attachToParent} is true, in which case {@code parent} must not be null.
   */
  @NonNull
  public static LayoutSeatBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params without attaching; attaching is done below.
    View root = layoutInflater.inflate(R.layout.layout_seat, parent, false);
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
  public static LayoutSeatBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported
    int id;
    // chat_window is checked first, then seat_video_window; the first missing one is reported.
    missingId: {
      id = R.id.chat_window;
      // A view under chat_window that is not a ChatWindow throws ClassCastException.
      ChatWindow chatWindow = ViewBindings.findChildViewById(rootView, id);
      if (chatWindow == null) {
        break missingId;
      }

      // Not looked up by ID: the root itself is reused, so this field can never be missing, but a
      // non-ConstraintLayout root throws ClassCastException here.
      ConstraintLayout layoutDrawerContent = (ConstraintLayout) rootView;

      id = R.id.seat_video_window;
      SeatVideoWindow seatVideoWindow = ViewBindings.findChildViewById(rootView, id);
      if (seatVideoWindow == null) {
        break missingId;
      }

      // The root is passed both as rootView and as layoutDrawerContent, the same object twice.
      return new LayoutSeatBinding((ConstraintLayout) rootView, chatWindow, layoutDrawerContent,
          seatVideoWindow);
    }
    // id holds the last ID looked up, never the drawer content, which needs no lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
