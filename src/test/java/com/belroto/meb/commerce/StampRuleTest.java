package com.belroto.meb.commerce;

import static org.junit.Assert.assertEquals;

import androidx.databinding.ObservableInt;

import com.belroto.meb.view.dialog.stamp.PayWithMebCoinViewModel;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.LocalizationHelper;

/** The coin dialog's stamp rule: stamps used are capped by the order's maximum and taken off the price only while ticked. */
@RunWith(RobolectricTestRunner.class)
public class StampRuleTest {

    @Test
    public void stampsAreCappedAndComeOffThePriceOnlyWhileTicked() {
        LocalizationHelper.wrapContext(RuntimeEnvironment.getApplication()); // as the app's activities do at start
        // 50 stamps held, the order (188) allows 37.
        PayWithMebCoinViewModel coin = new PayWithMebCoinViewModel(188.0, 50, "Harbour Lights", 500, 17, Collections.emptyList(),
                null, false, false, Collections.emptyList(), new ObservableInt(0), 37, "20", 37, null);
        assertEquals(37, coin.getAvailableUseMaxStamp());
        assertEquals(188.0, coin.getCurrentOrderPrice(), 0.001);

        coin.isCheckBox().set(true);
        assertEquals(151.0, coin.getCurrentOrderPrice(), 0.001);
        coin.updateStampAmountWithdraw(100, true);
        assertEquals("more than allowed is capped", 37, coin.getStampAmountWithdraw().get());
        coin.updateStampAmountWithdraw(10, true);
        assertEquals(178.0, coin.getCurrentOrderPrice(), 0.001);

        coin.isCheckBox().set(false);
        assertEquals("unticked, the full price", 188.0, coin.getCurrentOrderPrice(), 0.001);
    }
}
