package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.peldenia.android_apps.keeper.common.reference.activity.DetailLoadActivityReference;
import com.peldenia.android_apps.keeper.deeplink.ParseDeepLinkActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DeepLinkTest extends StandInScreenTest {
    /** Job 59: a web-vault link to a record, opened while logged in, opens that record's screen. */
    @Test
    public void recordLinkOpensTheRecord() throws Exception {
        registerThroughScreens();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://securevault.example/vault/#detail/Rec0rdUid-e2e"));
        ParseDeepLinkActivity parse = Robolectric.buildActivity(ParseDeepLinkActivity.class, link).setup().get();

        Intent started = await(() -> shadowOf(parse).getNextStartedActivity(), () -> "the link opened nothing");
        assertEquals(DetailLoadActivityReference.ACTIVITY_CLASS.getName(), started.getComponent().getClassName());
        assertEquals("Rec0rdUid-e2e", started.getStringExtra(DetailLoadActivityReference.RECORD_SERVER_UID_EXTRA));
        assertTrue(parse.isFinishing());
    }
}
