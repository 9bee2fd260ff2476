/*
 * Binds the popwindow_select_language layout to typed fields: three TextViews and a WheelView from
 * the com.zyyoona7.wheel library under a LinearLayout root. Callers use one of the inflate
 * overloads or call bind on an inflated view. bind checks cancel, confirm, language_list and title
 * in that order. It either returns a binding with all four set or throws a NullPointerException
 * naming the first one absent.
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

import com.zyyoona7.wheel.WheelView;

import im.zego.goclass.R;

/**
 * A view binding class for the layout <code>popwindow_select_language.xml</code>
 */
public final class PopwindowSelectLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  /**
   * Declared as WheelView, so the view with id language_list must be that type, because
   * findChildViewById's generic result is cast to it on assignment.
   */
  @NonNull
  public final WheelView languageList;

  @NonNull
  public final TextView title;

  private PopwindowSelectLanguageBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView confirm, @NonNull WheelView languageList, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.languageList = languageList;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopwindowSelectLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly, so the returned root is the layout's LinearLayout;
   * attachToParent then adds it to parent, which must be non-null in that case.
   */
  @NonNull
  public static PopwindowSelectLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popwindow_select_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopwindowSelectLanguageBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Leaving this block by break skips the return; e.g. if cancel and confirm are found but
    // language_list is not, title is never looked up and the exception names language_list.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.language_list;
      WheelView languageList = ViewBindings.findChildViewById(rootView, id);
      if (languageList == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the LinearLayout cast can still throw for a
      // root of another type.
      return new PopwindowSelectLanguageBinding((LinearLayout) rootView, cancel, confirm,
          languageList, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
