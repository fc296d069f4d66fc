/*
 * Gives typed access to the views of the fragment_addons layout. inflate loads the layout and
 * passes its root to bind, which looks up each required child by id and builds an instance only if
 * all of them are found, so a wrong layout fails at once instead of on first use. The root view
 * itself is cast to ConstraintLayout and stored twice, as rootView for getRoot and as
 * rootConstraint. Callers read the public final fields directly; nothing is looked up again after
 * construction, so each field keeps pointing at the view found when bind ran.
 */
package com.priretec.fire2kodi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

import com.priretec.fire2kodi.R;

public final class FragmentAddonsBinding implements ViewBinding {
  /**
   * Same object as rootConstraint; getRoot returns it for the ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every view field below is set once by the constructor from bind's lookups and is non-null in
   * any instance bind returns; this class sets no listeners, text or state on them, so all
   * behaviour lives in the caller.
   */
  @NonNull
  public final Button buttonCancel;

  /**
   * Found by the layout id button_container, whose spelling differs from the field name, so search
   * the layout for that id rather than the field name.
   */
  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final Button buttonSave;

  /**
   * The check boxes start with whatever checked state the layout gives them; this class neither
   * reads nor writes it.
   */
  @NonNull
  public final CheckBox checkBoxBanned;

  @NonNull
  public final CheckBox checkBoxBitchute;

  @NonNull
  public final CheckBox checkBoxKick;

  @NonNull
  public final CheckBox checkBoxOdysee;

  @NonNull
  public final CheckBox checkBoxRumble;

  /**
   * Found among the root's descendants by its own id, so it is a different view from
   * rootConstraint even though both are ConstraintLayouts.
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

  /**
   * These are plain TextViews, not buttons; nothing in this class makes them clickable or gives
   * them a target.
   */
  @NonNull
  public final TextView linkBanned;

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
   * Not looked up by id: bind assigns the root view itself here.
   */
  @NonNull
  public final ConstraintLayout rootConstraint;

  /**
   * Looked up by the id scroll_view, another case where the field name and the layout id differ in
   * spelling.
   */
  @NonNull
  public final NestedScrollView scrollView;

  /**
   * The only Spinner in the layout; this class sets no adapter or items on it.
   */
  @NonNull
  public final Spinner spinnerRumbleRes;

  /**
   * The numbered fields mirror whichever textView ids the layout declares; numbers that do not
   * appear here, such as textView5, are simply not bound by this class.
   */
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
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView8;

  /**
   * Private so that instances come only from bind, which has already checked every view for null;
   * the parameter order must match the argument list at the end of bind, since many neighbouring
   * parameters share a type and a swap would still compile.
   */
  private FragmentAddonsBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonCancel,
      @NonNull LinearLayout buttonContainer, @NonNull Button buttonSave,
      @NonNull CheckBox checkBoxBanned, @NonNull CheckBox checkBoxBitchute,
      @NonNull CheckBox checkBoxKick,
      @NonNull CheckBox checkBoxOdysee, @NonNull CheckBox checkBoxRumble,
      @NonNull ConstraintLayout constraintLayout, @NonNull EditText editTextAmazon,
      @NonNull EditText editTextBit, @NonNull EditText editTextDay, @NonNull EditText editTextJoyn,
      @NonNull EditText editTextOdy, @NonNull EditText editTextRmb, @NonNull EditText editTextTwitch,
      @NonNull EditText editTextVim, @NonNull EditText editTextYT, @NonNull TextView linkBanned,
      @NonNull TextView linkBitchute,
      @NonNull TextView linkJoyn, @NonNull TextView linkOdysee, @NonNull TextView linkPrime,
      @NonNull TextView linkRumble, @NonNull TextView linkTwitch, @NonNull TextView linkVimeo,
      @NonNull TextView linkYoutube, @NonNull ConstraintLayout rootConstraint,
      @NonNull NestedScrollView scrollView, @NonNull Spinner spinnerRumbleRes,
      @NonNull TextView textView, @NonNull TextView textView10, @NonNull TextView textView11,
      @NonNull TextView textView12, @NonNull TextView textView13, @NonNull TextView textView15,
      @NonNull TextView textView16, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView textView4, @NonNull TextView textView8) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonContainer = buttonContainer;
    this.buttonSave = buttonSave;
    this.checkBoxBanned = checkBoxBanned;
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
    this.linkBanned = linkBanned;
    this.linkBitchute = linkBitchute;
    this.linkJoyn = linkJoyn;
    this.linkOdysee = linkOdysee;
    this.linkPrime = linkPrime;
    this.linkRumble = linkRumble;
    this.linkTwitch = linkTwitch;
    this.linkVimeo = linkVimeo;
    this.linkYoutube = linkYoutube;
    this.rootConstraint = rootConstraint;
    this.scrollView = scrollView;
    this.spinnerRumbleRes = spinnerRumbleRes;
    this.textView = textView;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView15 = textView15;
    this.textView16 = textView16;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView8 = textView8;
  }

  /**
   * Returns the same object as rootConstraint, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater ignores the layout_ attributes on the root, so the caller must
   * size and place the returned view.
   */
  @NonNull
  public static FragmentAddonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than the parent, which
    // is what bind needs; attaching is done separately just below.
    View root = inflater.inflate(R.layout.fragment_addons, parent, false);
    // A true attachToParent requires a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a view inflated elsewhere, as long as its tree contains every required id and its
   * root is a ConstraintLayout.
   */
  @NonNull
  public static FragmentAddonsBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id so the error can name it.
    int id;
    // Lookups run in field order and stop at the first miss, so only one missing view is reported
    // even if several are absent; for example, if the save button is absent, id is left equal to
    // R.id.buttonSave and the message names that resource.
    missingId: {
      id = R.id.buttonCancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_container;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.buttonSave;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.checkBoxBanned;
      CheckBox checkBoxBanned = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxBanned == null) {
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

      id = R.id.linkBanned;
      TextView linkBanned = ViewBindings.findChildViewById(rootView, id);
      if (linkBanned == null) {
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

      // The root is cast rather than searched for, because findChildViewById looks only below
      // rootView; a root of another type throws ClassCastException here instead of being reported
      // as a missing id.
      ConstraintLayout rootConstraint = (ConstraintLayout) rootView;

      // Across the cast above, id still holds the previous lookup's value, which never reaches the
      // message because no break sits between the two.
      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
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

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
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

      // Reached only when every lookup succeeded; the root is cast again and passed both as
      // rootView and as rootConstraint.
      return new FragmentAddonsBinding((ConstraintLayout) rootView, buttonCancel, buttonContainer,
          buttonSave, checkBoxBanned, checkBoxBitchute, checkBoxKick, checkBoxOdysee,
          checkBoxRumble,
          constraintLayout, editTextAmazon, editTextBit, editTextDay, editTextJoyn, editTextOdy,
          editTextRmb, editTextTwitch, editTextVim, editTextYT, linkBanned, linkBitchute, linkJoyn,
          linkOdysee,
          linkPrime, linkRumble, linkTwitch, linkVimeo, linkYoutube, rootConstraint, scrollView,
          spinnerRumbleRes, textView, textView10, textView11, textView12, textView13, textView15,
          textView16, textView2, textView3, textView4, textView8);
    }
    // Only reached through a break; getResourceName turns the int id into its package:id/name
    // form, such as one ending in id/buttonSave, so the message points at the layout entry to fix.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try block; a layout lacking any required id fails
    // here during bind, never later when a field is read.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
