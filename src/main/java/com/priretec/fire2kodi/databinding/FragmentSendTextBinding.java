/*
 * Binds the views of layout fragment_send_text to typed final fields: two buttons, a spinner,
 * three text views and an edit text, with the root itself exposed as frameLayout. inflate builds
 * the view tree unattached, may add it to the given parent, and passes the root to bind. bind
 * looks up each child by id in order and throws a NullPointerException naming the first id not
 * found. Instances therefore exist only when all seven looked-up views are present and the root is
 * a ConstraintLayout.
 */
package com.priretec.fire2kodi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priretec.fire2kodi.R;

public final class FragmentSendTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnReboot;

  @NonNull
  public final Button btnSendText;

  /**
   * Not looked up by id: it is the cast root, the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final Spinner spinner2;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final EditText txtClipboard2;

  /**
   * Reached only from bind after every lookup has succeeded, so all arguments are non-null.
   */
  private FragmentSendTextBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnReboot,
      @NonNull Button btnSendText, @NonNull ConstraintLayout frameLayout, @NonNull Spinner spinner2,
      @NonNull TextView textView17, @NonNull TextView textView6, @NonNull TextView textView9,
      @NonNull EditText txtClipboard2) {
    this.rootView = rootView;
    this.btnReboot = btnReboot;
    this.btnSendText = btnSendText;
    this.frameLayout = frameLayout;
    this.spinner2 = spinner2;
    this.textView17 = textView17;
    this.textView6 = textView6;
    this.textView9 = textView9;
    this.txtClipboard2 = txtClipboard2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendTextBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout parameters are built for the root from its XML layout
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when attachToParent is true, so the parent only supplies layout
    // parameters and bind always gets the layout's own root. A true flag with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.fragment_send_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSendTextBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.btnReboot;
      Button btnReboot = ViewBindings.findChildViewById(rootView, id);
      if (btnReboot == null) {
        break missingId;
      }

      id = R.id.btnSendText;
      Button btnSendText = ViewBindings.findChildViewById(rootView, id);
      if (btnSendText == null) {
        break missingId;
      }

      // Cast rather than found, so id keeps btnSendText's value and is never reported for this
      // step. A root that is not a ConstraintLayout throws a ClassCastException here.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      id = R.id.spinner2;
      Spinner spinner2 = ViewBindings.findChildViewById(rootView, id);
      if (spinner2 == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.txtClipboard2;
      EditText txtClipboard2 = ViewBindings.findChildViewById(rootView, id);
      if (txtClipboard2 == null) {
        break missingId;
      }

      return new FragmentSendTextBinding((ConstraintLayout) rootView, btnReboot, btnSendText,
          frameLayout, spinner2, textView17, textView6, textView9, txtClipboard2);
    }
    // Only the first missing id in lookup order reaches here. Its name has the form
    // package:id/entry, so a missing spinner2 yields a name ending in :id/spinner2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
