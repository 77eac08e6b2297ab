/*
 * Dialog for editing a text sticker's words. The constructor wires the field and the save and
 * clear buttons to listeners that receive this dialog, and setTextSticker picks which sticker the
 * field edits.
 */
package app.sticker;

import android.app.Dialog;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dalladex.babyphotoeditor.R;

/**
 * Edits the words of the selected text sticker.
 */
public class TextInputDialog extends Dialog {
    public EditText inputField;
    public StickerTextView selectedSticker;
    public InputMethodManager inputMethodManager;

    public TextInputDialog(Context context) {
        super(context);
        // The content view must be set before the findViewById calls below, or they find nothing.
        setContentView(R.layout.dialog_text_input);
        inputField = (EditText) findViewById(R.id.inputField);
        inputField.setOnFocusChangeListener(new EditTextFocusListener(this));
        findViewById(R.id.saveText).setOnClickListener(new SaveTextClickListener(this));
        findViewById(R.id.clearText).setOnClickListener(new ClearTextClickListener(this));
    }

    /**
     * Selects the text and puts its words in the field.
     */
    public void setTextSticker(StickerTextView sticker) {
        selectedSticker = sticker;
        // The sticker's current words are copied into the field. Until this method runs,
        // selectedSticker stays null.
        inputField.setText(sticker.textView.getText());
    }

    public void hideKeyboard() {
        // The manager is looked up from the system each time.
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token of the field's window identifies which window the keyboard closes for.
        manager.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
    }
}
