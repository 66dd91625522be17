package com.belroto.meb.store;

import static org.junit.Assert.assertTrue;

import com.belroto.meb.AppRun;
import com.belroto.meb.business.store.model.cache.CacheValue;
import com.belroto.meb.main.MainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import unnamed.ListCategory2;
import unnamed.RouteFactoryKt;

/** The series page (meb:series_page): a series' issues from the server. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SeriesPageTest {

    @Test
    public void theSeriesPageListsItsIssues() {
        MainActivity main = StoreRun.store();
        main.openUri(RouteFactoryKt.buildSeriesPageUri("Harbour Lights", CacheValue.Companion.of("71"), ListCategory2.SERIESID, false), null);
        List<String>[] shown = new List[1];
        boolean came = AppRun.until(() -> (shown[0] = StoreRun.texts(main.getWindow().getDecorView())).contains("Harbour Lights 2"), 15000);
        assertTrue("the series came: " + shown[0], came);
    }
}
