/*
 * Binds the superboard bottom bar: a ConstraintLayout root with camera, mic, share, invite and
 * member text views plus a member count. Both inflate methods end in bind, which fills final
 * fields from one pass over the tree. The root appears twice, as getRoot and as mainBottomLayout.
 * Code may therefore use either to reach the same container.
 */
package im.zego.goclass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.zego.goclass.R;

public final class LayoutSuperboardBottomViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bottomMemberCount;

  @NonNull
  public final TextView mainBottomCamera;

  @NonNull
  public final TextView mainBottomInvite;

  /**
   * This is the same object that getRoot returns, not a separate child container.
   */
  @NonNull
  public final ConstraintLayout mainBottomLayout;

  @NonNull
  public final TextView mainBottomMember;

  @NonNull
  public final TextView mainBottomMic;

  @NonNull
  public final TextView mainBottomShare;

  private LayoutSuperboardBottomViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bottomMemberCount, @NonNull TextView mainBottomCamera,
      @NonNull TextView mainBottomInvite, @NonNull ConstraintLayout mainBottomLayout,
      @NonNull TextView mainBottomMember, @NonNull TextView mainBottomMic,
      @NonNull TextView mainBottomShare) {
    this.rootView = rootView;
    this.bottomMemberCount = bottomMemberCount;
    this.mainBottomCamera = mainBottomCamera;
    this.mainBottomInvite = mainBottomInvite;
    this.mainBottomLayout = mainBottomLayout;
    this.mainBottomMember = mainBottomMember;
    this.mainBottomMic = mainBottomMic;
    this.mainBottomShare = mainBottomShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSuperboardBottomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSuperboardBottomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout parameters. Adding the view happens below
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_superboard_bottom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSuperboardBottomViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // The member count is looked up first. If it and main_bottom_mic are both missing, the
      // message names bottom_member_count.
      id = R.id.bottom_member_count;
      TextView bottomMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (bottomMemberCount == null) {
        break missingId;
      }

      id = R.id.main_bottom_camera;
      TextView mainBottomCamera = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomCamera == null) {
        break missingId;
      }

      id = R.id.main_bottom_invite;
      TextView mainBottomInvite = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomInvite == null) {
        break missingId;
      }

      // No lookup and no id change happen here, because the layout field is the root cast to
      // ConstraintLayout. It cannot take the missing-view path. A root of another type throws
      // ClassCastException here, before member, mic and share are checked.
      ConstraintLayout mainBottomLayout = (ConstraintLayout) rootView;

      id = R.id.main_bottom_member;
      TextView mainBottomMember = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomMember == null) {
        break missingId;
      }

      id = R.id.main_bottom_mic;
      TextView mainBottomMic = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomMic == null) {
        break missingId;
      }

      id = R.id.main_bottom_share;
      TextView mainBottomShare = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomShare == null) {
        break missingId;
      }

      // The root is cast again for the rootView field. It is the same object already stored in
      // mainBottomLayout.
      return new LayoutSuperboardBottomViewBinding((ConstraintLayout) rootView, bottomMemberCount,
          mainBottomCamera, mainBottomInvite, mainBottomLayout, mainBottomMember, mainBottomMic,
          mainBottomShare);
    }
    // id holds the child whose lookup returned null, because each lookup sets it just before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
