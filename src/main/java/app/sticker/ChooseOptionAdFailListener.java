/*
 * On an ad load failure, makes the ChooseOption screen's first card invisible, hiding it while
 * keeping its space in the layout.
 */
package app.sticker;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.dalladex.babyphotoeditor.ChooseOption;

public class ChooseOptionAdFailListener extends AdListener {
    public final ChooseOption chooseOption;

    public ChooseOptionAdFailListener(ChooseOption chooseOption) {
        this.chooseOption = chooseOption;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        chooseOption.cardView1.setVisibility(View.INVISIBLE);
    }
}
