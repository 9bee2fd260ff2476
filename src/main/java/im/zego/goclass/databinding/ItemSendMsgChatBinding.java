package im.zego.goclass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.zego.goclass.R;

/**
 * A view binding for the layout resource {@code item_send_msg_chat.xml}.
 * This class provides direct access to view objects identified by ID in the layout.
 */
public final class ItemSendMsgChatBinding implements ViewBinding {
  /**
   * The root view of the layout resource.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Message text.
   */
  @NonNull
  public final TextView msg;

  /**
   * Sender of the message.
   */
  @NonNull
  public final TextView msgOwner;

  /**
   * Send failed icon.
   */
  @NonNull
  public final ImageView sendFailed;

  /**
   * Sending progress.
   */
  @NonNull
  public final ProgressBar sending;

  private ItemSendMsgChatBinding(@NonNull ConstraintLayout rootView, @NonNull TextView msg,
      @NonNull TextView msgOwner, @NonNull ImageView sendFailed, @NonNull ProgressBar sending) {
    this.rootView = rootView;
    this.msg = msg;
    this.msgOwner = msgOwner;
    this.sendFailed = sendFailed;
    this.sending = sending;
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
  public static ItemSendMsgChatBinding inflate(@NonNull LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  /**
   * Inflates the layout and binds it. The inflated view is added to {@code parent} only if
   * {@code attachToParent} is true, in which case {@code parent} must not be null.
   */
  @NonNull
  public static ItemSendMsgChatBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params for the root;
    // adding it by hand below keeps that the only way it gets attached.
    View root = layoutInflater.inflate(R.layout.item_send_msg_chat, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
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
  public static ItemSendMsgChatBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported
    int id;
    // Every lookup breaks out of this block on the first missing view, so id then holds that
    // view's ID for the error below.
    missingId: {
      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.msg_owner;
      TextView msgOwner = ViewBindings.findChildViewById(rootView, id);
      if (msgOwner == null) {
        break missingId;
      }

      id = R.id.send_failed;
      ImageView sendFailed = ViewBindings.findChildViewById(rootView, id);
      if (sendFailed == null) {
        break missingId;
      }

      // Lookups run in this order, so if several views are missing only the first one, starting
      // with msg, is reported.
      id = R.id.sending;
      ProgressBar sending = ViewBindings.findChildViewById(rootView, id);
      if (sending == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root fails here with
      // ClassCastException, not the missing-view error.
      return new ItemSendMsgChatBinding((ConstraintLayout) rootView, msg, msgOwner, sendFailed,
          sending);
    }
    // Reached only through a break, so id is always set to the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
