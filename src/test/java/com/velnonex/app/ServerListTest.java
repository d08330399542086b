package com.velnonex.app;

import static org.junit.Assert.assertEquals;

import com.velnonex.stubs.StubServers;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import unnamed.CatalogSource;
import unnamed.ServerInfo;
import unnamed.ServerState;
import unnamed.ServerStatusClient;
import unnamed.VegetaCatalogCompat;

/**
 * The bootstrap's server list: one "<get.php URL>|<flags>" a line, numbered from 1; the status page names the
 * servers as that list numbers them.
 */
public class ServerListTest {
    @Test
    public void linesBecomeNumberedServers() {
        List list = VegetaCatalogCompat.parseServerList("# built-in servers\n"
                + "http://provider.example/get.php?username=server1&password=pass1|p2p\n"
                + "\n"
                + "ftp://bad.example/x\n"
                + "http://provider2.example/get.php?username=server2&password=pass2\n");
        assertEquals(2, list.size());
        CatalogSource first = (CatalogSource) list.get(0);
        CatalogSource second = (CatalogSource) list.get(1);
        assertEquals(1, first.id);
        assertEquals("Server 1", first.name);
        assertEquals("p2p", first.flags);
        assertEquals(2, second.id);
        assertEquals("", second.flags);
        assertEquals("http://provider2.example/get.php?username=server2&password=pass2", second.url);
    }

    /** With a # comment in the backend's list, each server the app reads from it is UP under its own name. */
    @Test
    public void statusNamesServersAsTheListDoes() throws Exception {
        StubServers stubs = StandIns.start();
        stubs.backend.serverLines.add(0, "# built-in servers");
        List list = VegetaCatalogCompat.parseServerList(stubs.backend.serversText());
        // As ServerManagerSheet looks a server up and counts the active ones.
        Map status = ServerStatusClient.fetchServerStatus();
        assertEquals(2, list.size());
        for (Object server : list) {
            ServerInfo info = (ServerInfo) status.get(ServerStatusClient.normalizeServerKey(((CatalogSource) server).name));
            assertEquals(((CatalogSource) server).name, ServerState.UP, info.status);
        }
    }
}
