// A small stand-in for the OmegaCenterIconButton library (com.omega_r.libs), not the real one.
// It is a plain button; the real one also centres its drawable next to the text.
package com.omega_r.libs;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Button whose icon sits beside its centred text. Here only a plain AppCompatButton.
 */
public class OmegaCenterIconButton extends AppCompatButton {

    public OmegaCenterIconButton(Context context) {
        super(context);
    }

    public OmegaCenterIconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
