package com.velnonex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import androidx.activity.ComponentActivity;
import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import kotlin.Unit;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import unnamed.AppLocale;
import unnamed.DnsProvider;
import unnamed.DnsUiKt;
import unnamed.Language;
import unnamed.VpnState;
import unnamed.VpnStatus;

/**
 * The DNS settings dialog: every provider is listed with the latency measured against the stand-in
 * responder (stubs/dns, the providers pointed at it through velnonex.dns.upstream), and choosing one
 * then "ENABLE DNS" and accepting the VPN consent starts the VPN service with it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DnsVpnServiceTest.ShadowTunBuilder.class, DnsVpnServiceTest.ShadowProtectingVpnService.class})
public class DnsSettingsDialogTest {
    static final String UPSTREAM = "127.0.0.163,127.0.0.164";
    @ClassRule
    public static final TestRule dnsStandIn = DnsVpnServiceTest.dnsStandIn(UPSTREAM);

    /** Runs the main looper until the screen shows what {@code done} waits for (30 s at most). */
    static List<String> waitForScreen(Predicate<List<String>> done) throws InterruptedException {
        List<String> shown = ScreenText.all();
        for (long end = System.nanoTime() + 30_000_000_000L; !done.test(shown) && System.nanoTime() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            shown = ScreenText.all();
        }
        return shown;
    }

    @Test
    public void listsProvidersWithLatencyAndEnablesTheChosenOne() throws Exception {
        DnsVpnService.state.setValue(new VpnState(VpnStatus.IDLE, null, null));
        AppLocale.selectedLanguage.setValue(Language.ENGLISH);
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        ComponentActivityKt.setContent(activity, null, (kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambdaInstance(1, true,
                (kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, Integer, Unit>) (composer, changed) -> {
                    DnsUiKt.DnsSettingsDialog(() -> Unit.INSTANCE, composer, 0);
                    return Unit.INSTANCE;
                }));
        shadowOf(Looper.getMainLooper()).idle();

        // Every provider is listed; the probe answers through the stand-in, so each shows a latency.
        List<String> shown = waitForScreen(texts -> texts.stream().filter(t -> t.endsWith(" ms")).count() == DnsProvider.values().length);
        for (DnsProvider provider : DnsProvider.values()) {
            assertTrue(shown.toString(), shown.contains(provider.label));
        }
        assertEquals(shown.toString(), DnsProvider.values().length, shown.stream().filter(t -> t.endsWith(" ms")).count());
        assertTrue(shown.toString(), shown.contains("INACTIVE"));
        assertTrue(shown.toString(), shown.contains("127.0.0.163  /  127.0.0.164"));
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences("vegeta_dns_preferences_v1", 0);
        assertTrue(prefs.contains("latency_quad9_best"));
        assertTrue(Arrays.asList("127.0.0.163", "127.0.0.164").contains(prefs.getString("latency_quad9_best_address", null)));

        // Choose Quad9 and enable: the dialog sends the start command for it.
        assertTrue(ScreenText.click("Quad9"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ScreenText.click("ENABLE DNS"));
        shadowOf(Looper.getMainLooper()).idle();
        // First the system VPN consent screen; the start goes out once the user accepts it.
        assertTrue(ScreenText.all().contains("ENABLING..."));
        Intent consent = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(consent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(start);
        assertEquals("com.velnonex.app.DNS_START", start.getAction());
        assertEquals("quad9", start.getStringExtra("provider_id"));
        assertEquals(prefs.getString("request_id", null), start.getStringExtra("request_id"));
        assertEquals("quad9", prefs.getString("selected_provider", null));
        assertEquals(VpnStatus.STARTING, DnsVpnService.state.getValue().status);

        // The service runs the command: Quad9 is active through the stand-in, and the dialog says so.
        DnsVpnServiceTest.tunFile = File.createTempFile("tun", ".bin");
        ServiceController<DnsVpnService> controller = Robolectric.buildService(DnsVpnService.class, start).create().startCommand(0, 1);
        assertEquals(Arrays.asList("127.0.0.163", "127.0.0.164"), controller.get().session.servers);
        assertEquals(DnsProvider.QUAD9, DnsVpnService.state.getValue().provider);
        shown = waitForScreen(texts -> texts.contains("ACTIVE"));
        assertTrue(shown.toString(), shown.contains("ACTIVE"));
        assertTrue(shown.toString(), shown.contains("APPLY"));
        assertTrue(shown.toString(), shown.contains("SYSTEM DNS / DISABLE"));
        controller.destroy();
    }
}
