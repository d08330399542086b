package com.velnonex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.velnonex.stubs.ProviderStub;
import com.velnonex.stubs.StubServers;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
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
    private HttpServer server;
    private String base;

    @Before
    public void startProvider() throws Exception {
        server = StubServers.serveProvider(new ProviderStub());
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopProvider() {
        server.stop(0);
    }

    private CatalogSource source(String user, String pass) {
        return new CatalogSource(0, "Mon Xtream", base + "/get.php?username=" + user + "&password=" + pass + "&type=m3u_plus", "", "p-" + user);
    }

    @Test
    public void activeExpiredAndWrongAccountsAreTold() {
        ProviderIdentity identity = XtreamCatalogClient.parseServerConfig(source("demo", "demo"));
        assertEquals(base, identity.baseUrl);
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
        XtreamCatalogClient.parseServerConfig(new CatalogSource(0, "x", base + "/get.php?type=m3u", "", "p"));
    }
}
