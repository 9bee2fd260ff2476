/*
 * View binding for the activity_setting layout, whose root is a LinearLayout. It holds the
 * settings screen's views: a back button, an advertising image view, version labels for the app,
 * docs, video and whiteboard, an ABI label, and clickable rows for clear cache, feedback,
 * language, logout, account cancellation and log sharing, each with its own label or arrow text.
 * inflate builds the tree; bind looks up nineteen child views by ID in a fixed order and reuses
 * the root as linearLayoutSettings. The first missing view makes bind throw, naming that ID.
 */
package im.zego.goclass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.zego.goclass.R;
import im.zego.gologin.advertise.GoAdImageView;

/**
 * 设置页面
 */
public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind passes the same object as
   * linearLayoutSettings.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView abi;

  /**
   * GoAdImageView comes from the login module's advertise package; the inflater creates it with
   * the layout, and bind requires it to be present.
   */
  @NonNull
  public final GoAdImageView advertiseImageView;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final TextView docsVersion;

  /**
   * The iconNext fields are TextView, not ImageView, so callers change them through text methods,
   * not image setters.
   */
  @NonNull
  public final TextView iconNext;

  @NonNull
  public final TextView iconNext2;

  @NonNull
  public final TextView iconNextShareLog;

  /**
   * Not found by ID: bind fills it with the root view cast to LinearLayout, so it and getRoot()
   * return the same view.
   */
  @NonNull
  public final LinearLayout linearLayoutSettings;

  @NonNull
  public final ImageView settingBack;

  /**
   * Each settings row is a RelativeLayout container; its text lives in a separate TextView field
   * such as tvClearCache, so a click handler goes on the row and text updates go on the label.
   */
  @NonNull
  public final RelativeLayout settingCancelAccount;

  @NonNull
  public final RelativeLayout settingClearCache;

  @NonNull
  public final RelativeLayout settingFeedback;

  @NonNull
  public final RelativeLayout settingLanguage;

  @NonNull
  public final RelativeLayout settingLogoutAccount;

  @NonNull
  public final RelativeLayout settingShareLog;

  /**
   * tvClearCache, tvLanguage and tvShareLog are the value labels inside the matching rows; the
   * binding does not link a row to its label.
   */
  @NonNull
  public final TextView tvClearCache;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvShareLog;

  @NonNull
  public final TextView videoVersion;

  @NonNull
  public final TextView whiteboardVersion;

  /**
   * Arguments are positional, and many share a type (eleven TextViews, six RelativeLayouts), so
   * swapping two in the call from bind would still compile and silently mix up the fields.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull TextView abi,
      @NonNull GoAdImageView advertiseImageView, @NonNull TextView appVersion,
      @NonNull TextView docsVersion, @NonNull TextView iconNext, @NonNull TextView iconNext2,
      @NonNull TextView iconNextShareLog, @NonNull LinearLayout linearLayoutSettings,
      @NonNull ImageView settingBack, @NonNull RelativeLayout settingCancelAccount,
      @NonNull RelativeLayout settingClearCache, @NonNull RelativeLayout settingFeedback,
      @NonNull RelativeLayout settingLanguage, @NonNull RelativeLayout settingLogoutAccount,
      @NonNull RelativeLayout settingShareLog, @NonNull TextView tvClearCache,
      @NonNull TextView tvLanguage, @NonNull TextView tvShareLog, @NonNull TextView videoVersion,
      @NonNull TextView whiteboardVersion) {
    this.rootView = rootView;
    this.abi = abi;
    this.advertiseImageView = advertiseImageView;
    this.appVersion = appVersion;
    this.docsVersion = docsVersion;
    this.iconNext = iconNext;
    this.iconNext2 = iconNext2;
    this.iconNextShareLog = iconNextShareLog;
    this.linearLayoutSettings = linearLayoutSettings;
    this.settingBack = settingBack;
    this.settingCancelAccount = settingCancelAccount;
    this.settingClearCache = settingClearCache;
    this.settingFeedback = settingFeedback;
    this.settingLanguage = settingLanguage;
    this.settingLogoutAccount = settingLogoutAccount;
    this.settingShareLog = settingShareLog;
    this.tvClearCache = tvClearCache;
    this.tvLanguage = tvLanguage;
    this.tvShareLog = tvShareLog;
    this.videoVersion = videoVersion;
    this.whiteboardVersion = whiteboardVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller adds getRoot() to the screen.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below; attachToParent true with a null parent fails there with
    // a NullPointerException.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the missing ID, so only
    // the first missing view in the order below is reported.
    missingId: {
      id = R.id.abi;
      TextView abi = ViewBindings.findChildViewById(rootView, id);
      if (abi == null) {
        break missingId;
      }

      id = R.id.advertise_image_view;
      GoAdImageView advertiseImageView = ViewBindings.findChildViewById(rootView, id);
      if (advertiseImageView == null) {
        break missingId;
      }

      id = R.id.app_version;
      TextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.docs_version;
      TextView docsVersion = ViewBindings.findChildViewById(rootView, id);
      if (docsVersion == null) {
        break missingId;
      }

      id = R.id.icon_next;
      TextView iconNext = ViewBindings.findChildViewById(rootView, id);
      if (iconNext == null) {
        break missingId;
      }

      id = R.id.icon_next2;
      TextView iconNext2 = ViewBindings.findChildViewById(rootView, id);
      if (iconNext2 == null) {
        break missingId;
      }

      id = R.id.icon_next_share_log;
      TextView iconNextShareLog = ViewBindings.findChildViewById(rootView, id);
      if (iconNextShareLog == null) {
        break missingId;
      }

      // The root cast runs between the lookups, so a root that is not a LinearLayout throws
      // ClassCastException before the later views are checked.
      LinearLayout linearLayoutSettings = (LinearLayout) rootView;

      id = R.id.setting_back;
      ImageView settingBack = ViewBindings.findChildViewById(rootView, id);
      if (settingBack == null) {
        break missingId;
      }

      id = R.id.setting_cancel_account;
      RelativeLayout settingCancelAccount = ViewBindings.findChildViewById(rootView, id);
      if (settingCancelAccount == null) {
        break missingId;
      }

      id = R.id.setting_clear_cache;
      RelativeLayout settingClearCache = ViewBindings.findChildViewById(rootView, id);
      if (settingClearCache == null) {
        break missingId;
      }

      id = R.id.setting_feedback;
      RelativeLayout settingFeedback = ViewBindings.findChildViewById(rootView, id);
      if (settingFeedback == null) {
        break missingId;
      }

      id = R.id.setting_language;
      RelativeLayout settingLanguage = ViewBindings.findChildViewById(rootView, id);
      if (settingLanguage == null) {
        break missingId;
      }

      id = R.id.setting_logout_account;
      RelativeLayout settingLogoutAccount = ViewBindings.findChildViewById(rootView, id);
      if (settingLogoutAccount == null) {
        break missingId;
      }

      // The resource ID uses a capital S (setting_Share_log) while the field is settingShareLog;
      // the layout must keep this exact ID or bind throws here.
      id = R.id.setting_Share_log;
      RelativeLayout settingShareLog = ViewBindings.findChildViewById(rootView, id);
      if (settingShareLog == null) {
        break missingId;
      }

      id = R.id.tv_clear_cache;
      TextView tvClearCache = ViewBindings.findChildViewById(rootView, id);
      if (tvClearCache == null) {
        break missingId;
      }

      id = R.id.tv_language;
      TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tv_share_log;
      TextView tvShareLog = ViewBindings.findChildViewById(rootView, id);
      if (tvShareLog == null) {
        break missingId;
      }

      id = R.id.video_version;
      TextView videoVersion = ViewBindings.findChildViewById(rootView, id);
      if (videoVersion == null) {
        break missingId;
      }

      id = R.id.whiteboard_version;
      TextView whiteboardVersion = ViewBindings.findChildViewById(rootView, id);
      if (whiteboardVersion == null) {
        break missingId;
      }

      // Built only after all nineteen lookups succeed; the root is cast again to LinearLayout for
      // the private rootView field.
      return new ActivitySettingBinding((LinearLayout) rootView, abi, advertiseImageView, appVersion,
          docsVersion, iconNext, iconNext2, iconNextShareLog, linearLayoutSettings, settingBack,
          settingCancelAccount, settingClearCache, settingFeedback, settingLanguage,
          settingLogoutAccount, settingShareLog, tvClearCache, tvLanguage, tvShareLog, videoVersion,
          whiteboardVersion);
    }
    // Reached only through a break; the numeric ID is turned into its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
