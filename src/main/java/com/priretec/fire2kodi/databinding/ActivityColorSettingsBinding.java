/*
 * Binds the views of the activity_color_settings layout. inflate builds the tree from that layout,
 * bind looks up eleven children by id in a fixed order, and the private constructor stores them in
 * public final fields. The root must be a CoordinatorLayout, since bind casts it. A missing child
 * ends bind with a NullPointerException naming the first missing id, so a returned binding has no
 * null fields.
 */
package com.priretec.fire2kodi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.priretec.fire2kodi.R;

public final class ActivityColorSettingsBinding implements ViewBinding {
  /**
   * No public field refers to the root; callers reach it only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnBackMarked;

  @NonNull
  public final MaterialButton btnBackNormal;

  @NonNull
  public final MaterialButton btnTextMarked;

  @NonNull
  public final MaterialButton btnTextNormal;

  @NonNull
  public final LinearLayout cardMarked;

  @NonNull
  public final TextView cardMarkedText;

  @NonNull
  public final LinearLayout cardNormal;

  @NonNull
  public final TextView cardNormalText;

  @NonNull
  public final MaterialCardView cardViewMarked;

  @NonNull
  public final MaterialCardView cardViewNormal;

  @NonNull
  public final MaterialToolbar topAppBar;

  /**
   * Called only from bind, after every view was found. It copies references without checks, and
   * several parameters share a type, so a reordered call would still compile but would mix up the
   * fields.
   */
  private ActivityColorSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnBackMarked, @NonNull MaterialButton btnBackNormal,
      @NonNull MaterialButton btnTextMarked, @NonNull MaterialButton btnTextNormal,
      @NonNull LinearLayout cardMarked, @NonNull TextView cardMarkedText,
      @NonNull LinearLayout cardNormal, @NonNull TextView cardNormalText,
      @NonNull MaterialCardView cardViewMarked, @NonNull MaterialCardView cardViewNormal,
      @NonNull MaterialToolbar topAppBar) {
    this.rootView = rootView;
    this.btnBackMarked = btnBackMarked;
    this.btnBackNormal = btnBackNormal;
    this.btnTextMarked = btnTextMarked;
    this.btnTextNormal = btnTextNormal;
    this.cardMarked = cardMarked;
    this.cardMarkedText = cardMarkedText;
    this.cardNormal = cardNormal;
    this.cardNormalText = cardNormalText;
    this.cardViewMarked = cardViewMarked;
    this.cardViewNormal = cardViewNormal;
    this.topAppBar = topAppBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityColorSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityColorSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because with true LayoutInflater would return parent rather than
    // the layout root, and bind would cast the wrong view. attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.activity_color_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityColorSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id that was not found.
    // Since the lookups run in the order below, only the first missing one is reported: if
    // cardMarked and topAppBar were both absent, the message names cardMarked.
    missingId: {
      id = R.id.btnBackMarked;
      MaterialButton btnBackMarked = ViewBindings.findChildViewById(rootView, id);
      if (btnBackMarked == null) {
        break missingId;
      }

      id = R.id.btnBackNormal;
      MaterialButton btnBackNormal = ViewBindings.findChildViewById(rootView, id);
      if (btnBackNormal == null) {
        break missingId;
      }

      id = R.id.btnTextMarked;
      MaterialButton btnTextMarked = ViewBindings.findChildViewById(rootView, id);
      if (btnTextMarked == null) {
        break missingId;
      }

      id = R.id.btnTextNormal;
      MaterialButton btnTextNormal = ViewBindings.findChildViewById(rootView, id);
      if (btnTextNormal == null) {
        break missingId;
      }

      id = R.id.cardMarked;
      LinearLayout cardMarked = ViewBindings.findChildViewById(rootView, id);
      if (cardMarked == null) {
        break missingId;
      }

      id = R.id.cardMarkedText;
      TextView cardMarkedText = ViewBindings.findChildViewById(rootView, id);
      if (cardMarkedText == null) {
        break missingId;
      }

      id = R.id.cardNormal;
      LinearLayout cardNormal = ViewBindings.findChildViewById(rootView, id);
      if (cardNormal == null) {
        break missingId;
      }

      id = R.id.cardNormalText;
      TextView cardNormalText = ViewBindings.findChildViewById(rootView, id);
      if (cardNormalText == null) {
        break missingId;
      }

      id = R.id.cardViewMarked;
      MaterialCardView cardViewMarked = ViewBindings.findChildViewById(rootView, id);
      if (cardViewMarked == null) {
        break missingId;
      }

      id = R.id.cardViewNormal;
      MaterialCardView cardViewNormal = ViewBindings.findChildViewById(rootView, id);
      if (cardViewNormal == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      // The root is cast only here, after all eleven lookups succeed, so a root that is not a
      // CoordinatorLayout throws ClassCastException rather than the missing-view error.
      return new ActivityColorSettingsBinding((CoordinatorLayout) rootView, btnBackMarked,
          btnBackNormal, btnTextMarked, btnTextNormal, cardMarked, cardMarkedText, cardNormal,
          cardNormalText, cardViewMarked, cardViewNormal, topAppBar);
    }
    // Reached only through a break, so id is always the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here rather than returning null lets callers use every field of a returned binding
    // without null checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
