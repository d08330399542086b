/*
 * Single-argument function whose behavior is picked by caseIndex. The cases are unrelated small
 * conversions: pairs, ranges, map entries and bytes turned into text; trimming and non-empty
 * checks on strings; building a StreamEntry from JSON; and a few side effects such as calling
 * delete or a job's a(). Many cases call getClass() first, so a null input throws a
 * NullPointerException before any work is done. Any index without its own case, 22 and 24 among
 * them, falls to the default, which requires a String and returns "?".
 */
package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class ValueMapper implements ah1 {

    public final int caseIndex;

    public ValueMapper(int i) {
        this.caseIndex = i;
    }

    @Override
    public final Object a(Object obj) {
        switch (this.caseIndex) {
            case 0:
                r34 receiver = (r34) obj;
                receiver.getClass();
                p34.c(yt4.e("close"), receiver);
                return tr4.a;
            case 1:
                List pair = (List) obj;
                // Case 1 expects a list holding at least two Numbers; for example, [3, 4] becomes
                // a12(3, 4).
                return new a12(((Number) pair.get(0)).intValue(), ((Number) pair.get(1)).intValue());
            case 2:
                ((Integer) obj).getClass();
                o02 defaults = d12.a;
                // Cases 2 and 3 require a non-null Integer but return constants that do not depend
                // on it.
                return u01.g;
            case 3:
                ((Integer) obj).getClass();
                o02 defaults2 = d12.a;
                return -1;
            case 4:
                xi3 item = (xi3) obj;
                return tr4.a;
            case 5:
                zj4 item2 = (zj4) obj;
                return tr4.a;
            case 6:
                List list = (List) obj;
                return tr4.a;
            case 7:
                uq1 item3 = (uq1) obj;
                return tr4.a;
            case 8:
                t72 entry = (t72) obj;
                entry.getClass();
                entry.b.delete();
                return tr4.a;
            case 9:
                Map.Entry mapEntry = (Map.Entry) obj;
                mapEntry.getClass();
                Object key = mapEntry.getKey();
                String entryValue = ((m82) mapEntry.getValue()).b();
                // Example: key "a" whose value's b() returns "x" gives "a:x".
                return key + ":" + entryValue;
            case 10:
                // Masking maps signed bytes to 0..255, so (byte) -1 becomes 255 and is rendered as
                // "ff" before vc4.d0 is applied with 2.
                int octet = ((Byte) obj).byteValue() & 0xff;
                zl0.q(16);
                String hex = Integer.toString(octet, 16);
                hex.getClass();
                return vc4.d0(2, hex);
            case 11:
                ((Long) obj).getClass();
                return tr4.a;
            case 12:
                // Integer division truncates toward zero: 7 gives 3 and -7 gives -3.
                return Integer.valueOf(((Integer) obj).intValue() / 2);
            case 13:
                qu1 range = (qu1) obj;
                range.getClass();
                // Fields a and c are joined with a hyphen; for example, 5 and 9 give "5-9".
                return range.a + "-" + range.c;
            case 14:
                ih0 job = (ih0) obj;
                job.getClass();
                ((gz1) job).a();
                return tr4.a;
            case 15:
                wm4 tag = (wm4) obj;
                tag.getClass();
                xm4 kind = tag.b;
                int index = tag.a;
                return kind + "-" + index;
            case 16:
                Badge badge = (Badge) obj;
                badge.getClass();
                return badge.label;
            case 17:
                by1 item4 = (by1) obj;
                item4.getClass();
                return item4.a;
            case 18:
                ((pe) obj).getClass();
                // Enter and exit are built from the same c8.i0(180, 6, null) spec, passed to u11.a
                // and u11.b with 2.
                z11 enter = u11.a(c8.i0(180, 6, null), 2);
                g41 exit = u11.b(c8.i0(180, 6, null), 2);
                return new yh0(enter, exit);
            case 19:
                // True for any non-null Integer, including 0.
                return Boolean.valueOf((Integer) obj != null);
            case 20:
                s43 span = (s43) obj;
                return g1.d(new StringBuilder("[").append(span.b).append(", "), span.c, ')');
            case 21:
                // Fixed two-digit lowercase hex: (byte) 10 gives "0a" and (byte) -1 gives "ff".
                return String.format("%02x", Arrays.copyOf(new Object[]{Integer.valueOf(((Byte) obj).byteValue() & 255)}, 1));
            case 23:
                JSONObject object = (JSONObject) obj;
                object.getClass();
                StreamParser parser = StreamParser.INSTANCE;
                // StreamParser.firstNonBlank chooses between stream_id and a value ea4.k reads
                // under key "id". A blank result drops the object by returning null.
                String streamId = object.optString("stream_id", "");
                String id = StreamParser.firstNonBlank(streamId, ea4.k(streamId, object, "id", ""));
                if (vc4.a0(id)) {
                    return null;
                }
                String epgChannelId = object.optString("epg_channel_id", "");
                // The EPG id and the name follow the same pattern, with epg_channel_id or tvg_id
                // and name or stream_name; the id is passed to StreamEntry twice.
                String epgId = StreamParser.firstNonBlank(epgChannelId, ea4.k(epgChannelId, object, "tvg_id", ""));
                String rawName = object.optString("name", "");
                String name = StreamParser.firstNonBlank(rawName, ea4.k(rawName, object, "stream_name", ""));
                return new StreamEntry(id, epgId, name, id);
            case 25:
                String str2 = (String) obj;
                str2.getClass();
                // Cases 25 and 27 both return the string form of vc4.q0 applied to the input.
                return vc4.q0(str2).toString();
            case 26:
                // Cases 26 and 28 test only for a non-zero length, so a whitespace-only string
                // counts as non-empty.
                return Boolean.valueOf(((String) obj).length() > 0);
            case 27:
                String str3 = (String) obj;
                str3.getClass();
                return vc4.q0(str3).toString();
            case 28:
                return Boolean.valueOf(((String) obj).length() > 0);
            default:
                ((String) obj).getClass();
                return "?";
        }
    }

    /**
     * Both arguments are ignored and the case is always 4, whose mapping returns tr4.a without
     * using its input.
     */
    public ValueMapper(int i, ResultCallbackArg d) {
        this.caseIndex = 4;
    }
}
