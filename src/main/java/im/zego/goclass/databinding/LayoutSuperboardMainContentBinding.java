/*
 * Binds the superboard main content layout: a ConstraintLayout root holding a content layout, a
 * blank-board view, a tools view, and page and step switch views. Either inflate method inflates
 * the layout and hands it to bind, or a caller passes an existing tree. bind searches once and
 * keeps the five children and the root in final fields. The root is stored twice, as getRoot and
 * as layoutDrawerContent.
 */
package im.zego.goclass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.zego.goclass.R;
import im.zego.goclass.view.superboard.SuperboardContentLayout;
import im.zego.goclass.view.superboard.SuperboardSwitchPageView;
import im.zego.goclass.view.superboard.SuperboardSwitchStepView;
import im.zego.goclass.view.superboard.SuperboardToolsView;
import im.zego.goclass.widget.SuperboardBlankView;

public final class LayoutSuperboardMainContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SuperboardContentLayout container;

  /**
   * This is the same object as the root, not a child found by id.
   */
  @NonNull
  public final ConstraintLayout layoutDrawerContent;

  @NonNull
  public final SuperboardBlankView mainBlankSuperboard;

  @NonNull
  public final SuperboardToolsView mainSuperboardToolsView;

  @NonNull
  public final SuperboardSwitchPageView switchPageView;

  @NonNull
  public final SuperboardSwitchStepView switchStepView;

  private LayoutSuperboardMainContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull SuperboardContentLayout container, @NonNull ConstraintLayout layoutDrawerContent,
      @NonNull SuperboardBlankView mainBlankSuperboard,
      @NonNull SuperboardToolsView mainSuperboardToolsView,
      @NonNull SuperboardSwitchPageView switchPageView,
      @NonNull SuperboardSwitchStepView switchStepView) {
    this.rootView = rootView;
    this.container = container;
    this.layoutDrawerContent = layoutDrawerContent;
    this.mainBlankSuperboard = mainBlankSuperboard;
    this.mainSuperboardToolsView = mainSuperboardToolsView;
    this.switchPageView = switchPageView;
    this.switchStepView = switchStepView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSuperboardMainContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSuperboardMainContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root layout parameters of the right type. The root joins the parent
    // only below, when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_superboard_main_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSuperboardMainContentBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // container is checked first. A layout missing both container and switch_step_view reports
      // container.
      id = R.id.container;
      // The tree must hold the custom content layout class under this id. A view of another class
      // makes the assignment throw ClassCastException, not break to the missing-view message.
      SuperboardContentLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // No lookup here: the root is cast to ConstraintLayout and id keeps R.id.container. A root
      // of another type fails with ClassCastException before the blank, tools, page and step views
      // are searched.
      ConstraintLayout layoutDrawerContent = (ConstraintLayout) rootView;

      id = R.id.main_blank_superboard;
      SuperboardBlankView mainBlankSuperboard = ViewBindings.findChildViewById(rootView, id);
      if (mainBlankSuperboard == null) {
        break missingId;
      }

      id = R.id.main_superboard_tools_view;
      SuperboardToolsView mainSuperboardToolsView = ViewBindings.findChildViewById(rootView, id);
      if (mainSuperboardToolsView == null) {
        break missingId;
      }

      id = R.id.switch_page_view;
      SuperboardSwitchPageView switchPageView = ViewBindings.findChildViewById(rootView, id);
      if (switchPageView == null) {
        break missingId;
      }

      id = R.id.switch_step_view;
      SuperboardSwitchStepView switchStepView = ViewBindings.findChildViewById(rootView, id);
      if (switchStepView == null) {
        break missingId;
      }

      // The same root object is passed twice, once as rootView and once as layoutDrawerContent.
      return new LayoutSuperboardMainContentBinding((ConstraintLayout) rootView, container,
          layoutDrawerContent, mainBlankSuperboard, mainSuperboardToolsView, switchPageView,
          switchStepView);
    }
    // Only a break reaches this point, so id is the child whose lookup just returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
