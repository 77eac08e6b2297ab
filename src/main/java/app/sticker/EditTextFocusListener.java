package app.sticker;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

//Listener for focus change
public class EditTextFocusListener implements View.OnFocusChangeListener {

    public final TextInputDialog dialog;

    public EditTextFocusListener(TextInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFocusChange(View v, final boolean hasFocus) {
        // Posted so it runs after the focus change completes. Only a gain of focus shows the
        // keyboard.
        if (!hasFocus) {
            return;
        }
        dialog.inputField.post(new Runnable() {
            @Override
            public void run() {
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                dialog.inputMethodManager = (InputMethodManager) dialog.getContext().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
                dialog.inputMethodManager.showSoftInput(dialog.inputField, InputMethodManager.SHOW_FORCED);
                dialog.inputField.requestFocus();
                dialog.inputField.setPressed(true);
                // Puts the caret at the end of the current text.
                dialog.inputField.setSelection(dialog.inputField.getText().length());
            }
        });
    }
}
