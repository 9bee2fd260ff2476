/*
 * Binds the popwindow_loading_layout layout, a LinearLayout root with a ProgressBar and a
 * TextView, to typed fields. inflate produces the root detached, optionally adds it to a parent
 * and passes it to bind. bind looks up progress before upload_state_content and throws a
 * NullPointerException naming whichever is missing first, so a returned binding always has both
 * views.
 */
package im.zego.goclass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.zego.goclass.R;

/**
 * A view binding class for the layout <code>popwindow_loading_layout.xml</code>
 */
public final class PopwindowLoadingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView uploadStateContent;

  /**
   * Private constructor; the references it stores are final, so a binding cannot be pointed at
   * other views later.
   */
  private PopwindowLoadingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progress, @NonNull TextView uploadStateContent) {
    this.rootView = rootView;
    this.progress = progress;
    this.uploadStateContent = uploadStateContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopwindowLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only for layout parameters during inflation and, if attachToParent is true, as
   * the target of addView, in which case it must be non-null.
   */
  @NonNull
  public static PopwindowLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popwindow_loading_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopwindowLoadingLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Lookups run in field order; if both views were missing, id would still be R.id.progress
    // because the block is left at the first failure.
    missingId: {
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.upload_state_content;
      TextView uploadStateContent = ViewBindings.findChildViewById(rootView, id);
      if (uploadStateContent == null) {
        break missingId;
      }

      return new PopwindowLoadingLayoutBinding((LinearLayout) rootView, progress,
          uploadStateContent);
    }
    // Runs only after a break; getResourceName turns the integer id into a readable name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
