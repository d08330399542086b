package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Trace;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;

import com.velnonex.app.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;

import org.json.JSONObject;

public abstract class VegetaCatalogCompat {

    public static long traceTagAppValue;

    public static Method isTagEnabledMethod;

    public VegetaCatalogCompat() {
        new ConcurrentHashMap<>();
    }

    public VegetaCatalogCompat(int ignored) {
    }

    public abstract void onInit();

  public Typeface createFromFontInfoWithFallback(Context context, List fonts, int familyStyle) {
    throw new IllegalStateException("createFromFontInfoWithFallback must only be called on API 29+");
  }

  public abstract Typeface createFromFontFileArray(Context context, FontInfo[] fonts, int familyStyle);

  public abstract Typeface createFromFontFamilyFile(Context context, FontFamily family,
          Resources resources, int style);

  public Typeface createFromResourcesFontFile(Context context, Resources resources,
          int resourceId, String path, int style) {
    File tempFile = FileUtils.createTempFile(context);
    if (tempFile == null) {
      return null;
    }
    try {
      if (FileUtils.copyResource(tempFile, resources, resourceId)) {
        return Typeface.createFromFile(tempFile.getPath());
      }
      return null;
    } catch (RuntimeException e) {
      return null;
    } finally {
      tempFile.delete();
    }
  }

  public static void cacheServersText(Context context, String text, long serversVersion, long serversSize) {
        if (StringUtils.isBlank(text) || parseServerList(text).isEmpty()) {
            return;
        }
    SharedPreferences prefs = context.getSharedPreferences("vegeta_integrated_servers_cache", Context.MODE_PRIVATE);
    long version = serversVersion < 0L ? 0L : serversVersion;
    long size = serversSize < 0L ? 0L : serversSize;
        if (Intrinsics.areEqual(prefs.getString("servers_text", null), text)
                && prefs.getLong("servers_version", -1L) == version
                && prefs.getLong("servers_size", -1L) == size) {
            return;
        }
    boolean committed = prefs.edit()
      .putString("servers_text", text)
      .putLong("servers_version", version)
      .putLong("servers_size", size)
      .putLong("saved_at", System.currentTimeMillis())
      .commit();
        if (!committed) {
            Log.w("VegetaServers", "cache_disk_commit_failed");
        }
    }

    /**
     * Removes every occurrence of the current maximum from the top of a max-heap and returns that value.
     */
    public static final int heapPop(IntArrayList heap) {
        int top = heap.get(0);
        while (heap.size != 0 && heap.get(0) == top) {
            int size = heap.size;
            if (size == 0) {
                CollectionErrors.noSuchElement("IntList is empty.");
                throw null;
            }
            int[] content = heap.content;
            size--;
            heap.set(0, content[size]);
            heap.removeAt(heap.size - 1);
            int newSize = heap.size;
            int half = newSize >>> 1;
            int index = 0;
            while (index < half) {
                int value = heap.get(index);
                int right = (index + 1) * 2;
                int left = right - 1;
                int leftValue = heap.get(left);
                if (right < newSize) {
                    int rightValue = heap.get(right);
                    if (rightValue > leftValue) {
                        if (rightValue > value) {
                            heap.set(index, rightValue);
                            heap.set(right, value);
                            index = right;
                            continue;
                        }
                        break;
                    }
                }
                if (leftValue <= value) {
                    break;
                }
                heap.set(index, leftValue);
                heap.set(left, value);
                index = left;
            }
        }
        return top;
    }

    public static final Rect toRect(IntRect bounds) {
        return new Rect(bounds.getLeft(), bounds.getTop(), bounds.getRight(), bounds.getBottom());
    }

