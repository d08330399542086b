package com.velnonex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AccountState;
import unnamed.AccountStatus;
import unnamed.CacheStore;
import unnamed.CatalogSource;
import unnamed.Category2;
import unnamed.ProviderIdentity;
import unnamed.XtreamCatalogClient;

/** Log in / check an Xtream account against the provider stand-in started in-process on a free port. */
@RunWith(RobolectricTestRunner.class)
public class XtreamAccountTest {
    @Rule
    public final StandIns.ProviderOnFreePort provider = new StandIns.ProviderOnFreePort();

    private CatalogSource source(String user, String pass) {
        return new CatalogSource(0, "Mon Xtream", provider.base() + "/get.php?username=" + user + "&password=" + pass + "&type=m3u_plus", "", "p-" + user);
    }

    @Test
    public void activeExpiredAndWrongAccountsAreTold() {
        ProviderIdentity identity = XtreamCatalogClient.parseServerConfig(source("demo", "demo"));
        assertEquals(provider.base(), identity.baseUrl);
        assertEquals("demo", identity.username);
        assertEquals("demo", identity.password);

        long now = System.currentTimeMillis();
        AccountStatus active = XtreamCatalogClient.INSTANCE.getAccountInfo(source("demo", "demo"), now);
        assertEquals(AccountState.ACTIVE, active.getState());
        assertNotNull(active.getExpiresAt());
        assertTrue(active.getExpiresAt() > now / 1000L);

        assertEquals(AccountState.EXPIRED, XtreamCatalogClient.INSTANCE.getAccountInfo(source("expired", "expired"), now).getState());
        assertEquals(AccountState.INACTIVE, XtreamCatalogClient.INSTANCE.getAccountInfo(source("demo", "wrong"), now).getState());

        ArrayList categories = XtreamCatalogClient.INSTANCE.fetchCategories(source("demo", "demo"), CacheStore.LIVE);
        assertEquals(3, categories.size());
        assertEquals("News", ((Category2) categories.get(0)).title);
    }

    @Test(expected = IllegalArgumentException.class)
    public void urlWithoutCredentialsIsRefused() {
        XtreamCatalogClient.parseServerConfig(new CatalogSource(0, "x", provider.base() + "/get.php?type=m3u", "", "p"));
    }
}
