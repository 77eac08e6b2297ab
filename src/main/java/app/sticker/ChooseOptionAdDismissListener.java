package app.sticker;

import android.view.View;

import c.d.b.a.a.b_2;
import com.dalladex.babyphotoeditor.ChooseOption;

public class ChooseOptionAdDismissListener extends b_2 {


    public final ChooseOption chooseOption;

    public ChooseOptionAdDismissListener(ChooseOption chooseOption) {
        this.chooseOption = chooseOption;
    }

    @Override
    public void c(int errorCode) {
        // Clears the connected flag before hiding the second card. Only the error callback does
        // this.
        chooseOption.networkConnected=false;
        chooseOption.cardView2.setVisibility(View.INVISIBLE);
    }
}
