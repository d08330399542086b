/*
 * Single-argument function that runs one of many small jobs picked by kind, each using the
 * captured timeMillis. Most kinds are time predicates: kinds 1 and 2 test whether a peer is held
 * back, 3 tests recent activity, 4 and 5 test a map entry's age, and 8 tests whether a program is
 * airing. Kinds 0, 7, 9 and 10 draw shapes, where timeMillis is handed to the drawing call. Kind 6
 * posts a handle result to a callback. Any other kind measures how far the time lies outside a
 * period.
 */
package unnamed;

import com.velnonex.app.PlayerActivityKt;

import java.util.Map;

public final class FilterFunction implements SingleArgFunction {
    public final int kind;
    public final long timeMillis;

    public FilterFunction(int kind, long timeMillis) {
        this.kind = kind;
        this.timeMillis = timeMillis;
    }

    @Override
    public final Object invoke(Object arg) {
        long distance = 0L;
        UnitValue unit = UnitValue.INSTANCE;
        // Boolean predicate results come back boxed as true or as this false.
        boolean no = false;
        long time = this.timeMillis;
        int kind = this.kind;
        long c;
        long d;
        long l;

        switch (kind) {
            case 0:
                DrawCache drawScope = (DrawCache) arg;
                c = drawScope.cacheParams.getSize();
                // Packed sizes keep width as float bits in the high 32 bits and height in the low
                // 32 bits, so this is half the width.
                float floatBits = Float.intBitsToFloat((int) (c >> 32)) / 2.0f;
                PathShape arcPath = PathFactory.create(drawScope, floatBits);
                LongLambda blendEffect = new LongLambda(5, time);
                return drawScope.drawWith(new GraphicsAction(floatBits, arcPath, blendEffect));

            case 1:
                PeerRecord peerRecord = (PeerRecord) arg;
                // True while either the cooldown or the busy deadline is still later than time.
                return (peerRecord.getCooldownUntil() > time || peerRecord.getBusyUntil() > time) ? true : no;

            case 2:
                PeerRecord peerRecord1 = (PeerRecord) arg;
                // Exact complement of kind 1: both deadlines must be at or before time.
                return (peerRecord1.getCooldownUntil() <= time && peerRecord1.getBusyUntil() <= time) ? true : no;

            case 3:
                PeerRecord peerRecord2 = (PeerRecord) arg;
                // Takes the later of the last success and the first sighting as the most recent
                // activity.
                l = Math.max(peerRecord2.getLastSuccessAt(), peerRecord2.getFirstSeenAt());
                // 86400000 ms is 24 hours; a zero or negative stamp counts as never seen, so the
                // result is false.
                return (l > 0L && (time - l) <= 86400000L) ? true : no;

            case 4:
            case 5:
                Map.Entry mapEntry = (Map.Entry) arg;
                // Value must be a Number holding a millisecond stamp; 120000 ms is 2 minutes, so
                // an entry stamped 119999 ms before time passes and one 120000 ms before fails.
                return (time - ((Number) mapEntry.getValue()).longValue()) < 120000L ? true : no;

            case 6:
                ResultCallback resultCallback = (ResultCallback) arg;
                Event2 event = HandleSemantics.POSITION;
                HandleAnchor anchor = HandleAnchor.Middle;
                Handle handleType = Handle.Cursor;
                time = this.timeMillis;
                // Reports a cursor handle at the middle anchor, with timeMillis as the handle
                // info's second value.
                resultCallback.onResult(event, new HandleInfo(handleType, time, anchor, true));
                return unit;

            case 7:
                DrawArea drawScope1 = (DrawArea) arg;
                c = drawScope1.getSize();
                float width = Float.intBitsToFloat((int) (c >> 32)) * 0.25f;
                c = drawScope1.getSize();
                float height = Float.intBitsToFloat((int) (c & 0xFFFFFFFFL)) * 0.12f;
                // Repacks the two floats into the same high-width, low-height layout that getSize
                // uses.
                long start = ((long) Float.floatToRawIntBits(width) << 32) | (Float.floatToRawIntBits(height) & 0xFFFFFFFFL);
                c = drawScope1.getSize();
                float topWidth = Float.intBitsToFloat((int) (c >> 32)) * 0.25f;
                c = drawScope1.getSize();
                float topHeight = Float.intBitsToFloat((int) (c & 0xFFFFFFFFL)) * 0.9f;
                long end = ((long) Float.floatToRawIntBits(topWidth) << 32) | (Float.floatToRawIntBits(topHeight) & 0xFFFFFFFFL);
                time = this.timeMillis;
                // First stroke runs straight down from (0.25w, 0.12h) to (0.25w, 0.9h).
                DrawArea.drawLine(drawScope1, time, start, end, 2.4f, 480);
                c = drawScope1.getSize();
                float middleLeftWidth = Float.intBitsToFloat((int) (c >> 32)) * 0.28f;
                c = drawScope1.getSize();
                float middleLeftHeight = Float.intBitsToFloat((int) (c & 0xFFFFFFFFL)) * 0.2f;
                start = ((long) Float.floatToRawIntBits(middleLeftWidth) << 32) | (Float.floatToRawIntBits(middleLeftHeight) & 0xFFFFFFFFL);
                c = drawScope1.getSize();
                float middleRightWidth = Float.intBitsToFloat((int) (c >> 32)) * 0.78f;
                c = drawScope1.getSize();
                float middleRightHeight = Float.intBitsToFloat((int) (c & 0xFFFFFFFFL)) * 0.3f;
                end = ((long) Float.floatToRawIntBits(middleRightWidth) << 32) | (Float.floatToRawIntBits(middleRightHeight) & 0xFFFFFFFFL);
                // Second stroke runs from (0.28w, 0.2h) to (0.78w, 0.3h).
                DrawArea.drawLine(drawScope1, time, start, end, 2.4f, 480);
                c = drawScope1.getSize();
                middleRightWidth = Float.intBitsToFloat((int) (c >> 32)) * 0.78f;
                c = drawScope1.getSize();
                middleRightHeight = Float.intBitsToFloat((int) (c & 0xFFFFFFFFL)) * 0.3f;
                start = ((long) Float.floatToRawIntBits(middleRightWidth) << 32) | (Float.floatToRawIntBits(middleRightHeight) & 0xFFFFFFFFL);
                c = drawScope1.getSize();
                middleLeftWidth = Float.intBitsToFloat((int) (c >> 32)) * 0.28f;
                c = drawScope1.getSize();
                middleLeftHeight = Float.intBitsToFloat((int) (c & 0xFFFFFFFFL)) * 0.52f;
                end = ((long) Float.floatToRawIntBits(middleLeftWidth) << 32) | (Float.floatToRawIntBits(middleLeftHeight) & 0xFFFFFFFFL);

                // Third stroke comes back from (0.78w, 0.3h) to (0.28w, 0.52h), meeting the second
                // at its right end.
                DrawArea.drawLine(drawScope1, time, start, end, 2.4f, 480);
                return unit;

            case 8:
                EpgProgram epgProgram = (EpgProgram) arg;
                // Start is inclusive and stop exclusive, so a program with startTs 100 and stopTs
                // 200 matches at 100 but not at 200.
                return (epgProgram.startTs <= time && epgProgram.stopTs > time) ? true : no;

            case 9:
                DrawArea drawScope2 = (DrawArea) arg;
                c = drawScope2.getSize();
                float canvasWidth = Float.intBitsToFloat((int) (c >> 32));
                c = drawScope2.getSize();
                float canvasHeight = Float.intBitsToFloat((int) (c & 0xFFFFFFFFL));
                ShapePath outerPath = Paths.create();
                // Outline is a page with its top-right corner cut off: top edge from 0.2w to 0.6w,
                // a diagonal to (0.84w, 0.31h), then down and back.
                outerPath.moveTo(canvasWidth * 0.2f, canvasHeight * 0.08f);
                outerPath.lineTo(canvasWidth * 0.6f, canvasHeight * 0.08f);
                outerPath.lineTo(canvasWidth * 0.84f, canvasHeight * 0.31f);
                outerPath.lineTo(canvasWidth * 0.84f, canvasHeight * 0.92f);
                outerPath.lineTo(canvasWidth * 0.2f, canvasHeight * 0.92f);
                outerPath.close();
                // Second subpath draws the folded corner as two edges from (0.6w, 0.08h) to
                // (0.84w, 0.31h).
                outerPath.moveTo(canvasWidth * 0.6f, canvasHeight * 0.08f);
                outerPath.lineTo(canvasWidth * 0.6f, canvasHeight * 0.31f);
                outerPath.lineTo(canvasWidth * 0.84f, canvasHeight * 0.31f);
                long color = DispatchHelper.colorOf(0xFFCFDCE7L);
                float minSide = SizeMath.minDimension(drawScope2.getSize());
                // Stroke width scales with the shorter canvas side, 5.2% of it.
                StrokeStyle stroke = new StrokeStyle(minSide * 0.052f, 0.0f, 1, 1, 18);
                DrawArea.drawPath(drawScope2, outerPath, color, stroke, 52);
                ShapePath innerPath = Paths.create();
                innerPath.moveTo(canvasWidth * 0.4f, canvasHeight * 0.43f);
                innerPath.lineTo(canvasWidth * 0.67f, canvasHeight * 0.6f);
                innerPath.lineTo(canvasWidth * 0.4f, canvasHeight * 0.77f);
                innerPath.close();
                // Inner triangle is filled with no stroke; timeMillis takes the argument slot that
                // the outline call used for its color.
                DrawArea.drawPath(drawScope2, innerPath, time, null, 60);
                return unit;

            case 10:
                return PlayerActivityKt.playerCommunityReportIcon(time, (DrawArea) arg);

            default:
                // Distance is zero inside [start, end) and otherwise the gap to the nearer edge.
                PeriodRecord periodRecord = (PeriodRecord) arg;
                c = periodRecord.start;
                l = c;
                if (time < l) {
                    distance = l - time;
                } else {
                    d = periodRecord.end;
                    // With start 1000 and end 2000, time 500 gives 500, time 1500 gives 0 and time
                    // 2500 gives 500; time exactly 2000 gives 0 either way.
                    if (time >= d) {
                        distance = time - d;
                    }
                }
                Long delta = distance;
                return new AttemptMarker(periodRecord, delta);
        }
    }
}
