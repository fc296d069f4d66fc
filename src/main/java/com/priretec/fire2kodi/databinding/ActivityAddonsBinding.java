/*
 * Binds the views of the activity_addons layout into one object: inflate builds the view tree,
 * bind looks up each required child by its resource id, and the private constructor stores the
 * found views in public final fields. An activity then reads those fields instead of searching the
 * tree itself. The one-argument inflate calls the three-argument inflate, which calls bind, which
 * calls the constructor; bind can also be called directly on a tree inflated elsewhere. A missing
 * child stops bind with a NullPointerException naming that id, so a returned binding never holds a
 * null field. The layout's root must be a ConstraintLayout, because bind casts it.
 */
package com.priretec.fire2kodi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.priretec.fire2kodi.R;

/**
 * Every field is final and set once by the constructor, so a binding stays tied to the one view
 * tree it was made from, and inflating the layout again needs a new binding.
 */
public final class ActivityAddonsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind passes the same object here and to main.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout2;

  @NonNull
  public final MaterialButton buttonCancel;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final MaterialButton buttonSave;

  @NonNull
  public final CheckBox checkBoxBitchute;

  @NonNull
  public final CheckBox checkBoxKick;

  @NonNull
  public final CheckBox checkBoxOdysee;

  @NonNull
  public final CheckBox checkBoxRumble;

  /**
   * Looked up by id below the root, unlike main, which is the root itself.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final EditText editTextAmazon;

  @NonNull
  public final EditText editTextBit;

  @NonNull
  public final EditText editTextDay;

  @NonNull
  public final EditText editTextJoyn;

  @NonNull
  public final EditText editTextOdy;

  @NonNull
  public final EditText editTextRmb;

  @NonNull
  public final EditText editTextTwitch;

  @NonNull
  public final EditText editTextVim;

  @NonNull
  public final EditText editTextYT;

  @NonNull
  public final TextView linkBitchute;

  @NonNull
  public final TextView linkJoyn;

  @NonNull
  public final TextView linkOdysee;

  @NonNull
  public final TextView linkPrime;

  @NonNull
  public final TextView linkRumble;

  @NonNull
  public final TextView linkTwitch;

  @NonNull
  public final TextView linkVimeo;

  @NonNull
  public final TextView linkYoutube;

  /**
   * Not found by an id lookup like the other fields: bind fills it by casting the root, so main
   * and getRoot() refer to the same view.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final Spinner spinnerRumbleRes;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final MaterialToolbar topAppBar;

  /**
   * Only bind calls this, after every view was found. It copies references without checking them,
   * and many parameters share a type, so a reordered call would still compile but would put views
   * into the wrong fields.
   */
  private ActivityAddonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout2, @NonNull MaterialButton buttonCancel,
      @NonNull LinearLayout buttonContainer, @NonNull MaterialButton buttonSave,
      @NonNull CheckBox checkBoxBitchute, @NonNull CheckBox checkBoxKick,
      @NonNull CheckBox checkBoxOdysee, @NonNull CheckBox checkBoxRumble,
      @NonNull ConstraintLayout constraintLayout, @NonNull EditText editTextAmazon,
      @NonNull EditText editTextBit, @NonNull EditText editTextDay, @NonNull EditText editTextJoyn,
      @NonNull EditText editTextOdy, @NonNull EditText editTextRmb, @NonNull EditText editTextTwitch,
      @NonNull EditText editTextVim, @NonNull EditText editTextYT, @NonNull TextView linkBitchute,
      @NonNull TextView linkJoyn, @NonNull TextView linkOdysee, @NonNull TextView linkPrime,
      @NonNull TextView linkRumble, @NonNull TextView linkTwitch, @NonNull TextView linkVimeo,
      @NonNull TextView linkYoutube, @NonNull ConstraintLayout main,
      @NonNull NestedScrollView nestedScrollView, @NonNull Spinner spinnerRumbleRes,
      @NonNull TextView textView, @NonNull TextView textView10, @NonNull TextView textView11,
      @NonNull TextView textView12, @NonNull TextView textView13, @NonNull TextView textView15,
      @NonNull TextView textView16, @NonNull TextView textView3, @NonNull TextView textView4,
      @NonNull TextView textView8, @NonNull MaterialToolbar topAppBar) {
    this.rootView = rootView;
    this.appBarLayout2 = appBarLayout2;
    this.buttonCancel = buttonCancel;
    this.buttonContainer = buttonContainer;
    this.buttonSave = buttonSave;
    this.checkBoxBitchute = checkBoxBitchute;
    this.checkBoxKick = checkBoxKick;
    this.checkBoxOdysee = checkBoxOdysee;
    this.checkBoxRumble = checkBoxRumble;
    this.constraintLayout = constraintLayout;
    this.editTextAmazon = editTextAmazon;
    this.editTextBit = editTextBit;
    this.editTextDay = editTextDay;
    this.editTextJoyn = editTextJoyn;
    this.editTextOdy = editTextOdy;
    this.editTextRmb = editTextRmb;
    this.editTextTwitch = editTextTwitch;
    this.editTextVim = editTextVim;
    this.editTextYT = editTextYT;
    this.linkBitchute = linkBitchute;
    this.linkJoyn = linkJoyn;
    this.linkOdysee = linkOdysee;
    this.linkPrime = linkPrime;
    this.linkRumble = linkRumble;
    this.linkTwitch = linkTwitch;
    this.linkVimeo = linkVimeo;
    this.linkYoutube = linkYoutube;
    this.main = main;
    this.nestedScrollView = nestedScrollView;
    this.spinnerRumbleRes = spinnerRumbleRes;
    this.textView = textView;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView15 = textView15;
    this.textView16 = textView16;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView8 = textView8;
    this.topAppBar = topAppBar;
  }

  /**
   * Returns the top of the tree whether or not inflate attached it to a parent; this is the view
   * to hand to setContentView or a container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_* attributes have no parent to produce LayoutParams from,
   * and nothing is attached.
   */
  @NonNull
  public static ActivityAddonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true with a null parent fails at parent.addView with a
   * NullPointerException.
   */
  @NonNull
  public static ActivityAddonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater would return parent rather than
    // the layout root, and bind would then search and cast the parent. Passing parent still lets
    // it supply the root's LayoutParams.
    View root = inflater.inflate(R.layout.activity_addons, parent, false);
    // Attaching happens before bind, but bind searches only below root, so its result does not
    // depend on whether the view has a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs the lookups in the fixed order below and stops at the first missing view, so only that id
   * is reported even when several are absent. For example, if linkPrime and topAppBar were both
   * missing, the message names linkPrime, since it is checked earlier.
   */
  @NonNull
  public static ActivityAddonsBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup so that, after a break, it still holds the id that was not
    // found.
    int id;
    // Labeled block: each failed lookup breaks out of it, and the code after the block turns id
    // into the error message. A normal run leaves through the return inside it.
    missingId: {
      id = R.id.appBarLayout2;
      AppBarLayout appBarLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout2 == null) {
        break missingId;
      }

      id = R.id.buttonCancel;
      MaterialButton buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      // The layout id is button_container while the field is buttonContainer. The error message
      // uses the layout spelling, so search the XML for button_container.
      id = R.id.button_container;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.buttonSave;
      MaterialButton buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.checkBoxBitchute;
      CheckBox checkBoxBitchute = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxBitchute == null) {
        break missingId;
      }

      id = R.id.checkBoxKick;
      CheckBox checkBoxKick = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxKick == null) {
        break missingId;
      }

      id = R.id.checkBoxOdysee;
      CheckBox checkBoxOdysee = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxOdysee == null) {
        break missingId;
      }

      id = R.id.checkBoxRumble;
      CheckBox checkBoxRumble = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxRumble == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.editTextAmazon;
      EditText editTextAmazon = ViewBindings.findChildViewById(rootView, id);
      if (editTextAmazon == null) {
        break missingId;
      }

      id = R.id.editTextBit;
      EditText editTextBit = ViewBindings.findChildViewById(rootView, id);
      if (editTextBit == null) {
        break missingId;
      }

      id = R.id.editTextDay;
      EditText editTextDay = ViewBindings.findChildViewById(rootView, id);
      if (editTextDay == null) {
        break missingId;
      }

      id = R.id.editTextJoyn;
      EditText editTextJoyn = ViewBindings.findChildViewById(rootView, id);
      if (editTextJoyn == null) {
        break missingId;
      }

      id = R.id.editTextOdy;
      EditText editTextOdy = ViewBindings.findChildViewById(rootView, id);
      if (editTextOdy == null) {
        break missingId;
      }

      id = R.id.editTextRmb;
      EditText editTextRmb = ViewBindings.findChildViewById(rootView, id);
      if (editTextRmb == null) {
        break missingId;
      }

      id = R.id.editTextTwitch;
      EditText editTextTwitch = ViewBindings.findChildViewById(rootView, id);
      if (editTextTwitch == null) {
        break missingId;
      }

      id = R.id.editTextVim;
      EditText editTextVim = ViewBindings.findChildViewById(rootView, id);
      if (editTextVim == null) {
        break missingId;
      }

      id = R.id.editTextYT;
      EditText editTextYT = ViewBindings.findChildViewById(rootView, id);
      if (editTextYT == null) {
        break missingId;
      }

      id = R.id.linkBitchute;
      TextView linkBitchute = ViewBindings.findChildViewById(rootView, id);
      if (linkBitchute == null) {
        break missingId;
      }

      id = R.id.linkJoyn;
      TextView linkJoyn = ViewBindings.findChildViewById(rootView, id);
      if (linkJoyn == null) {
        break missingId;
      }

      id = R.id.linkOdysee;
      TextView linkOdysee = ViewBindings.findChildViewById(rootView, id);
      if (linkOdysee == null) {
        break missingId;
      }

      id = R.id.linkPrime;
      TextView linkPrime = ViewBindings.findChildViewById(rootView, id);
      if (linkPrime == null) {
        break missingId;
      }

      id = R.id.linkRumble;
      TextView linkRumble = ViewBindings.findChildViewById(rootView, id);
      if (linkRumble == null) {
        break missingId;
      }

      id = R.id.linkTwitch;
      TextView linkTwitch = ViewBindings.findChildViewById(rootView, id);
      if (linkTwitch == null) {
        break missingId;
      }

      id = R.id.linkVimeo;
      TextView linkVimeo = ViewBindings.findChildViewById(rootView, id);
      if (linkVimeo == null) {
        break missingId;
      }

      id = R.id.linkYoutube;
      TextView linkYoutube = ViewBindings.findChildViewById(rootView, id);
      if (linkYoutube == null) {
        break missingId;
      }

      // A cast, not a lookup, so it cannot break the block. A root of another type throws
      // ClassCastException here, instead of the missing-view NullPointerException, and only after
      // all earlier lookups have passed.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.spinnerRumbleRes;
      Spinner spinnerRumbleRes = ViewBindings.findChildViewById(rootView, id);
      if (spinnerRumbleRes == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      // Reached only if every lookup above found its view; the root is passed twice, once as
      // rootView and once as main.
      return new ActivityAddonsBinding((ConstraintLayout) rootView, appBarLayout2, buttonCancel,
          buttonContainer, buttonSave, checkBoxBitchute, checkBoxKick, checkBoxOdysee,
          checkBoxRumble, constraintLayout, editTextAmazon, editTextBit, editTextDay, editTextJoyn,
          editTextOdy, editTextRmb, editTextTwitch, editTextVim, editTextYT, linkBitchute,
          linkJoyn, linkOdysee, linkPrime, linkRumble, linkTwitch, linkVimeo, linkYoutube, main,
          nestedScrollView, spinnerRumbleRes, textView, textView10, textView11, textView12,
          textView13, textView15, textView16, textView3, textView4, textView8, topAppBar);
    }
    // Turns the numeric id into its resource name, such as "com.priretec.fire2kodi:id/linkPrime", so
    // the failure message points at the layout entry rather than an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never gets a partly filled binding, and a
    // mismatch between this class and the layout shows up on the first bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
