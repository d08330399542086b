package com.velnonex.app;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

import unnamed.CatalogSource;
import unnamed.VegetaCatalogCompat;

/** The bootstrap's server list: one "<get.php URL>|<flags>" a line, numbered from 1. */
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
}
