/*
 * Save button handler for the text dialog. Input that is empty after trimming shows a toast and
 * leaves the dialog open; otherwise the text goes to the selected sticker, the dialog closes and
 * the field is cleared.
 */
package app.sticker;

import android.view.View;
import android.widget.Toast;

//Customized Listener for clicking save button
public class SaveTextClickListener implements View.OnClickListener {
    public final TextInputDialog dialog;

    public SaveTextClickListener(TextInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String text = dialog.inputField.getText().toString().trim();
        if (text.equals("")) {
            Toast.makeText(dialog.getContext(), "Please write something to save text!!",
                    Toast.LENGTH_SHORT).show();
        } else {
            dialog.selectedSticker.setText(text);
            dialog.dismiss();
            dialog.inputField.setText(null);
        }
    }
}
