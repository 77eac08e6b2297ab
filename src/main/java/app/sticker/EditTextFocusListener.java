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
        // Posted so it runs after the focus change completes. It runs on both gain and loss, since
        // hasFocus is not read.
        dialog.inputField.post(new Runnable() {
            @Override
            public void run() {
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                dialog.inputMethodManager = (InputMethodManager) dialog.getContext().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                // Toggling hides the keyboard if it is already showing. SHOW_FORCED keeps it up
                // until it is hidden explicitly.
                dialog.inputMethodManager.toggleSoftInputFromWindow(dialog.inputField.
                        getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                dialog.inputField.requestFocus();
                dialog.inputField.setPressed(true);
                // Puts the caret at the end of the current text.
                dialog.inputField.setSelection(dialog.inputField.getText().length());
            }
        });
    }
}
