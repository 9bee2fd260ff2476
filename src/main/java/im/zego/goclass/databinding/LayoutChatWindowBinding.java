package im.zego.goclass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.zego.goclass.R;

/**
 * A view binding for the layout resource {@code layout_chat_window.xml}.
 * This class provides direct access to view objects identified by ID in the layout.
 */
public final class LayoutChatWindowBinding implements ViewBinding {
  /**
   * The root view of the layout resource.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Chat list.
   */
  @NonNull
  public final RecyclerView chatRecyclerView;

  /**
   * Input text area.
   */
  @NonNull
  public final TextView inputText;

  private LayoutChatWindowBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView chatRecyclerView, @NonNull TextView inputText) {
    this.rootView = rootView;
    this.chatRecyclerView = chatRecyclerView;
    this.inputText = inputText;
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
  public static LayoutChatWindowBinding inflate(@NonNull LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  /**
   * Inflates the layout and binds it. The inflated view is added to {@code parent} only if
   * {@code attachToParent} is true, in which case {@code parent} must not be null.
   */
  @NonNull
  public static LayoutChatWindowBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root its layout params; it is attached only below, when asked.
    View root = layoutInflater.inflate(R.layout.layout_chat_window, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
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
  public static LayoutChatWindowBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported
    int id;
    // chat_recycler_view is checked before input_text, so it is the one named when both are
    // missing.
    missingId: {
      id = R.id.chat_recycler_view;
      // The view under this ID must be a RecyclerView, else ClassCastException.
      RecyclerView chatRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (chatRecyclerView == null) {
        break missingId;
      }

      id = R.id.input_text;
      TextView inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      // Assumes a ConstraintLayout root; another root type throws ClassCastException.
      return new LayoutChatWindowBinding((ConstraintLayout) rootView, chatRecyclerView, inputText);
    }
    // id holds the ID of the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
