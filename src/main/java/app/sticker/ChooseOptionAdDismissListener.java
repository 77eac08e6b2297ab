/*
 * On an ad load failure, sets the ChooseOption screen's networkConnected flag to false and makes
 * its second card invisible, which hides it but keeps its layout space.
 */
package app.sticker;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.dalladex.babyphotoeditor.ChooseOption;

public class ChooseOptionAdDismissListener extends AdListener {


    public final ChooseOption chooseOption;

    public ChooseOptionAdDismissListener(ChooseOption chooseOption) {
        this.chooseOption = chooseOption;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        chooseOption.networkConnected=false;
        chooseOption.cardView2.setVisibility(View.INVISIBLE);
    }
}
