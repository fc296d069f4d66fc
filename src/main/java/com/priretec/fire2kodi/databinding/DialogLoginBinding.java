/*
 * Gives typed access to the three text input fields of the dialog_login layout, whose IDs are
 * etUsername, etPassword and etPort, under a LinearLayout root. The inflate methods build the view
 * tree and then call bind. bind checks each field in turn and fails with a NullPointerException on
 * the first one missing, so every binding it returns has all three fields set.
 */
package com.priretec.fire2kodi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.priretec.fire2kodi.R;

public final class DialogLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field is typed as TextInputEditText, so text is read through getText on these views
   * directly.
   */
  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final TextInputEditText etPort;

  @NonNull
  public final TextInputEditText etUsername;

  private DialogLoginBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText etPassword,
      @NonNull TextInputEditText etPort, @NonNull TextInputEditText etUsername) {
    this.rootView = rootView;
    this.etPassword = etPassword;
    this.etPort = etPort;
    this.etUsername = etUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root, which bind then casts. Adding to the
    // parent by hand keeps that return value and still lets the parent supply layout params.
    View root = inflater.inflate(R.layout.dialog_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run etPassword, then etPort, then etUsername. If both etPassword and etUsername
    // are absent, the message names etPassword, because the block exits at the first null.
    missingId: {
      id = R.id.etPassword;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etPort;
      TextInputEditText etPort = ViewBindings.findChildViewById(rootView, id);
      if (etPort == null) {
        break missingId;
      }

      id = R.id.etUsername;
      TextInputEditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. If the layout's top element is any other class, this
      // throws ClassCastException after all three children were found.
      return new DialogLoginBinding((LinearLayout) rootView, etPassword, etPort, etUsername);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
