package com.velnonex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import unnamed.PlaylistProfile;
import unnamed.PlaylistRepository;
import unnamed.ProfileType;
import unnamed.SourceMode;

/**
 * Through the real screens: More > My sources > Add my M3U. An expired Xtream account is refused
 * with its message and nothing is stored; an active one is checked, stored and made the active source.
 */
@Config(qualifiers = "w400dp-h1000dp")
@RunWith(RobolectricTestRunner.class)
public class SourcesScreenTest {
    @Rule
    public final StandIns.ProviderOnFreePort provider = new StandIns.ProviderOnFreePort();

    private static boolean shows(String text) {
        return ScreenText.all().stream().anyMatch(t -> t.contains(text));
    }

    /** Sets the text of the index-th text field on screen (in semantics order). */
    private static boolean typeInto(int index, String value) {
        List<androidx.compose.ui.semantics.SemanticsNode> fields = new java.util.ArrayList<>();
        for (android.view.View root : ScreenText.windowRoots()) {
            collectRoots(root, fields);
        }
        if (index >= fields.size()) {
            return false;
        }
        var action = androidx.compose.ui.semantics.SemanticsConfigurationKt.getOrNull(fields.get(index).getConfig(),
                androidx.compose.ui.semantics.SemanticsActions.INSTANCE.getSetText());
        ((kotlin.jvm.functions.Function1<androidx.compose.ui.text.AnnotatedString, ?>) action.getAction())
                .invoke(new androidx.compose.ui.text.AnnotatedString(value, List.of(), List.of()));
        MainScreenTest.idle();
        return true;
    }

    private static void collectRoots(android.view.View view, List<androidx.compose.ui.semantics.SemanticsNode> fields) {
        if (view instanceof androidx.compose.ui.node.RootForTest owner) {
            collectFields(owner.getSemanticsOwner().getRootSemanticsNode(), fields);
        } else if (view instanceof android.view.ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                collectRoots(group.getChildAt(i), fields);
            }
        }
    }

    private static void collectFields(androidx.compose.ui.semantics.SemanticsNode node,
            List<androidx.compose.ui.semantics.SemanticsNode> out) {
        if (androidx.compose.ui.semantics.SemanticsConfigurationKt.getOrNull(node.getConfig(),
                androidx.compose.ui.semantics.SemanticsActions.INSTANCE.getSetText()) != null) {
            out.add(node);
        }
        for (androidx.compose.ui.semantics.SemanticsNode child : node.getChildren()) {
            collectFields(child, out);
        }
    }

    @Test
    public void addSourceFromTheSourcesSheet() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainScreenTest.idle();
        assertTrue(ScreenText.click("MORE"));
        MainScreenTest.idle();
        assertTrue(ScreenText.all().toString(), ScreenText.click("My sources"));
        MainScreenTest.idle();
        assertTrue(ScreenText.all().toString(), shows("No personal M3U saved."));
        assertTrue(ScreenText.click("Add my M3U"));
        MainScreenTest.idle();

        // The add dialog (PlaylistScreens.AddPlaylistDialog) labels its fields above them: field 0 is
        // the name, field 1 the link.
        assertTrue(ScreenText.all().toString(), shows("M3U / Xtream link"));
        assertTrue(ScreenText.all().toString(), typeInto(1, provider.base() + "/get.php?username=expired&password=expired&type=m3u_plus"));
        MainScreenTest.idle();
        assertTrue(ScreenText.click("Add"));
        MainScreenTest.await(() -> shows("Expired, inactive, or category-free M3U: it was not added."));
        assertTrue(PlaylistRepository.loadProfiles(context).isEmpty());

        assertTrue(typeInto(0, "Maison"));
        assertTrue(typeInto(1, provider.base() + "/get.php?username=demo&password=demo&type=m3u_plus"));
        MainScreenTest.idle();
        assertTrue(ScreenText.click("Add"));
        MainScreenTest.await(() -> !PlaylistRepository.loadProfiles(context).isEmpty() && !shows("M3U / Xtream link"));

        List<PlaylistProfile> stored = PlaylistRepository.loadProfiles(context);
        assertEquals(1, stored.size());
        assertEquals("Maison", stored.get(0).name);
        assertEquals(ProfileType.XTREAM, stored.get(0).type);
        assertEquals(stored.get(0).id, PlaylistRepository.getActiveProfile(context).id);
        assertEquals(SourceMode.PERSONAL_M3U, PlaylistRepository.getSourceMode(context));
        controller.pause().stop().destroy();
    }
}
