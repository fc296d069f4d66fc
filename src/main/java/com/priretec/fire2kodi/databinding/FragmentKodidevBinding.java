/*
 * Binds the views of layout fragment_kodidev to typed final fields, so callers reach them without
 * their own lookups. Either inflate overload inflates the layout unattached, may add it to the
 * parent afterwards, and hands the root to bind. bind finds each child by id in a fixed order and
 * builds the instance through the private constructor. The first id not found stops the lookups
 * and raises a NullPointerException naming that id, so an instance exists only when every listed
 * view is present. The root must be a ConstraintLayout; it is held both as rootView, returned by
 * getRoot, and as the public rootConstraint.
 */
package com.priretec.fire2kodi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priretec.fire2kodi.R;

/**
 * Every field is final and set once by the private constructor, so an instance reflects the view
 * tree as it was bound and is not refreshed if views are later swapped out.
 */
public final class FragmentKodidevBinding implements ViewBinding {
  /**
   * Same object as rootConstraint; kept private and exposed only through getRoot, as ViewBinding
   * requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView TextViewInfo;

  @NonNull
  public final Button btnFForward;

  @NonNull
  public final Button btnKodiPlay;

  @NonNull
  public final Button btnKodiQueue;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnSave2;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final CheckBox checkBox1;

  @NonNull
  public final CheckBox checkBox2;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final EditText eTxtKodiIP;

  @NonNull
  public final EditText eTxtKodiIP2;

  @NonNull
  public final EditText eTxtPort;

  @NonNull
  public final EditText eTxtPort2;

  @NonNull
  public final EditText eTxtPwd;

  @NonNull
  public final EditText eTxtPwd2;

  @NonNull
  public final EditText eTxtUser;

  @NonNull
  public final EditText eTxtUser2;

  /**
   * Not found by id: bind fills it by casting the root, so it is always the same object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootConstraint;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final SwitchCompat swAutoBack;

  @NonNull
  public final SwitchCompat swAutoPlay;

  @NonNull
  public final SwitchCompat swAutoQueue;

  @NonNull
  public final TextView textVersion;

  @NonNull
  public final TextView txtClipboard;

  /**
   * Private so that bind is the only way to build an instance; bind calls it only after every
   * lookup has succeeded, so no argument is null.
   */
  private FragmentKodidevBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView TextViewInfo, @NonNull Button btnFForward, @NonNull Button btnKodiPlay,
      @NonNull Button btnKodiQueue, @NonNull Button btnSave, @NonNull Button btnSave2,
      @NonNull LinearLayout buttonContainer, @NonNull CheckBox checkBox1,
      @NonNull CheckBox checkBox2, @NonNull ConstraintLayout constraintLayout,
      @NonNull EditText eTxtKodiIP, @NonNull EditText eTxtKodiIP2, @NonNull EditText eTxtPort,
      @NonNull EditText eTxtPort2, @NonNull EditText eTxtPwd, @NonNull EditText eTxtPwd2,
      @NonNull EditText eTxtUser, @NonNull EditText eTxtUser2,
      @NonNull ConstraintLayout rootConstraint, @NonNull NestedScrollView scrollContainer,
      @NonNull SwitchCompat swAutoBack, @NonNull SwitchCompat swAutoPlay,
      @NonNull SwitchCompat swAutoQueue, @NonNull TextView textVersion,
      @NonNull TextView txtClipboard) {
    this.rootView = rootView;
    this.TextViewInfo = TextViewInfo;
    this.btnFForward = btnFForward;
    this.btnKodiPlay = btnKodiPlay;
    this.btnKodiQueue = btnKodiQueue;
    this.btnSave = btnSave;
    this.btnSave2 = btnSave2;
    this.buttonContainer = buttonContainer;
    this.checkBox1 = checkBox1;
    this.checkBox2 = checkBox2;
    this.constraintLayout = constraintLayout;
    this.eTxtKodiIP = eTxtKodiIP;
    this.eTxtKodiIP2 = eTxtKodiIP2;
    this.eTxtPort = eTxtPort;
    this.eTxtPort2 = eTxtPort2;
    this.eTxtPwd = eTxtPwd;
    this.eTxtPwd2 = eTxtPwd2;
    this.eTxtUser = eTxtUser;
    this.eTxtUser2 = eTxtUser2;
    this.rootConstraint = rootConstraint;
    this.scrollContainer = scrollContainer;
    this.swAutoBack = swAutoBack;
    this.swAutoPlay = swAutoPlay;
    this.swAutoQueue = swAutoQueue;
    this.textVersion = textVersion;
    this.txtClipboard = txtClipboard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKodidevBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout parameters from, so the root's
    // layout attributes in the XML are not applied; use the three-argument form when a parent is
    // known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKodidevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters that suit it. Attaching is
    // always false here and is done by addView below, so bind always receives the layout's own
    // root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_kodidev, parent, false);
    // A true flag with a null parent fails with a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKodidevBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which names it in the exception below.
    int id;
    // id always holds the id being sought, and lookups run in this fixed order. When several views
    // are missing, only the first in this order is reported.
    missingId: {
      id = R.id.TextView_Info;
      // findChildViewById looks through the children of rootView and their descendants, so the
      // view may sit at any depth below the root, but never be the root itself.
      TextView TextViewInfo = ViewBindings.findChildViewById(rootView, id);
      if (TextViewInfo == null) {
        break missingId;
      }

      id = R.id.btnFForward;
      Button btnFForward = ViewBindings.findChildViewById(rootView, id);
      if (btnFForward == null) {
        break missingId;
      }

      id = R.id.btnKodiPlay;
      Button btnKodiPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnKodiPlay == null) {
        break missingId;
      }

      id = R.id.btnKodiQueue;
      Button btnKodiQueue = ViewBindings.findChildViewById(rootView, id);
      if (btnKodiQueue == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnSave2;
      Button btnSave2 = ViewBindings.findChildViewById(rootView, id);
      if (btnSave2 == null) {
        break missingId;
      }

      id = R.id.button_container;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.checkBox1;
      CheckBox checkBox1 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox1 == null) {
        break missingId;
      }

      id = R.id.checkBox2;
      CheckBox checkBox2 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox2 == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.eTxtKodiIP;
      EditText eTxtKodiIP = ViewBindings.findChildViewById(rootView, id);
      if (eTxtKodiIP == null) {
        break missingId;
      }

      id = R.id.eTxtKodiIP2;
      EditText eTxtKodiIP2 = ViewBindings.findChildViewById(rootView, id);
      if (eTxtKodiIP2 == null) {
        break missingId;
      }

      id = R.id.eTxtPort;
      EditText eTxtPort = ViewBindings.findChildViewById(rootView, id);
      if (eTxtPort == null) {
        break missingId;
      }

      id = R.id.eTxtPort2;
      EditText eTxtPort2 = ViewBindings.findChildViewById(rootView, id);
      if (eTxtPort2 == null) {
        break missingId;
      }

      id = R.id.eTxtPwd;
      EditText eTxtPwd = ViewBindings.findChildViewById(rootView, id);
      if (eTxtPwd == null) {
        break missingId;
      }

      id = R.id.eTxtPwd2;
      EditText eTxtPwd2 = ViewBindings.findChildViewById(rootView, id);
      if (eTxtPwd2 == null) {
        break missingId;
      }

      id = R.id.eTxtUser;
      EditText eTxtUser = ViewBindings.findChildViewById(rootView, id);
      if (eTxtUser == null) {
        break missingId;
      }

      id = R.id.eTxtUser2;
      EditText eTxtUser2 = ViewBindings.findChildViewById(rootView, id);
      if (eTxtUser2 == null) {
        break missingId;
      }

      // The root is cast instead of looked up, and id is not updated, so this step is never
      // reported as missing. A root of another type fails here with a ClassCastException instead.
      ConstraintLayout rootConstraint = (ConstraintLayout) rootView;

      id = R.id.scroll_container;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.swAutoBack;
      SwitchCompat swAutoBack = ViewBindings.findChildViewById(rootView, id);
      if (swAutoBack == null) {
        break missingId;
      }

      id = R.id.swAutoPlay;
      SwitchCompat swAutoPlay = ViewBindings.findChildViewById(rootView, id);
      if (swAutoPlay == null) {
        break missingId;
      }

      id = R.id.swAutoQueue;
      SwitchCompat swAutoQueue = ViewBindings.findChildViewById(rootView, id);
      if (swAutoQueue == null) {
        break missingId;
      }

      id = R.id.textVersion;
      TextView textVersion = ViewBindings.findChildViewById(rootView, id);
      if (textVersion == null) {
        break missingId;
      }

      id = R.id.txtClipboard;
      TextView txtClipboard = ViewBindings.findChildViewById(rootView, id);
      if (txtClipboard == null) {
        break missingId;
      }

      // rootView and rootConstraint receive the same object.
      return new FragmentKodidevBinding((ConstraintLayout) rootView, TextViewInfo, btnFForward,
          btnKodiPlay, btnKodiQueue, btnSave, btnSave2, buttonContainer, checkBox1, checkBox2,
          constraintLayout, eTxtKodiIP, eTxtKodiIP2, eTxtPort, eTxtPort2, eTxtPwd, eTxtPwd2,
          eTxtUser, eTxtUser2, rootConstraint, scrollContainer, swAutoBack, swAutoPlay,
          swAutoQueue, textVersion, txtClipboard);
    }
    // getResourceName gives the name in the form package:type/entry, so a missing btnSave yields a
    // name ending in :id/btnSave.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull promise of bind and of both inflate
    // overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
