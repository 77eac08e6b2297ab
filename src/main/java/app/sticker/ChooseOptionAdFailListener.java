package app.sticker;

import android.view.View;

import c.d.b.a.a.b_2;
import com.dalladex.babyphotoeditor.ChooseOption;

public class ChooseOptionAdFailListener extends b_2 {
    public final ChooseOption chooseOption;

    public ChooseOptionAdFailListener(ChooseOption chooseOption) {
        this.chooseOption = chooseOption;
    }

    @Override
    public void c(int errorCode) {
        // Only the error callback acts here. INVISIBLE keeps the card's layout space.
        chooseOption.cardView1.setVisibility(View.INVISIBLE);
    }
}
