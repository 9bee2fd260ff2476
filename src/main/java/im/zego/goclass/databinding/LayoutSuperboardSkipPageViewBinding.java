/*
 * Binds the superboard page-switch bar: a ConstraintLayout root with previous and next images, a
 * page index text, a LinearLayout, and texts for preview, sheet name and board name. Both inflate
 * methods end in bind. It looks up the seven children once, in a fixed order, and stores them in
 * final fields. The root itself is kept as switchPageView, so getRoot and that field return the
 * same container.
 */
package im.zego.goclass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.zego.goclass.R;

public final class LayoutSuperboardSkipPageViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView mainPageIndex;

  @NonNull
  public final ImageView mainPageNext;

  @NonNull
  public final ImageView mainPagePrev;

  @NonNull
  public final LinearLayout mainTopPageLayout;

  @NonNull
  public final TextView mainTopPreview;

  @NonNull
  public final TextView mainTopSheetName;

  @NonNull
  public final TextView mainTopSuperboardName;

  /**
   * This is the root view itself, reached without an id lookup.
   */
  @NonNull
  public final ConstraintLayout switchPageView;

  private LayoutSuperboardSkipPageViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView mainPageIndex, @NonNull ImageView mainPageNext,
      @NonNull ImageView mainPagePrev, @NonNull LinearLayout mainTopPageLayout,
      @NonNull TextView mainTopPreview, @NonNull TextView mainTopSheetName,
      @NonNull TextView mainTopSuperboardName, @NonNull ConstraintLayout switchPageView) {
    this.rootView = rootView;
    this.mainPageIndex = mainPageIndex;
    this.mainPageNext = mainPageNext;
    this.mainPagePrev = mainPagePrev;
    this.mainTopPageLayout = mainTopPageLayout;
    this.mainTopPreview = mainTopPreview;
    this.mainTopSheetName = mainTopSheetName;
    this.mainTopSuperboardName = mainTopSuperboardName;
    this.switchPageView = switchPageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSuperboardSkipPageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSuperboardSkipPageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent sizes the root's layout parameters but receives the view only when attachToParent
    // is true. That case requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_superboard_skip_page_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSuperboardSkipPageViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // Order of checks: index, next, prev, page layout, preview, sheet name, board name. For
      // example, a tree lacking both prev and preview reports main_page_prev, since the search
      // stops at the first gap.
      id = R.id.main_page_index;
      TextView mainPageIndex = ViewBindings.findChildViewById(rootView, id);
      if (mainPageIndex == null) {
        break missingId;
      }

      id = R.id.main_page_next;
      ImageView mainPageNext = ViewBindings.findChildViewById(rootView, id);
      if (mainPageNext == null) {
        break missingId;
      }

      id = R.id.main_page_prev;
      ImageView mainPagePrev = ViewBindings.findChildViewById(rootView, id);
      if (mainPagePrev == null) {
        break missingId;
      }

      id = R.id.main_top_page_layout;
      // main_top_page_layout must be a LinearLayout in the layout. Another view type under that id
      // throws ClassCastException here rather than being reported as missing.
      LinearLayout mainTopPageLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainTopPageLayout == null) {
        break missingId;
      }

      id = R.id.main_top_preview;
      TextView mainTopPreview = ViewBindings.findChildViewById(rootView, id);
      if (mainTopPreview == null) {
        break missingId;
      }

      id = R.id.main_top_sheet_name;
      TextView mainTopSheetName = ViewBindings.findChildViewById(rootView, id);
      if (mainTopSheetName == null) {
        break missingId;
      }

      id = R.id.main_top_superboard_name;
      TextView mainTopSuperboardName = ViewBindings.findChildViewById(rootView, id);
      if (mainTopSuperboardName == null) {
        break missingId;
      }

      // The cast comes after every lookup, unlike the bottom-bar binding. A root that is not a
      // ConstraintLayout therefore fails only once all seven children were found.
      ConstraintLayout switchPageView = (ConstraintLayout) rootView;

      return new LayoutSuperboardSkipPageViewBinding((ConstraintLayout) rootView, mainPageIndex,
          mainPageNext, mainPagePrev, mainTopPageLayout, mainTopPreview, mainTopSheetName,
          mainTopSuperboardName, switchPageView);
    }
    // id was set just before the failed lookup, so it names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
