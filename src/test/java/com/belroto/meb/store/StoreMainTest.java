package com.belroto.meb.store;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.AppRun;
import com.belroto.meb.R;
import com.belroto.meb.main.MainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** The store tab's main page: banners, book shelves and campaigns from the server. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StoreMainTest {

    @Test
    public void theStoreTabShowsTheServersBannersShelvesAndCampaigns() {
        MainActivity main = StoreRun.store();
        RecyclerView[] list = new RecyclerView[1];
        List<String>[] shown = new List[1];
        boolean came = AppRun.until(() -> (list[0] = AppRun.first(main.findViewById(R.id.viewPager), RecyclerView.class)) != null
                && (shown[0] = StoreRun.texts(list[0])).contains("Harbour Week"), 15000);
        assertTrue("the campaign came: " + shown[0], came);
        assertTrue("its promoted books and the new arrivals: " + shown[0], shown[0].contains("Night Shift")
                && shown[0].contains("Free Comics Sampler"));
    }
}
