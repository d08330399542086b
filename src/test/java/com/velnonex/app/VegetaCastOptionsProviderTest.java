package com.velnonex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Cast framework reads its options from the provider named in the manifest. */
@RunWith(RobolectricTestRunner.class)
public class VegetaCastOptionsProviderTest {
    @Test
    public void castsToTheDefaultMediaReceiverAndResumesSessions() {
        OptionsProvider provider = new VegetaCastOptionsProvider();
        CastOptions options = provider.getCastOptions(RuntimeEnvironment.getApplication());
        assertEquals("CC1AD845", options.getReceiverApplicationId());
        assertTrue(options.getResumeSavedSession());
        assertTrue(options.getEnableReconnectionService());
        assertNull(provider.getAdditionalSessionProviders(RuntimeEnvironment.getApplication()));
    }
}
