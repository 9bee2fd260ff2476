/*
 * Binds the popwindow_font_family layout, whose LinearLayout root contains one RecyclerView, to a
 * typed field. Both inflate overloads inflate the root detached, optionally add it to the parent
 * and hand it to bind. bind fails with a NullPointerException naming font_family_list if that view
 * is absent.
 */
package im.zego.goclass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.zego.goclass.R;

/**
 * A view binding class for the layout <code>popwindow_font_family.xml</code>
 */
public final class PopwindowFontFamilyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView fontFamilyList;

  /**
   * Reachable only through bind, which has already checked fontFamilyList for null.
   */
  private PopwindowFontFamilyBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView fontFamilyList) {
    this.rootView = rootView;
    this.fontFamilyList = fontFamilyList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopwindowFontFamilyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true parent must not be null; the root is added after inflation so the
   * value passed to bind is the layout root, not parent.
   */
  @NonNull
  public static PopwindowFontFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popwindow_font_family, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopwindowFontFamilyBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // With a single lookup, a break can only leave id as R.id.font_family_list, so that is the
    // only name the error can report.
    missingId: {
      id = R.id.font_family_list;
      RecyclerView fontFamilyList = ViewBindings.findChildViewById(rootView, id);
      if (fontFamilyList == null) {
        break missingId;
      }

      // rootView must be a LinearLayout here; any other root type makes this cast throw.
      return new PopwindowFontFamilyBinding((LinearLayout) rootView, fontFamilyList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
