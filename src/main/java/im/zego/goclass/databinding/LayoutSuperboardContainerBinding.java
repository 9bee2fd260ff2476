/*
 * Binds a layout that has no named children to the container it was inflated into. inflate adds
 * the layout's views straight into the given parent and then binds the parent itself. bind only
 * stores whatever view it is given. getRoot therefore returns the caller's container, not a view
 * created from the layout.
 */
package im.zego.goclass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import im.zego.goclass.R;

public final class LayoutSuperboardContainerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private LayoutSuperboardContainerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSuperboardContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Despite the annotation, a null parent is checked at run time and rejected with an exception
    // naming the parameter, before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent and no attach flag, the inflater attaches the inflated views to
    // parent. That is why parent, not the return value, is bound below.
    inflater.inflate(R.layout.layout_superboard_container, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutSuperboardContainerBinding bind(@NonNull View rootView) {
    // bind can be called on its own, so it repeats the null check, naming rootView in the
    // exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutSuperboardContainerBinding(rootView);
  }
}