    public static final RectF toRectF(FloatRect bounds) {
        return new RectF(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    public static final FloatRect fromRect(Rect rect) {
        return new FloatRect(rect.left, rect.top, rect.right, rect.bottom);
    }

    public static final FloatRect fromRectF(RectF rect) {
        return new FloatRect(rect.left, rect.top, rect.right, rect.bottom);
    }

    public static final UiModifier thenFloatElement(UiModifier modifier, float value) {
        return modifier.then(new FloatModifierElement(value));
    }

    public static final RoundedRect roundRect(float left, float top, float right, float bottom,
            float radiusX, float radiusY) {
        // Both radii packed into one long: x in the high 32 bits, y in the low 32 bits.
        long radius = (long) Float.floatToRawIntBits(radiusX) << 32 | Float.floatToRawIntBits(radiusY) & 0xffffffffL;
        return new RoundedRect(left, top, right, bottom, radius, radius, radius, radius);
    }

    /**
     * Returns the first child node matching {@code kind}, stopping at a node whose kind set has bit 2.
     */
    public static final ModifierNode findChildOfKind(DelegatableNode delegatable, int kind) {
        ModifierNode child = ((ModifierNode) delegatable).node.child;
        if (child != null && (child.aggregateChildKindSet & kind) != 0) {
            for (; child != null; child = child.child) {
                int kindSet = child.kindSet;
                if ((kindSet & 2) != 0) {
                    return null;
                }
                if ((kindSet & kind) != 0) {
                    return child;
                }
            }
            return null;
        }
        return null;
    }

    public static final String subarrayToString(Object[] array, int offset, int length, BackedList owner) {
        StringBuilder builder = new StringBuilder(length * 3 + 2);
        builder.append("[");
        for (int i = 0; i < length; i++) {
            if (i > 0) {
                builder.append(", ");
            }
            Object element = array[offset + i];
            if (element == owner) {
                builder.append("(this Collection)");
            } else {
                builder.append(element);
            }
        }
        return builder.append("]").toString();
    }

    /**
     * Pushes {@code value} onto a max-heap unless it is already the first or last element.
     */
    public static final void heapPushIfAbsent(IntArrayList heap, int value) {
        if (heap.size != 0 && (heap.get(0) == value || heap.get(heap.size - 1) == value)) {
            return;
        }
        int index = heap.size;
        heap.add(value);
        int parent;
        for (; index > 0; index = parent) {
            parent = (index + 1 >>> 1) - 1;
            int parentValue = heap.get(parent);
            if (value <= parentValue) {
                break;
            }
            heap.set(index, parentValue);
        }
        heap.set(index, value);
    }

  public static void beginTraceSection(String sectionName) {
        if (sectionName.length() > 127) {
            sectionName = sectionName.substring(0, 127);
        }
        Trace.beginSection(sectionName);
    }

    /**
     * Writes a trie node for byte strings {@code fromIndex..toIndex} into {@code node}: a select node when
     * the strings differ at {@code byteStringOffset}, otherwise a scan node over their common prefix.
     */
    public static void buildTrie(long nodeOffset, TrieBuffer node, int byteStringOffset, ArrayList byteStrings,
            int fromIndex, int toIndex, ArrayList indexes) {
        if (fromIndex < toIndex) {
            for (int i = fromIndex; i < toIndex; i++) {
                if (((ByteSequence) byteStrings.get(i)).size() < byteStringOffset) {
                    Errors.illegalArgument("Failed requirement.");
                    return;
                }
            }
            ByteSequence from = (ByteSequence) byteStrings.get(fromIndex);
            ByteSequence to = (ByteSequence) byteStrings.get(toIndex - 1);
            int prefixIndex;
            if (byteStringOffset == from.size()) {
                prefixIndex = ((Number) indexes.get(fromIndex)).intValue();
                fromIndex++;
                from = (ByteSequence) byteStrings.get(fromIndex);
            } else {
                prefixIndex = -1;
            }
            if (from.getByte(byteStringOffset) != to.getByte(byteStringOffset)) {
                int selectChoiceCount = 1;
                for (int i = fromIndex + 1; i < toIndex; i++) {
                    if (((ByteSequence) byteStrings.get(i - 1)).getByte(byteStringOffset)
                            != ((ByteSequence) byteStrings.get(i)).getByte(byteStringOffset)) {
                        selectChoiceCount++;
                    }
                }
                long childNodesOffset = node.size / 4L + nodeOffset + 2L + selectChoiceCount * 2;
                node.writeInt(selectChoiceCount);
                node.writeInt(prefixIndex);
                for (int i = fromIndex; i < toIndex; i++) {
                    byte rangeByte = ((ByteSequence) byteStrings.get(i)).getByte(byteStringOffset);
                    if (i == fromIndex || rangeByte != ((ByteSequence) byteStrings.get(i - 1)).getByte(byteStringOffset)) {
                        node.writeInt(rangeByte & 0xff);
                    }
                }
                TrieBuffer childNodes = new TrieBuffer();
                int rangeEnd;
                for (; fromIndex < toIndex; fromIndex = rangeEnd) {
                    byte rangeByte = ((ByteSequence) byteStrings.get(fromIndex)).getByte(byteStringOffset);
                    int rangeStart = rangeEnd = fromIndex + 1;
                    while (true) {
                        if (rangeEnd >= toIndex) {
                            rangeEnd = toIndex;
                            break;
                        }
                        if (rangeByte != ((ByteSequence) byteStrings.get(rangeEnd)).getByte(byteStringOffset)) {
                            break;
                        }
                        rangeEnd++;
                    }
                    if (rangeStart == rangeEnd
                            && byteStringOffset + 1 == ((ByteSequence) byteStrings.get(fromIndex)).size()) {
                        node.writeInt(((Number) indexes.get(fromIndex)).intValue());
                    } else {
                        node.writeInt((int) (childNodes.size / 4L + childNodesOffset) * -1);
                        buildTrie(childNodesOffset, childNodes, byteStringOffset + 1, byteStrings, fromIndex,
                                rangeEnd, indexes);
                    }
                }
                node.writeAll(childNodes);
                return;
            }
            int min = Math.min(from.size(), to.size());
            int prefixLength = 0;
            for (int i = byteStringOffset; i < min && from.getByte(i) == to.getByte(i); i++) {
                prefixLength++;
            }
            long childNodesOffset = node.size / 4L + nodeOffset + 2L + prefixLength + 1L;
            node.writeInt(-prefixLength);
            node.writeInt(prefixIndex);
            int scanEnd = byteStringOffset + prefixLength;
            for (; byteStringOffset < scanEnd; byteStringOffset++) {
                node.writeInt(from.getByte(byteStringOffset) & 0xff);
            }
            if (fromIndex + 1 == toIndex) {
                if (scanEnd == ((ByteSequence) byteStrings.get(fromIndex)).size()) {
                    node.writeInt(((Number) indexes.get(fromIndex)).intValue());
                    return;
                }
                Errors.illegalState("Check failed.");
                return;
            }
            TrieBuffer childNodes = new TrieBuffer();
            node.writeInt((int) (childNodes.size / 4L + childNodesOffset) * -1);
            buildTrie(childNodesOffset, childNodes, scanEnd, byteStrings, fromIndex, toIndex, indexes);
            node.writeAll(childNodes);
            return;
        }
        Errors.illegalArgument("Failed requirement.");
    }

    public static final int ceilToInt(float value) {
        return Math.round((float) Math.ceil(value));
    }

    public static void schedulePrune(Context context, UpdateInfo info, List cachedServers, List servers) {
        if (info.isCurrent() && !servers.isEmpty()) {
            try {
                CatalogPruner.schedulePrune(context, cachedServers, servers);
            } catch (Throwable e) {
                Log.w("CatalogPerf",
                        "stage=integrated_prune_schedule_failed type=".concat(e.getClass().getSimpleName()));
            }
        }
    }

    public static StaticLayout createStaticLayout(CharSequence text, TextPaint paint, int width, int end,
            TextDirectionHeuristic textDirection, Layout.Alignment alignment, int maxLines,
            TextUtils.TruncateAt ellipsize, int ellipsizedWidth, int justificationMode, boolean includePadding,
            int breakStrategy, int lineBreakStyle, int lineBreakWordStyle, int hyphenationFrequency) {
        if (end < 0) {
            ArgumentChecks.reject("invalid start value");
        }
        int length = text.length();
        if (end < 0 || end > length) {
            ArgumentChecks.reject("invalid end value");
        }
        if (maxLines < 0) {
            ArgumentChecks.reject("invalid maxLines value");
        }
        if (width < 0) {
            ArgumentChecks.reject("invalid width value");
        }
        if (ellipsizedWidth < 0) {
            ArgumentChecks.reject("invalid ellipsizedWidth value");
        }
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(text, 0, end, paint, width);
        builder.setTextDirection(textDirection);
        builder.setAlignment(alignment);
        builder.setMaxLines(maxLines);
        builder.setEllipsize(ellipsize);
        builder.setEllipsizedWidth(ellipsizedWidth);
        builder.setLineSpacing(0.0F, 1.0F);
        builder.setIncludePad(includePadding);
        builder.setBreakStrategy(breakStrategy);
        builder.setHyphenationFrequency(hyphenationFrequency);
        builder.setIndents(null, null);
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 26) {
            Api26LayoutHelper.setJustificationMode(builder, justificationMode);
        }
        if (sdk >= 28) {
            Api28LayoutHelper.setUseLineSpacingFromFallbacks(builder);
        }
        if (sdk >= 33) {
            Api33LayoutHelper.setLineBreakConfig(builder, Api33LayoutHelper.newLineBreakConfigBuilder()
                    .setLineBreakStyle(lineBreakStyle).setLineBreakWordStyle(lineBreakWordStyle).build());
        }
        if (sdk >= 35) {
            Api35LayoutHelper.configure(builder);
        }
        return builder.build();
    }

    public static String downloadServersText(long versionCode, long expectedSize, String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(60000);
            connection.setUseCaches(false);
            connection.setRequestProperty("X-Vegeta-Version-Code", String.valueOf(versionCode));
            connection.setRequestProperty("X-Vegeta-Servers-Direct", "1");
            connection.setRequestProperty("Accept", "text/plain");
            connection.setRequestProperty("Cache-Control", "no-cache");
            connection.connect();
            int code = connection.getResponseCode();
            if (200 > code || code >= 300) {
                throw new IllegalStateException("Servers HTTP " + code);
            }
            InputStream inputStream = connection.getInputStream();
            Charset charset = Charsets.UTF_8;
            String text;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, charset), 8192)) {
                text = TextStreams.readText(reader);
            }
            if (expectedSize > 0L) {
                byte[] bytes = text.getBytes(charset);
                if (bytes.length != expectedSize) {
                    throw new IllegalStateException("Incomplete or changed server list");
                }
            }
            return StringUtils.removePrefix(text, "\ufeff");
        } finally {
            connection.disconnect();
        }
    }

    public static final boolean valuesEqual(long first, long second) {
        return first == second;
    }

  public static FontInfo selectBestFont(FontInfo[] fonts, int style) {
    int targetWeight = (style & 1) == 0 ? 400 : 700;
    boolean italic = (style & 2) != 0;
    FontInfo best = null;
    int bestScore = Integer.MAX_VALUE;
    for (FontInfo font : fonts) {
      int weightDiff = Math.abs(FontInfoUtils.weight(font) - targetWeight);
      int italicPenalty = FontInfoUtils.isItalic(font) == italic ? 0 : 1;
            int score = italicPenalty + weightDiff * 2;
      if (best == null || bestScore > score) {
        best = font;
        bestScore = score;
      }
    }
    return best;
  }

    public static DefaultFlingBehavior rememberFlingBehavior(Composer composer) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        DensityInfo density = (DensityInfo) composerImpl.consume(CompositionLocals.DENSITY);
        boolean densityChanged = composerImpl.changedValue(density.getDensity());
        Object decay = composerImpl.rememberedValue();
        EmptyValue empty = CompositionState.EMPTY;
        if (densityChanged || decay == empty) {
            SplineBasedDecay splineDecay = new SplineBasedDecay(density);
            decay = new DecaySpec(splineDecay);
            composerImpl.updateRememberedValue(decay);
        }
        DecaySpec decaySpec = (DecaySpec) decay;
        boolean specChanged = composerImpl.changedInstance(decaySpec);
        Object behavior = composerImpl.rememberedValue();
        if (specChanged || behavior == empty) {
            behavior = new DefaultFlingBehavior(decaySpec);
            composerImpl.updateRememberedValue(behavior);
        }
        return (DefaultFlingBehavior) behavior;
    }

    public static ContentType parseContentType(String value) {
        Matcher typeSubtype = ContentType.TYPE_SUBTYPE.matcher(value);
        if (typeSubtype.lookingAt()) {
            String type = typeSubtype.group(1).toLowerCase(Locale.US);
            String subtype = typeSubtype.group(2).toLowerCase(Locale.US);
            ArrayList parameterNamesAndValues = new ArrayList<>();
            Matcher parameter = ContentType.PARAMETER.matcher(value);
            int end = typeSubtype.end();
            while (end < value.length()) {
                parameter.region(end, value.length());
                if (!parameter.lookingAt()) {
                    String message = "Parameter is not formatted correctly: \"" + value.substring(end) + "\" for: \""
                            + value + "\"";
                    throw new IllegalArgumentException(message);
                }
                String name = parameter.group(1);
                if (name == null) {
                    end = parameter.end();
                    continue;
                }
                String parameterValue = parameter.group(2);
                if (parameterValue == null) {
                    parameterValue = parameter.group(3);
                } else if (StringAffixes.startsWith(parameterValue, "'", false)
                        && StringAffixes.endsWith(parameterValue, "'", false) && parameterValue.length() > 2) {
                    parameterValue = parameterValue.substring(1, parameterValue.length() - 1);
                }
                parameterNamesAndValues.add(name);
                parameterNamesAndValues.add(parameterValue);
                end = parameter.end();
            }
            String[] parameters = (String[]) parameterNamesAndValues.toArray(new String[0]);
            return new ContentType(value);
        }
        Errors.invalidValue(value, "No subtype found for: \"");
        return null;
    }

  public static final HasStore findViewTreeViewModelStoreOwner(View view) {
    View ownerView = view;
    while (ownerView != null) {
      Object tag = ownerView.getTag(R.id.view_tree_view_model_store_owner);
      HasStore viewModelStoreOwner = tag instanceof HasStore ? (HasStore) tag : null;
      if (viewModelStoreOwner != null) {
        return viewModelStoreOwner;
      }
      ViewParent parent = ViewParents.getParentOrDisjointParent(ownerView);
      ownerView = parent instanceof View ? (View) parent : null;
    }
    return null;
  }

  public static boolean isAppTraceEnabled() {
        if (Build.VERSION.SDK_INT >= 29) {
            return TraceCompat.isEnabled();
        }
        try {
            if (isTagEnabledMethod == null) {
                traceTagAppValue = Trace.class.getField("TRACE_TAG_APP").getLong(null);
                isTagEnabledMethod = Trace.class.getMethod("isTagEnabled", Long.TYPE);
            }
            return (Boolean) isTagEnabledMethod.invoke(null, traceTagAppValue);
        } catch (Exception e) {
            if (e instanceof InvocationTargetException) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                throw new RuntimeException(cause);
            }
            Log.v("Trace", "Unable to call isTagEnabled via reflection", e);
            return false;
        }
    }

    /**
     * True when all four corner radii are equal and each has equal x and y components.
     */
    public static final boolean hasUniformRadii(RoundedRect rect) {
        long radius = rect.topLeftRadius;
        return radius >>> 32 == (0xffffffffL & radius) && radius == rect.topRightRadius
                && radius == rect.bottomRightRadius && radius == rect.bottomLeftRadius;
    }

    public static BootstrapResult fetchBootstrap(Context context) {
        try {
            ContextInitializer.initialize(context);
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            long versionCode = Build.VERSION.SDK_INT >= 28 ? packageInfo.getLongVersionCode() : packageInfo.versionCode;
            List cachedServers = loadCachedServers(context);
            long cachedVersion = context.getSharedPreferences("vegeta_integrated_servers_cache", 0)
                    .getLong("servers_version", 0L);
            long cachedSize = context.getSharedPreferences("vegeta_integrated_servers_cache", 0)
                    .getLong("servers_size", 0L);
            String url = Concat.prefixed(System.currentTimeMillis(), "http://catalog-host.example/bootstrap.php?v=");
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(60000);
                connection.setUseCaches(false);
                connection.setRequestProperty("X-Vegeta-Version-Code", String.valueOf(versionCode));
                connection.setRequestProperty("X-Vegeta-Servers-Direct", "1");
                connection.setRequestProperty("Accept", "application/json");
                connection.setRequestProperty("Cache-Control", "no-cache, no-store");
                connection.setRequestProperty("Pragma", "no-cache");
                connection.connect();
                int code = connection.getResponseCode();
                InputStream inputStream = code >= 200 && code < 300 ? connection.getInputStream() : connection.getErrorStream();
                String body;
                if (inputStream == null) {
                    body = null;
                } else {
                    String text;
                    try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, Charsets.UTF_8), 8192)) {
                        text = TextStreams.readText(reader);
                    }
                    body = StringUtils.removePrefix(text, "\ufeff");
                }
                if (body == null) {
                    body = "";
                }
                if (StringUtils.isBlank(body)) {
                    throw new IllegalStateException("Empty bootstrap response");
                }
                JSONObject root = new JSONObject(body);
                long minimum = root.optLong("minimum_version_code", 4L);
                long latest = root.optLong("latest_version_code", minimum);
                String latestName = root.optString("latest_version_name", String.valueOf(latest));
                String apkUrl = StringUtils.trim(root.optString("apk_url", "")).toString();
                long apkSize = root.optLong("apk_size", 0L);
                if (apkSize < 0L) {
                    apkSize = 0L;
                }
                String expectedHash = StringUtils.trim(root.optString("sha256", "")).toString().toLowerCase(Locale.ROOT);
                boolean updateRequired = root.optBoolean("force_update", false)
                        || latest > versionCode || versionCode < minimum;
                UpdateInfo info = new UpdateInfo(versionCode, minimum, latest, Objects.requireNonNull(latestName),
                        apkUrl, apkSize, expectedHash, updateRequired);
                EmptyImmutableList noServers = EmptyImmutableList.INSTANCE;
                if (code == 426) {
                    return new BootstrapResult(noServers, info);
                }
                if (code >= 200 && code < 300) {
                    if (updateRequired) {
                        return new BootstrapResult(noServers, info);
                    }
                    long serversVersion = root.optLong("servers_version", 0L);
                    if (serversVersion < 0L) {
                        serversVersion = 0L;
                    }
                    long serversSize = root.optLong("servers_size", 0L);
                    if (serversSize < 0L) {
                        serversSize = 0L;
                    }
                    String serversUrl = StringUtils.trim(root.optString("servers_url", "")).toString();
                    String serversText = root.optString("servers_text", "");
                    // Inline server list first, then the unchanged cache, then the separate download.
                    if (!StringUtils.isBlank(serversText)) {
                        ArrayList servers = parseServerList(serversText);
                        if (!servers.isEmpty()) {
                            cacheServersText(context, serversText, serversVersion, serversSize);
                            schedulePrune(context, info, cachedServers, servers);
                            return new BootstrapResult(servers, info);
                        }
                    }
                    if (serversVersion > 0L && cachedVersion == serversVersion && cachedSize == serversSize
                            && !cachedServers.isEmpty()) {
                        schedulePrune(context, info, cachedServers, cachedServers);
                        return new BootstrapResult(cachedServers, info);
                    }
                    if (!StringUtils.isBlank(serversUrl)) {
                        String downloaded;
                        try {
                            downloaded = downloadServersText(versionCode, serversSize, serversUrl);
                        } catch (Throwable e) {
                            downloaded = null;
                        }
                        if (downloaded != null && !StringUtils.isBlank(downloaded)) {
                            ArrayList servers = parseServerList(downloaded);
                            if (!servers.isEmpty()) {
                                cacheServersText(context, downloaded, serversVersion, serversSize);
                                schedulePrune(context, info, cachedServers, servers);
                                return new BootstrapResult(servers, info);
                            }
                        }
                    }
                    return new BootstrapResult(cachedServers, info);
                }
                throw new IllegalStateException("HTTP " + code);
            } finally {
                connection.disconnect();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static List loadCachedServers(Context context) {
        String text = context.getSharedPreferences("vegeta_integrated_servers_cache", 0)
                .getString("servers_text", null);
        if (text == null) {
            text = "";
        }
        EmptyImmutableList empty = EmptyImmutableList.INSTANCE;
        if (StringUtils.isBlank(text)) {
            return empty;
        }
        try {
            return parseServerList(text);
        } catch (Throwable e) {
            return empty;
        }
    }

    /**
     * Runs the text through the server line steps and turns each resulting pair into a numbered server entry.
     */
    public static ArrayList parseServerList(String text) {
        TextSequence source = new TextSequence(1, text);
        ServerLineSteps mapStep = new ServerLineSteps(3);
        MappedSequence mapped = new MappedSequence(source, mapStep);
        ServerLineSteps includeStep = new ServerLineSteps(4);
        FilteredSequence included = new FilteredSequence(mapped, true, includeStep);
        ServerLineSteps excludeStep = new ServerLineSteps(5);
        int index = 0;
        Iterable entries = SequenceOps.toList(
                SequenceOps.transform(new FilteredSequence(included, false, excludeStep), new ServerLineSteps(6)));
        ArrayList list = new ArrayList<>(CollectionSizes.sizeOrDefault(entries, 10));
        for (Object entry : entries) {
            int number = index + 1;
            if (index < 0) {
                IndexErrors.throwIndexOverflow();
                throw null;
            }
            ValuePair pair = (ValuePair) entry;
            String first = (String) pair.first;
            String second = (String) pair.second;
            list.add(new ServerEntry(number, 48, Labels.prefixed(number, "Server "), first, second, null));
            index = number;
        }
        return list;
    }

    public static final void clearRange(Object[] array, int fromIndex, int toIndex) {
        for (; fromIndex < toIndex; fromIndex++) {
            array[fromIndex] = null;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
