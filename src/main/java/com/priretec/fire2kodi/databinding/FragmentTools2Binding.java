/*
 * Gives typed access to the eleven required children of the fragment_tools2 layout under a
 * FrameLayout root. These are two MaterialButtons, two TextViews with button-like IDs, two
 * LinearLayout containers, a TextInputLayout, three more TextViews and an AutoCompleteTextView.
 * inflate creates the view tree and passes it to bind, and bind resolves each child by ID in
 * declaration order. On the first missing ID, bind stops and throws a NullPointerException with
 * that resource name, so no partly filled binding is ever built. Because the fields are public and
 * final, callers reach the views directly and cannot swap them after binding.
 */
package com.priretec.fire2kodi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.priretec.fire2kodi.R;

public final class FragmentTools2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnAddToList;

  /**
   * btnReboot is declared as a TextView, not a button type. Only TextView and View methods are
   * available without a cast, though click listeners work since they come from View.
   */
  @NonNull
  public final TextView btnReboot;

  @NonNull
  public final MaterialButton btnSendText;

  /**
   * btnShutdown is likewise a TextView. Its lookup below must keep that type or the assignment
   * cast fails.
   */
  @NonNull
  public final TextView btnShutdown;

  /**
   * expandableClipboard and expandableSendText are kept as LinearLayout containers. Code that
   * shows or hides a section acts on these views rather than on their children.
   */
  @NonNull
  public final LinearLayout expandableClipboard;

  @NonNull
  public final LinearLayout expandableSendText;

  /**
   * tilSendText is the TextInputLayout wrapper, not the text field. The typed text is reached
   * through its getEditText, which returns the EditText it contains.
   */
  @NonNull
  public final TextInputLayout tilSendText;

  @NonNull
  public final TextView tvClipboardInfo;

  @NonNull
  public final TextView tvEntry1;

  @NonNull
  public final TextView tvEntry2;

  /**
   * An AutoCompleteTextView, so suggestions come from whatever adapter the caller sets on it. The
   * binding itself sets none.
   */
  @NonNull
  public final AutoCompleteTextView txtClipboard2;

  private FragmentTools2Binding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnAddToList, @NonNull TextView btnReboot,
      @NonNull MaterialButton btnSendText, @NonNull TextView btnShutdown,
      @NonNull LinearLayout expandableClipboard, @NonNull LinearLayout expandableSendText,
      @NonNull TextInputLayout tilSendText, @NonNull TextView tvClipboardInfo,
      @NonNull TextView tvEntry1, @NonNull TextView tvEntry2,
      @NonNull AutoCompleteTextView txtClipboard2) {
    this.rootView = rootView;
    this.btnAddToList = btnAddToList;
    this.btnReboot = btnReboot;
    this.btnSendText = btnSendText;
    this.btnShutdown = btnShutdown;
    this.expandableClipboard = expandableClipboard;
    this.expandableSendText = expandableSendText;
    this.tilSendText = tilSendText;
    this.tvClipboardInfo = tvClipboardInfo;
    this.tvEntry1 = tvEntry1;
    this.tvEntry2 = tvEntry2;
    this.txtClipboard2 = txtClipboard2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTools2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTools2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root instead of the parent, which is what bind
    // expects. When attachToParent is true, the root is added to parent manually and parent must
    // be non-null.
    View root = inflater.inflate(R.layout.fragment_tools2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTools2Binding bind(@NonNull View rootView) {
    int id;
    // Each step stores the next ID in id before looking it up, so breaking out on null leaves the
    // missing view's ID for the error message. The checks run in field order, from btnAddToList to
    // txtClipboard2.
    missingId: {
      id = R.id.btnAddToList;
      MaterialButton btnAddToList = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToList == null) {
        break missingId;
      }

      id = R.id.btnReboot;
      TextView btnReboot = ViewBindings.findChildViewById(rootView, id);
      if (btnReboot == null) {
        break missingId;
      }

      id = R.id.btnSendText;
      MaterialButton btnSendText = ViewBindings.findChildViewById(rootView, id);
      if (btnSendText == null) {
        break missingId;
      }

      id = R.id.btnShutdown;
      TextView btnShutdown = ViewBindings.findChildViewById(rootView, id);
      if (btnShutdown == null) {
        break missingId;
      }

      id = R.id.expandableClipboard;
      LinearLayout expandableClipboard = ViewBindings.findChildViewById(rootView, id);
      if (expandableClipboard == null) {
        break missingId;
      }

      id = R.id.expandableSendText;
      LinearLayout expandableSendText = ViewBindings.findChildViewById(rootView, id);
      if (expandableSendText == null) {
        break missingId;
      }

      id = R.id.tilSendText;
      TextInputLayout tilSendText = ViewBindings.findChildViewById(rootView, id);
      if (tilSendText == null) {
        break missingId;
      }

      id = R.id.tvClipboardInfo;
      TextView tvClipboardInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvClipboardInfo == null) {
        break missingId;
      }

      id = R.id.tvEntry1;
      TextView tvEntry1 = ViewBindings.findChildViewById(rootView, id);
      if (tvEntry1 == null) {
        break missingId;
      }

      id = R.id.tvEntry2;
      TextView tvEntry2 = ViewBindings.findChildViewById(rootView, id);
      if (tvEntry2 == null) {
        break missingId;
      }

      id = R.id.txtClipboard2;
      AutoCompleteTextView txtClipboard2 = ViewBindings.findChildViewById(rootView, id);
      if (txtClipboard2 == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null. The FrameLayout cast throws
      // ClassCastException if the root element is another class.
      return new FragmentTools2Binding((FrameLayout) rootView, btnAddToList, btnReboot, btnSendText,
          btnShutdown, expandableClipboard, expandableSendText, tilSendText, tvClipboardInfo,
          tvEntry1, tvEntry2, txtClipboard2);
    }
    // Example: if only tvEntry2 is missing, the first eight checks pass, id becomes R.id.tvEntry2,
    // and the message ends in id/tvEntry2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
