/*
 * View binding for the activity_join layout, whose root is a LinearLayout. It holds the join
 * form's views: room ID and room name inputs, role and class type labels, an entrance button and a
 * setting icon, a network environment radio group with two options and a tip label, and a build
 * type label. inflate builds the view tree; bind looks up fourteen child views by ID in a fixed
 * order and reuses the root as rootLayout. The first view it cannot find stops the lookup and
 * makes bind throw.
 */
package im.zego.goclass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.zego.goclass.R;

/**
 * 加入课堂页面
 */
public final class ActivityJoinBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind passes the same object as rootLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buildType;

  /**
   * envLeft and envRight are typed as plain View, so callers need a cast to use any
   * widget-specific method on them.
   */
  @NonNull
  public final View envLeft;

  @NonNull
  public final View envRight;

  @NonNull
  public final TextView joinClassType;

  @NonNull
  public final Button joinEntranceMain;

  @NonNull
  public final ImageView joinEntranceSetting;

  @NonNull
  public final TextView joinRole;

  /**
   * Input fields for the room to join; the binding only holds the references and never reads their
   * text.
   */
  @NonNull
  public final EditText joinRoomId;

  @NonNull
  public final EditText joinRoomName;

  @NonNull
  public final TextView netEnv;

  @NonNull
  public final TextView netEnvTips;

  /**
   * radioMainland and radioOther are looked up on their own, apart from radiogroupNetEnv; bind
   * does not check that they sit inside that group.
   */
  @NonNull
  public final RadioButton radioMainland;

  @NonNull
  public final RadioButton radioOther;

  @NonNull
  public final RadioGroup radiogroupNetEnv;

  /**
   * Not found by ID: bind fills it with the root view cast to LinearLayout, so rootLayout and
   * getRoot() return the same view.
   */
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Arguments are positional and several share a type (TextView, EditText, View), so swapping two
   * in the call from bind would still compile.
   */
  private ActivityJoinBinding(@NonNull LinearLayout rootView, @NonNull TextView buildType,
      @NonNull View envLeft, @NonNull View envRight, @NonNull TextView joinClassType,
      @NonNull Button joinEntranceMain, @NonNull ImageView joinEntranceSetting,
      @NonNull TextView joinRole, @NonNull EditText joinRoomId, @NonNull EditText joinRoomName,
      @NonNull TextView netEnv, @NonNull TextView netEnvTips, @NonNull RadioButton radioMainland,
      @NonNull RadioButton radioOther, @NonNull RadioGroup radiogroupNetEnv,
      @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.buildType = buildType;
    this.envLeft = envLeft;
    this.envRight = envRight;
    this.joinClassType = joinClassType;
    this.joinEntranceMain = joinEntranceMain;
    this.joinEntranceSetting = joinEntranceSetting;
    this.joinRole = joinRole;
    this.joinRoomId = joinRoomId;
    this.joinRoomName = joinRoomName;
    this.netEnv = netEnv;
    this.netEnvTips = netEnvTips;
    this.radioMainland = radioMainland;
    this.radioOther = radioOther;
    this.radiogroupNetEnv = radiogroupNetEnv;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJoinBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller adds the root to a window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView below; true with a null parent fails there with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_join, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJoinBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order below and stop at the first missing view, so the exception names
    // only that one; several missing views surface one per run.
    missingId: {
      id = R.id.build_type;
      TextView buildType = ViewBindings.findChildViewById(rootView, id);
      if (buildType == null) {
        break missingId;
      }

      id = R.id.env_left;
      View envLeft = ViewBindings.findChildViewById(rootView, id);
      if (envLeft == null) {
        break missingId;
      }

      id = R.id.env_right;
      View envRight = ViewBindings.findChildViewById(rootView, id);
      if (envRight == null) {
        break missingId;
      }

      id = R.id.join_class_type;
      TextView joinClassType = ViewBindings.findChildViewById(rootView, id);
      if (joinClassType == null) {
        break missingId;
      }

      id = R.id.join_entrance_main;
      Button joinEntranceMain = ViewBindings.findChildViewById(rootView, id);
      if (joinEntranceMain == null) {
        break missingId;
      }

      id = R.id.join_entrance_setting;
      ImageView joinEntranceSetting = ViewBindings.findChildViewById(rootView, id);
      if (joinEntranceSetting == null) {
        break missingId;
      }

      id = R.id.join_role;
      TextView joinRole = ViewBindings.findChildViewById(rootView, id);
      if (joinRole == null) {
        break missingId;
      }

      id = R.id.join_room_id;
      EditText joinRoomId = ViewBindings.findChildViewById(rootView, id);
      if (joinRoomId == null) {
        break missingId;
      }

      id = R.id.join_room_name;
      EditText joinRoomName = ViewBindings.findChildViewById(rootView, id);
      if (joinRoomName == null) {
        break missingId;
      }

      id = R.id.net_env;
      TextView netEnv = ViewBindings.findChildViewById(rootView, id);
      if (netEnv == null) {
        break missingId;
      }

      id = R.id.net_env_tips;
      TextView netEnvTips = ViewBindings.findChildViewById(rootView, id);
      if (netEnvTips == null) {
        break missingId;
      }

      id = R.id.radio_mainland;
      RadioButton radioMainland = ViewBindings.findChildViewById(rootView, id);
      if (radioMainland == null) {
        break missingId;
      }

      id = R.id.radio_other;
      RadioButton radioOther = ViewBindings.findChildViewById(rootView, id);
      if (radioOther == null) {
        break missingId;
      }

      id = R.id.radiogroup_net_env;
      RadioGroup radiogroupNetEnv = ViewBindings.findChildViewById(rootView, id);
      if (radiogroupNetEnv == null) {
        break missingId;
      }

      // A cast of the root replaces a lookup here; a root that is not a LinearLayout throws
      // ClassCastException before the constructor runs.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new ActivityJoinBinding((LinearLayout) rootView, buildType, envLeft, envRight,
          joinClassType, joinEntranceMain, joinEntranceSetting, joinRole, joinRoomId, joinRoomName,
          netEnv, netEnvTips, radioMainland, radioOther, radiogroupNetEnv, rootLayout);
    }
    // Reached only through a break, with id still holding the ID that failed; its resource name
    // goes into the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
