/*
 * Binds the popwindow_camera layout, a LinearLayout root holding two TextViews, to typed fields.
 * Both inflate overloads end in bind, which looks up cameraPopClose then cameraPopSwitch. bind
 * builds the binding only when both exist; otherwise it throws a NullPointerException that names
 * the first missing id.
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
 * A view binding class for the layout <code>popwindow_camera.xml</code>
 */
public final class PopwindowCameraBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cameraPopClose;

  @NonNull
  public final TextView cameraPopSwitch;

  /**
   * Private, so bind is the only path that creates an instance; both fields are final and non-null
   * once built.
   */
  private PopwindowCameraBinding(@NonNull LinearLayout rootView, @NonNull TextView cameraPopClose,
      @NonNull TextView cameraPopSwitch) {
    this.rootView = rootView;
    this.cameraPopClose = cameraPopClose;
    this.cameraPopSwitch = cameraPopSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopwindowCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent; inflating with attach false keeps the returned
   * view the layout root so bind receives it, and addView then attaches it.
   */
  @NonNull
  public static PopwindowCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popwindow_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopwindowCameraBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // id is updated before each lookup, so after a break it names the absent view; with
    // camera_pop_close present and camera_pop_switch missing, the message reports
    // camera_pop_switch.
    missingId: {
      id = R.id.camera_pop_close;
      TextView cameraPopClose = ViewBindings.findChildViewById(rootView, id);
      if (cameraPopClose == null) {
        break missingId;
      }

      id = R.id.camera_pop_switch;
      TextView cameraPopSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cameraPopSwitch == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new PopwindowCameraBinding((LinearLayout) rootView, cameraPopClose, cameraPopSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
