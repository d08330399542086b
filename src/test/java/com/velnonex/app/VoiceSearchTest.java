package com.velnonex.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;

import androidx.activity.ComponentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import unnamed.CacheStore;
import unnamed.CatalogDatabase;
import unnamed.CatalogItem;
import unnamed.CatalogSource;

/** The recogniser's top result fills the query and starts the search. */
@RunWith(RobolectricTestRunner.class)
public class VoiceSearchTest {
    @Test
    public void spokenQueryIsSearched() throws Exception {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        ResolveInfo recognition = new ResolveInfo();
        recognition.serviceInfo = new ServiceInfo();
        recognition.serviceInfo.packageName = "com.example.recognizer";
        recognition.serviceInfo.name = "com.example.recognizer.Service";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(RecognitionService.SERVICE_INTERFACE), recognition);
        CatalogSource source = new CatalogSource(1, "Server 1", "http://provider.example/get.php?username=server1&password=pass1");
        CatalogDatabase.replaceItems(activity, source, CacheStore.LIVE, List.of(
                new CatalogItem("100", "News Channel 1", "News", "", "", "http://provider.example/live/server1/pass1/100.m3u8", CacheStore.LIVE)),
                1L);

        SearchScreenTest.showSearchScreen(activity, source, "");
        shadowOf(Looper.getMainLooper()).idle();
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of("news channel", "new channel")));
        shadowOf(recognizer).triggerOnResults(results);

        List<String> shown = ScreenText.idleUntilShown("News Channel 1");
        assertTrue(shown.toString(), shown.contains("News Channel 1"));
        // Pending Compose dispatches must not outlive the test (they would stall the next one).
        shadowOf(Looper.getMainLooper()).idle();
    }
}
