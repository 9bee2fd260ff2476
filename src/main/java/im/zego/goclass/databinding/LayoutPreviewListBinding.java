package im.zego.goclass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.zego.goclass.R;
import im.zego.goclass.widget.ZegoDocsPreview;

/**
 * A view binding for the layout resource {@code layout_preview_list.xml}.
 * This class provides direct access to view objects identified by ID in the layout.
 */
public final class LayoutPreviewListBinding implements ViewBinding {
  /**
   * The root view of the layout resource.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Preview list content.
   */
  @NonNull
  public final ZegoDocsPreview docsPreviewList;

  /**
   * Parent of the preview list; the same view as the root.
   */
  @NonNull
  public final FrameLayout docsPreviewListParent;

  /**
   * Preview list shadow.
   */
  @NonNull
  public final View shadow;

  private LayoutPreviewListBinding(@NonNull FrameLayout rootView,
      @NonNull ZegoDocsPreview docsPreviewList, @NonNull FrameLayout docsPreviewListParent,
      @NonNull View shadow) {
    this.rootView = rootView;
    this.docsPreviewList = docsPreviewList;
    this.docsPreviewListParent = docsPreviewListParent;
    this.shadow = shadow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout without a parent and binds it.
   */
  @NonNull
  public static LayoutPreviewListBinding inflate(@NonNull LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  /**
   * Inflates the layout and binds it. The inflated view is added to {@code parent} only if
   * {@code attachToParent} is true, in which case {@code parent} must not be null.
   */
  @NonNull
  public static LayoutPreviewListBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent for layout params only; attaching is done below, when asked.
    View root = layoutInflater.inflate(R.layout.layout_preview_list, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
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
  public static LayoutPreviewListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported
    int id;
    // docs_preview_list is checked before shadow, so it is the one reported when both are missing.
    missingId: {
      id = R.id.docs_preview_list;
      ZegoDocsPreview docsPreviewList = ViewBindings.findChildViewById(rootView, id);
      if (docsPreviewList == null) {
        break missingId;
      }

      // No lookup is done for this field; it is the root itself, cast, so it cannot be missing but
      // needs a FrameLayout root.
      FrameLayout docsPreviewListParent = (FrameLayout) rootView;

      id = R.id.shadow;
      // shadow is a plain View, so its type is not checked.
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      // rootView and docsPreviewListParent are the same object passed twice.
      return new LayoutPreviewListBinding((FrameLayout) rootView, docsPreviewList,
          docsPreviewListParent, shadow);
    }
    // id never points at the parent field, which is not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
