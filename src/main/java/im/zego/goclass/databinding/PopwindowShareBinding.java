/*
 * Binds the popwindow_share layout, a LinearLayout root with two TextViews, to typed fields. The
 * inflate overloads produce the root and pass it to bind, which looks up share_pop_file then
 * share_pop_whiteboard. bind returns a binding only when both exist; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package im.zego.goclass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.zego.goclass.R;

/**
 * A view binding class for the layout <code>popwindow_share.xml</code>
 */
public final class PopwindowShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sharePopFile;

  @NonNull
  public final TextView sharePopWhiteboard;

  /**
   * Private; only bind creates instances, and it checks both views first, so both fields are
   * non-null in every instance.
   */
  private PopwindowShareBinding(@NonNull LinearLayout rootView, @NonNull TextView sharePopFile,
      @NonNull TextView sharePopWhiteboard) {
    this.rootView = rootView;
    this.sharePopFile = sharePopFile;
    this.sharePopWhiteboard = sharePopWhiteboard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopwindowShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and then calls addView when attachToParent is true, which requires parent to
   * be non-null; the returned binding wraps the layout root in both cases.
   */
  @NonNull
  public static PopwindowShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popwindow_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopwindowShareBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // If share_pop_file is missing, share_pop_whiteboard is not looked up and the exception names
    // share_pop_file.
    missingId: {
      id = R.id.share_pop_file;
      TextView sharePopFile = ViewBindings.findChildViewById(rootView, id);
      if (sharePopFile == null) {
        break missingId;
      }

      id = R.id.share_pop_whiteboard;
      TextView sharePopWhiteboard = ViewBindings.findChildViewById(rootView, id);
      if (sharePopWhiteboard == null) {
        break missingId;
      }

      return new PopwindowShareBinding((LinearLayout) rootView, sharePopFile, sharePopWhiteboard);
    }
    // Reached only after a break, with id set to the id of the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
