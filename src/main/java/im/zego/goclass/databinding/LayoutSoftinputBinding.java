/*
 * Wraps a text-input row whose RelativeLayout root holds an EditText and a TextView for sending.
 * The inflate methods inflate the layout_softinput layout and hand the tree to bind. bind finds
 * both children, or throws, and returns them as final fields beside the root.
 */
package im.zego.goclass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.zego.goclass.R;

public final class LayoutSoftinputBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView inputSend;

  @NonNull
  public final EditText softinputEdittext;

  private LayoutSoftinputBinding(@NonNull RelativeLayout rootView, @NonNull TextView inputSend,
      @NonNull EditText softinputEdittext) {
    this.rootView = rootView;
    this.inputSend = inputSend;
    this.softinputEdittext = softinputEdittext;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSoftinputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSoftinputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to size the root's layout parameters; adding the root to it depends
    // on attachToParent, which requires a non-null parent when true.
    View root = inflater.inflate(R.layout.layout_softinput, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSoftinputBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // The send view is checked first. If both children are missing, the message names
      // input_send, not the edit text.
      id = R.id.input_send;
      TextView inputSend = ViewBindings.findChildViewById(rootView, id);
      if (inputSend == null) {
        break missingId;
      }

      id = R.id.softinput_edittext;
      EditText softinputEdittext = ViewBindings.findChildViewById(rootView, id);
      if (softinputEdittext == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException after both
      // children were found.
      return new LayoutSoftinputBinding((RelativeLayout) rootView, inputSend, softinputEdittext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
