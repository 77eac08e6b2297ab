/*
 * Clear button handler for the text dialog: it empties the input field, hides the keyboard and
 * dismisses the dialog, so unsaved text is dropped.
 */
package app.sticker;

import android.view.View;

//Customized ClickListener for clicking "Clear Text Button"
public class ClearTextClickListener implements View.OnClickListener {
    public final TextInputDialog dialog;

    public ClearTextClickListener(TextInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.inputField.setText(null);
        dialog.hideKeyboard();
        dialog.dismiss();
    }
}
