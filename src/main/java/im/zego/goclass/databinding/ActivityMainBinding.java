/*
 * View binding for the activity_main layout, whose root is a FrameLayout. It holds the class
 * screen's parts: a top bar with title and exit labels, a seat layout, a preview list, a
 * superboard container with its bottom bar, a main ConstraintLayout, and drawer views. The drawer
 * views are a DrawerLayout, a right-hand RelativeLayout, and list views for files, Excel files,
 * superboards and users. bind looks up all fourteen child views by ID in a fixed order and throws,
 * naming the first one it cannot find. Every field refers to a descendant view; none is the root
 * itself.
 */
package im.zego.goclass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.zego.goclass.R;
import im.zego.goclass.view.ClassUserListView;
import im.zego.goclass.view.FileExcelView;
import im.zego.goclass.view.FileListView;
import im.zego.goclass.view.PreviewListLayout;
import im.zego.goclass.view.SeatLayout;
import im.zego.goclass.view.superboard.SuperboardBottomView;
import im.zego.goclass.view.superboard.SuperboardMainContainer;
import im.zego.goclass.view.superboard.list.SuperboardListView;

/**
 * 课堂主页面
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The four drawer lists are app view classes; the inflater creates them from the layout, so
   * their constructors run during inflate, before bind looks them up.
   */
  @NonNull
  public final FileExcelView drawerExcelList;

  @NonNull
  public final FileListView drawerFileList;

  @NonNull
  public final SuperboardListView drawerSuperboardList;

  @NonNull
  public final ClassUserListView drawerUserList;

  @NonNull
  public final RelativeLayout layoutDrawerRight;

  /**
   * A descendant found by ID, not the root: the root is a FrameLayout, and DrawerLayout is not
   * one.
   */
  @NonNull
  public final DrawerLayout layoutMainDrawer;

  @NonNull
  public final RelativeLayout layoutTopBar;

  @NonNull
  public final SuperboardBottomView mainBottomLayout;

  /**
   * Found by ID like the others; the lookup searches the tree, so this view may sit at any depth
   * below the root.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final PreviewListLayout previewListLayout;

  @NonNull
  public final SeatLayout seatLayout;

  @NonNull
  public final SuperboardMainContainer superboardContainer;

  @NonNull
  public final TextView topBarExit;

  @NonNull
  public final TextView topBarTitle;

  /**
   * Arguments are positional, and layoutDrawerRight and layoutTopBar share the RelativeLayout
   * type, as do topBarExit and topBarTitle, so swapping either pair in the call from bind would
   * still compile.
   */
  private ActivityMainBinding(@NonNull FrameLayout rootView,
      @NonNull FileExcelView drawerExcelList, @NonNull FileListView drawerFileList,
      @NonNull SuperboardListView drawerSuperboardList, @NonNull ClassUserListView drawerUserList,
      @NonNull RelativeLayout layoutDrawerRight, @NonNull DrawerLayout layoutMainDrawer,
      @NonNull RelativeLayout layoutTopBar, @NonNull SuperboardBottomView mainBottomLayout,
      @NonNull ConstraintLayout mainLayout, @NonNull PreviewListLayout previewListLayout,
      @NonNull SeatLayout seatLayout, @NonNull SuperboardMainContainer superboardContainer,
      @NonNull TextView topBarExit, @NonNull TextView topBarTitle) {
    this.rootView = rootView;
    this.drawerExcelList = drawerExcelList;
    this.drawerFileList = drawerFileList;
    this.drawerSuperboardList = drawerSuperboardList;
    this.drawerUserList = drawerUserList;
    this.layoutDrawerRight = layoutDrawerRight;
    this.layoutMainDrawer = layoutMainDrawer;
    this.layoutTopBar = layoutTopBar;
    this.mainBottomLayout = mainBottomLayout;
    this.mainLayout = mainLayout;
    this.previewListLayout = previewListLayout;
    this.seatLayout = seatLayout;
    this.superboardContainer = superboardContainer;
    this.topBarExit = topBarExit;
    this.topBarTitle = topBarTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the caller then passes getRoot() to the activity or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below; attachToParent true with a null parent fails there with
    // a NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the missing ID. The order
    // below is the order of checks, so only the first missing view is reported.
    missingId: {
      id = R.id.drawer_excel_list;
      FileExcelView drawerExcelList = ViewBindings.findChildViewById(rootView, id);
      if (drawerExcelList == null) {
        break missingId;
      }

      id = R.id.drawer_file_list;
      FileListView drawerFileList = ViewBindings.findChildViewById(rootView, id);
      if (drawerFileList == null) {
        break missingId;
      }

      id = R.id.drawer_superboard_list;
      SuperboardListView drawerSuperboardList = ViewBindings.findChildViewById(rootView, id);
      if (drawerSuperboardList == null) {
        break missingId;
      }

      id = R.id.drawer_user_list;
      ClassUserListView drawerUserList = ViewBindings.findChildViewById(rootView, id);
      if (drawerUserList == null) {
        break missingId;
      }

      id = R.id.layout_drawer_right;
      RelativeLayout layoutDrawerRight = ViewBindings.findChildViewById(rootView, id);
      if (layoutDrawerRight == null) {
        break missingId;
      }

      id = R.id.layout_main_drawer;
      DrawerLayout layoutMainDrawer = ViewBindings.findChildViewById(rootView, id);
      if (layoutMainDrawer == null) {
        break missingId;
      }

      id = R.id.layout_top_bar;
      RelativeLayout layoutTopBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopBar == null) {
        break missingId;
      }

      id = R.id.main_bottom_layout;
      SuperboardBottomView mainBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomLayout == null) {
        break missingId;
      }

      id = R.id.main_layout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.preview_list_layout;
      PreviewListLayout previewListLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewListLayout == null) {
        break missingId;
      }

      id = R.id.seat_layout;
      SeatLayout seatLayout = ViewBindings.findChildViewById(rootView, id);
      if (seatLayout == null) {
        break missingId;
      }

      id = R.id.superboard_container;
      SuperboardMainContainer superboardContainer = ViewBindings.findChildViewById(rootView, id);
      if (superboardContainer == null) {
        break missingId;
      }

      id = R.id.top_bar_exit;
      TextView topBarExit = ViewBindings.findChildViewById(rootView, id);
      if (topBarExit == null) {
        break missingId;
      }

      id = R.id.top_bar_title;
      TextView topBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (topBarTitle == null) {
        break missingId;
      }

      // Built only after all fourteen lookups succeed; the cast expects the layout's root to be a
      // FrameLayout and throws ClassCastException otherwise.
      return new ActivityMainBinding((FrameLayout) rootView, drawerExcelList, drawerFileList,
          drawerSuperboardList, drawerUserList, layoutDrawerRight, layoutMainDrawer, layoutTopBar,
          mainBottomLayout, mainLayout, previewListLayout, seatLayout, superboardContainer,
          topBarExit, topBarTitle);
    }
    // Reached only through a break; the numeric ID is turned into its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
