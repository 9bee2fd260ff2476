/*
 * Binds the superboard step-switch control: a RelativeLayout root with previous-step and next-step
 * images. The inflate methods inflate the layout and call bind, which finds both images or throws.
 * It also stores the root a second time as switchStepView. getRoot and switchStepView therefore
 * return the same container.
 */
package im.zego.goclass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.zego.goclass.R;

public final class LayoutSuperboardSkipStepViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView mainStepNext;

  @NonNull
  public final ImageView mainStepPrev;

  /**
   * This is the root itself, not a separate child found by id.
   */
  @NonNull
  public final RelativeLayout switchStepView;

  private LayoutSuperboardSkipStepViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView mainStepNext, @NonNull ImageView mainStepPrev,
      @NonNull RelativeLayout switchStepView) {
    this.rootView = rootView;
    this.mainStepNext = mainStepNext;
    this.mainStepPrev = mainStepPrev;
    this.switchStepView = switchStepView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSuperboardSkipStepViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSuperboardSkipStepViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters. It receives the view when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_superboard_skip_step_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSuperboardSkipStepViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // next is checked before prev. If both are missing, the message names main_step_next.
      id = R.id.main_step_next;
      ImageView mainStepNext = ViewBindings.findChildViewById(rootView, id);
      if (mainStepNext == null) {
        break missingId;
      }

      id = R.id.main_step_prev;
      ImageView mainStepPrev = ViewBindings.findChildViewById(rootView, id);
      if (mainStepPrev == null) {
        break missingId;
      }

      // No id is set or searched here. A root that is not a RelativeLayout throws
      // ClassCastException at this cast, after both images were found.
      RelativeLayout switchStepView = (RelativeLayout) rootView;

      // The root is passed twice, as rootView and as switchStepView.
      return new LayoutSuperboardSkipStepViewBinding((RelativeLayout) rootView, mainStepNext,
          mainStepPrev, switchStepView);
    }
    // Only a break leads here, so id names the missing image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
