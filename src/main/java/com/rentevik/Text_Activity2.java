/*
 * Text editor: each change to the typed text, to either seek bar or to a style button calls
 * apply(), which rebuilds every style of the static preview mainText from the current controls.
 * Done refuses a blank text and otherwise finishes with RESULT_OK and true under
 * Constants.textview. Only that flag goes in the intent, so the caller reads mainText itself.
 */
package com.rentevik;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.garnenix.love.videomaker.R;

/** The text screen: the user types a text and styles it; the preview mainText is the result. */
public class Text_Activity2 extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, TextWatcher {
    /** The styled text the user made, read by the caller when the result says Constants.textview. */
    public static StrokeTextView mainText;

    /**
     * Colour and stroke colour are indexes into this list, cycled by their buttons and wrapping
     * from the last back to the first.
     */
    private static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA};
    /** The fonts in assets; null is the default font. */
    private static final String[] FONTS = {null, "f2.ttf", "font15.ttf"};

    private EditText text;
    private SeekBar strokeWidth, opacity;
    private CheckBox shadow, gradient;
    /**
     * strokeColor starts at index 1, so a new text is white with a black outline.
     */
    private int color, strokeColor = 1, font;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_activity2);
        mainText = findViewById(R.id.main_text);
        text = findViewById(R.id.edit_text);
        strokeWidth = findViewById(R.id.stroke_width);
        opacity = findViewById(R.id.text_opacity);
        shadow = findViewById(R.id.text_shadow);
        gradient = findViewById(R.id.text_gradient);
        text.addTextChangedListener(this);
        strokeWidth.setOnSeekBarChangeListener(this);
        opacity.setOnSeekBarChangeListener(this);
        for (int id : new int[]{R.id.text_colour, R.id.text_font, R.id.stroke_colour, R.id.text_shadow, R.id.text_gradient, R.id.text_done}) {
            findViewById(id).setOnClickListener(this);
        }
        // Runs once at the start so the preview matches the controls before any change.
        apply();
    }

    /** Puts the text and every chosen style on the preview. */
    private void apply() {
        mainText.setText(text.getText());
        mainText.setTextColor(COLORS[color]);
        // The font at index 0 is null and maps to the default typeface; the others are loaded
        // through FontCache.
        mainText.setTypeface(FONTS[font] == null ? Typeface.DEFAULT : FontCache.getTypeface(FONTS[font], this));
        mainText.setStrokeWidth(strokeWidth.getProgress());
        mainText.setStrokeColor(COLORS[strokeColor]);
        mainText.setShadowLayer(shadow.isChecked() ? 8 : 0, 4, 4, Color.BLACK);
        int width = getResources().getDisplayMetrics().widthPixels;
        // The gradient runs across the screen width from the chosen colour to the next one in
        // COLORS, e.g. red to yellow; with the box unchecked the shader is cleared.
        mainText.getPaint().setShader(gradient.isChecked()
                ? new LinearGradient(0, 0, width, 0, COLORS[color], COLORS[(color + 1) % COLORS.length], Shader.TileMode.CLAMP) : null);
        // Opacity is the seek bar's progress divided by 100, so 40 gives 0.4.
        mainText.setAlpha(opacity.getProgress() / 100f);
        mainText.invalidate();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_colour:
                color = (color + 1) % COLORS.length;
                break;
            case R.id.text_font:
                font = (font + 1) % FONTS.length;
                break;
            case R.id.stroke_colour:
                strokeColor = (strokeColor + 1) % COLORS.length;
                break;
            case R.id.text_done:
                // trim() makes a text of only spaces count as empty, so it is refused with a
                // toast.
                if (text.getText().toString().trim().isEmpty()) {
                    Toast.makeText(this, "Please enter a text", Toast.LENGTH_SHORT).show();
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra(Constants.textview, true));
                finish();
                return;
        }
        // The shadow and gradient check boxes also reach this line; apply() reads their new state
        // through isChecked.
        apply();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for both seek bars, whether the user or the code changed the progress.
        apply();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        apply();
    }
}
