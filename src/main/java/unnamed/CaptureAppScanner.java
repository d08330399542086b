/*
 * Checks which entries of a fixed list of network-capture apps are installed and returns a
 * DetectedApp for each one found, in list order. For each entry it asks the PackageManager for
 * application info. A missing package or a SecurityException counts as not installed. The reported
 * label is the trimmed system label, or the entry's default label when the lookup throws or yields
 * a blank string.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public abstract class CaptureAppScanner {

    /**
     * Each KnownApp pairs a package name with a fallback display label.
     */
    public static final List KNOWN_CAPTURE_APPS = CollectionsKt.listOf(new KnownApp[]{new KnownApp("com.guoshi.httpcanary", "HttpCanary"), new KnownApp("com.guoshi.httpcanary.premium", "HttpCanary Premium"), new KnownApp("com.reqable.android", "Reqable"), new KnownApp("com.emanuelef.remote_capture", "PCAPdroid"), new KnownApp("com.emanuelef.remote_capture.debug", "PCAPdroid Beta"), new KnownApp("app.greyshirts.sslcapture", "Packet Capture"), new KnownApp("com.minhui.networkcapture", "NetCapture"), new KnownApp("jp.co.taosoftware.android.packetcapture", "tPacketCapture"), new KnownApp("jp.co.taosoftware.android.packetcapturepro", "tPacketCapture Pro")});

    public static ArrayList findInstalledCaptureApps(Context context) {
        Object result;
        ApplicationInfo applicationInfo;
        context.getClass();
        PackageManager packageManager = context.getPackageManager();
        ArrayList arrayList = new ArrayList();
        for (KnownApp knownApp : (List<KnownApp>) KNOWN_CAPTURE_APPS) {
            packageManager.getClass();
            String packageName = knownApp.packageName;
            try {
                // API 33 introduced the ApplicationInfoFlags overload; older releases take the
                // plain int flags form.
                if (Build.VERSION.SDK_INT >= 33) {
                    applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.ApplicationInfoFlags.of(0L));
                } else {
                    applicationInfo = packageManager.getApplicationInfo(packageName, 0);
                }
            } catch (PackageManager.NameNotFoundException | SecurityException unused) {
                applicationInfo = null;
            }
            result = null;
            if (applicationInfo != null) {
                // Any throwable from the label lookup is captured as a Result failure and then
                // turned into null, so the default label is used and the scan goes on.
                try {
                    String label = StringsKt.trim((CharSequence) packageManager.getApplicationLabel(applicationInfo).toString()).toString();
                    if (StringsKt.isBlank(label)) {
                        label = null;
                    }
                    result = label;
                } catch (Throwable throwable) {
                    result = ResultKt.createFailure(throwable);
                }
                if (result instanceof Result.Failure) {
                    result = null;
                }
                String appLabel = (String) result;
                if (appLabel == null) {
                    appLabel = knownApp.defaultLabel;
                }
                result = new DetectedApp(knownApp.packageName, appLabel);
            }
            // result stays null for packages that were not found, so only installed apps are
            // added.
            if (result != null) {
                arrayList.add(result);
            }
        }
        return arrayList;
    }
}
