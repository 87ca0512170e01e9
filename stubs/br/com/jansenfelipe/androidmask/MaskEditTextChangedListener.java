/*
 * Stand-in for the androidmask listener (not served): as the user types, rewrites the text into
 * the mask; '#' takes the next typed character, and the mask's other characters are inserted.
 */
package br.com.jansenfelipe.androidmask;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class MaskEditTextChangedListener implements TextWatcher {

    private final String mask;
    private final EditText editText;
    private boolean updating;

    public MaskEditTextChangedListener(String mask, EditText editText) {
        this.mask = mask;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (updating) {
            return;
        }
        StringBuilder typed = new StringBuilder();
        for (char c : s.toString().toCharArray()) {
            if (c == '#' || mask.indexOf(c) == -1) {
                typed.append(c);
            }
        }
        StringBuilder masked = new StringBuilder();
        int next = 0;
        for (int i = 0; i < mask.length() && next < typed.length(); i++) {
            masked.append(mask.charAt(i) == '#' ? typed.charAt(next++) : mask.charAt(i));
        }
        updating = true;
        editText.setText(masked);
        editText.setSelection(masked.length());
        updating = false;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
