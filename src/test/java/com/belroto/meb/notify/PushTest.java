package com.belroto.meb.notify;

import static org.junit.Assert.assertEquals;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import com.belroto.meb.AppRun;
import com.belroto.meb.AskbookandroidActivity;
import com.belroto.meb.push.MebFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.ConscryptMode;

/** Push: the messaging service shows a received push, whose tap opens the launcher with the push's data. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PushTest {

    @Test
    public void receivedPushIsShownAndItsTapOpensTheLauncherWithItsData() {
        AppRun.prepare();
        Bundle push = new Bundle();
        push.putString("google.message_id", "m-2");
        push.putString("title", "New in the store");
        push.putString("body", "Letters to the Coast is out");
        push.putString("action_type", "goto_book");
        push.putString("action_value", "{\"book_id\":1005}");
        Robolectric.setupService(MebFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(push));

        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        List<Notification> shown = Shadows.shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("New in the store", Shadows.shadowOf(shown.get(0)).getContentTitle().toString());
        Intent tap = Shadows.shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(AskbookandroidActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("goto_book", tap.getStringExtra("action_type"));
        assertEquals("m-2", tap.getStringExtra("google.message_id"));
    }
}
