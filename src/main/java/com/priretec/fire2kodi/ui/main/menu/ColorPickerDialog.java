/*
 * Lets the user pick an ARGB color with four sliders and hands the chosen color back as an
 * eight-digit hex string. The constructor or setInitialColor seeds the currentColor field, and
 * show() copies its channels into the sliders. Each user slider move rebuilds currentColor and
 * redraws the preview swatch and hex label through updatePreview. Only the positive button passes
 * the value to the listener.
 */
package com.priretec.fire2kodi.ui.main.menu;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.slider.Slider;
import com.priretec.fire2kodi.R;

public class ColorPickerDialog {

    public interface OnColorSelectedListener {
        void onColorSelected(String colorHex);
    }

    private final Context context;
    private final OnColorSelectedListener listener;
    private int currentColor;

    public ColorPickerDialog(Context context, OnColorSelectedListener listener) {
        this.context = context;
        this.listener = listener;
        this.currentColor = Color.parseColor("#FF2196F3"); // Standard-Blau
    }

    /**
     * Any exception from parsing, such as a malformed string or null, falls back to the default
     * color instead of propagating.
     */
    public void setInitialColor(String hexColor) {
        try {
            this.currentColor = Color.parseColor(hexColor);
        } catch (Exception e) {
            this.currentColor = Color.parseColor("#FF2196F3");
        }
    }

    public void show() {
        View dialogView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_color_picker, null);

        View previewView = dialogView.findViewById(R.id.dialog_color_preview);
        TextView hexText = dialogView.findViewById(R.id.tv_hex);

        Slider sliderR = dialogView.findViewById(R.id.slider_red);
        Slider sliderG = dialogView.findViewById(R.id.slider_green);
        Slider sliderB = dialogView.findViewById(R.id.slider_blue);
        Slider sliderA = dialogView.findViewById(R.id.slider_alpha);

        // Initiale Slider-Werte
        sliderR.setValue(Color.red(currentColor));
        sliderG.setValue(Color.green(currentColor));
        sliderB.setValue(Color.blue(currentColor));
        sliderA.setValue(Color.alpha(currentColor));

        // Initiale Farbvorschau
        updatePreview(previewView, hexText);
        // Redraws the same color again on the next message-loop pass and after 100 ms; each call
        // only repaints currentColor, so repeats are harmless.
        previewView.post(() -> updatePreview(previewView, hexText));
        previewView.postDelayed(() -> updatePreview(previewView, hexText), 100);

        // Slider-Listener
        sliderR.addOnChangeListener((s, v, f) -> {
            if (f) { currentColor = Color.argb((int) sliderA.getValue(), (int) sliderR.getValue(),
                    (int) sliderG.getValue(), (int) sliderB.getValue());
                updatePreview(previewView, hexText); }
        });
        sliderG.addOnChangeListener((s, v, f) -> {
            if (f) { currentColor = Color.argb((int) sliderA.getValue(), (int) sliderR.getValue(),
                    (int) sliderG.getValue(), (int) sliderB.getValue());
                updatePreview(previewView, hexText); }
        });
        sliderB.addOnChangeListener((s, v, f) -> {
            if (f) { currentColor = Color.argb((int) sliderA.getValue(), (int) sliderR.getValue(),
                    (int) sliderG.getValue(), (int) sliderB.getValue());
                updatePreview(previewView, hexText); }
        });
        sliderA.addOnChangeListener((s, v, f) -> {
            if (f) { currentColor = Color.argb((int) sliderA.getValue(), (int) sliderR.getValue(),
                    (int) sliderG.getValue(), (int) sliderB.getValue());
                updatePreview(previewView, hexText); }
        });

        // Cancelling skips the listener but keeps slider edits in currentColor, so a later show()
        // on this instance starts from them.
        new MaterialAlertDialogBuilder(context)
                .setTitle("Farbe auswählen")
                .setView(dialogView)
                .setPositiveButton("Übernehmen", (dialog, which) -> {
                    // %08X prints the int as unsigned hex, so Color.argb(255, 0, 128, 255), a
                    // negative int, becomes "#FF0080FF".
                    String hex = String.format("#%08X", currentColor);
                    listener.onColorSelected(hex);
                })
                .setNegativeButton("Abbrechen", null)
                .show();
    }

    private void updatePreview(View previewView, TextView hexText) {
        previewView.setBackgroundColor(currentColor);
        hexText.setText(String.format("#%08X", currentColor));
        previewView.invalidate();
    }
}
