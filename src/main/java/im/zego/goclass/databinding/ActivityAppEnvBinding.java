/*
 * View binding for the activity_app_env layout, whose root is a ConstraintLayout. inflate turns
 * the layout into a view tree and hands it to bind. bind finds the fragment container and the save
 * button by ID and wraps them, with the root, in a binding object. Callers use getRoot as the
 * content view and the public fields to reach the two child views. If either child view is
 * missing, bind throws instead of returning a partly filled binding.
 */
package im.zego.goclass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.zego.goclass.R;

/**
 * 应用环境配置页面
 */
public final class ActivityAppEnvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  @NonNull
  public final Button settingSave;

  private ActivityAppEnvBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragmentContainerView, @NonNull Button settingSave) {
    this.rootView = rootView;
    this.fragmentContainerView = fragmentContainerView;
    this.settingSave = settingSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppEnvBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not resolved against any container
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppEnvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by the inflater. Passing attachToParent as
    // true with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_app_env, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppEnvBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Labeled block: each failed lookup breaks out while id still holds the ID that was not found,
    // so the code after the block can name it in the exception.
    missingId: {
      id = R.id.fragment_container_view;
      FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      id = R.id.setting_save;
      Button settingSave = ViewBindings.findChildViewById(rootView, id);
      if (settingSave == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityAppEnvBinding((ConstraintLayout) rootView, fragmentContainerView,
          settingSave);
    }
    // Reached only through a break; turns the numeric ID into its resource name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
