/*
 * Draws a spinning circular indicator as a composable. The function records which arguments
 * changed in a bit mask and applies defaults. It then drives three repeating float animations
 * (rotation, sweep and arc fraction) from one transition. These feed an IndicatorDrawer that is
 * remembered and rebuilt only when an input changed, and that drawer draws on a 40-size canvas
 * with semantics. On exit, a non-null restart scope gets an IndicatorRestarter holding the
 * resolved arguments. drawRoundCap draws an arc inset by half the stroke width.
 */
package unnamed;

public abstract class CircularIndicatorKt {
    /**
     * Used as the easing for the first keyframe of the arc-fraction animation.
     */
    public static final EasingCurve defaultColor = ThemeColors.DARK_RED;

    public static final void CircularIndicator(ComposeModifier modifier, long color, float strokeWidth, long backgroundColor,
            int roundCap, float glowSize, Composer composer, int flags, int flags2) {
        composer.startRestartGroup(333154241);
        // flags2 & 1 set means modifier takes its default; flags2 & 4 does the same for
        // strokeWidth.
        int modifierDefault = flags2 & 1;
        int dirty;
        ComposeModifier currentModifier;
        if (modifierDefault != 0) {
            // Each argument has a bit slot in dirty: 0x6 for modifier, 0x30 for color, 0x180 for
            // strokeWidth. A changed value sets the upper bit (4, 32, 256), an unchanged one sets
            // the lower bit (2, 16, 128), and a defaulted one sets both.
            dirty = flags | 6;
            currentModifier = modifier;
        } else if ((flags & 6) == 0) {
            currentModifier = modifier;
            dirty = (composer.changed(modifier) ? 4 : 2) | flags;
        } else {
            currentModifier = modifier;
            dirty = flags;
        }
        if ((flags & 0x30) == 0) {
            dirty |= composer.changed(color) ? 32 : 16;
        }
        int strokeWidthDefault = flags2 & 4;
        if (strokeWidthDefault != 0) {
            dirty |= 0x180;
        } else if ((flags & 0x180) == 0) {
            dirty |= composer.changed(strokeWidth) ? 256 : 128;
        }
        // backgroundColor's slot gets 0x400 unless the caller filled it. 0x36000 sets both low
        // bits in the roundCap (0xe000) and glowSize (0x70000) slots, whatever the caller passed.
        int composedFlags = ((flags & 0xc00) == 0 ? dirty | 0x400 : dirty) | 0x36000;
        // The second argument is false only when every slot under mask 0x12493 equals the
        // all-unchanged pattern 0x12492 (74898); a false result skips the body.
        if (composer.shouldExecute(composedFlags & 1, (0x12493 & composedFlags) != 74898)) {
            composer.startDefaults();
            int defaultsFlags;
            // With flags bit 0 set and valid defaults, the defaults group is skipped. Otherwise
            // modifier and strokeWidth (4.0) are defaulted as flagged, and backgroundColor,
            // glowSize (4.0) and roundCap (1) are assigned whatever the caller passed.
            if ((flags & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                defaultsFlags = composedFlags & ~0x1c00;
            } else {
                currentModifier = modifierDefault != 0 ? EmptyModifier.INSTANCE : currentModifier;
                if (strokeWidthDefault != 0) {
                    strokeWidth = 4.0F;
                }
                backgroundColor = Palette.DEFAULT_TRACK;
                defaultsFlags = composedFlags & ~0x1c00;
                glowSize = 4.0F;
                roundCap = 1;
            }
            composer.endDefaults();
            // strokeWidth is turned into pixels through the DensityHolder read from
            // Locals.DENSITY.
            float strokePx = ((DensityHolder) composer.consume(Locals.DENSITY)).toPx(strokeWidth);
            StrokeStyle stroke = new StrokeStyle(strokePx, 0.0F, roundCap, 0, 26);
            LoopTransition transition = InfiniteAnimations.rememberTransition(null, composer, 1);
            // Rotation runs from 0 to 1080 over tween(6000, linear) and repeats, so each cycle is
            // three times the 360 range used by sweep.
            AnimatedFloat rotation = InfiniteAnimations.animateFloat(transition, 0.0F, 1080.0F,
                    CloseUtil.repeatForever(CloseUtil.tween(6000, Easings.LINEAR, 2), null, 6), null, composer, 4536, 8);
            // SeqMapper(25) fills sweepConfig before the sweep animation is built from it.
            SeqMapper sweepKeyframes = new SeqMapper(25);
            KeyframeConfig sweepConfig = new KeyframeConfig();
            sweepKeyframes.accept(sweepConfig);
            AnimatedFloat sweep = InfiniteAnimations.animateFloat(transition, 0.0F, 360.0F,
                    CloseUtil.repeatForever(new KeyframeAnimation(sweepConfig), null, 6), null, composer, 4536, 8);
            // The arc fraction reaches 0.87 at 3000 using the defaultColor easing and returns to
            // 0.1 at 6000, the configured duration.
            KeyframeConfig fractionConfig = new KeyframeConfig();
            fractionConfig.durationMillis = 6000;
            fractionConfig.at(0.87F, 3000).easing = defaultColor;
            fractionConfig.at(0.1F, 6000);
            AnimatedFloat arcFraction = InfiniteAnimations.animateFloat(transition, 0.1F, 0.87F,
                    CloseUtil.repeatForever(new KeyframeAnimation(fractionConfig), null, 6), null, composer, 4536, 8);
            ComposeModifier canvasModifier = ModifierFactory.size(SemanticsModifiers.semantics(currentModifier, true, new SeqMapper(26)), 40.0F);

            // For color, a slot value of 0x20 counts as changed directly. composer.changed(color)
            // is called only when the slot xor 0x30 exceeds 32; for example, a slot of 0x10 calls
            // neither check and gives false.
            boolean changed = composer.changed(arcFraction) | (0xe000 & defaultsFlags) == 16384 | (0x70000 & defaultsFlags) == 131072
                    | (defaultsFlags & 0x380) == 256 | composer.changed(rotation) | composer.changed(sweep)
                    | composer.changed(backgroundColor) | composer.changedInstance(stroke)
                    | ((defaultsFlags & 0x70 ^ 0x30) > 32 && composer.changed(color) || (defaultsFlags & 0x30) == 32);

            // ComposerSentinels.EMPTY means nothing has been remembered yet, so a drawer is
            // created on first composition.
            Object drawer = composer.rememberedValue();
            if (changed || drawer == ComposerSentinels.EMPTY) {
                drawer = new IndicatorDrawer(arcFraction, roundCap, glowSize, strokeWidth, rotation, sweep, backgroundColor, stroke, color);
                composer.updateRememberedValue(drawer);
            }
            DrawCanvas.draw(canvasModifier, (DrawBlock) drawer, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        // The restarter captures the values as resolved above, including any defaults, together
        // with the caller's original flags.
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new IndicatorRestarter(currentModifier, color, strokeWidth, backgroundColor, roundCap, glowSize, flags, flags2);
        }
    }

    public static final void drawRoundCap(ArcCanvas $this$renderArc, float startAngle, float sweepAngle, long color, StrokeStyle stroke) {
        // size() holds the width as float bits in its high 32 bits. For example, width 100 with
        // stroke 8 gives capRadius 4 and arcRadius 92, so the arc box is 92 by 92 at (4, 4) and
        // the stroke stays inside the canvas.
        float capRadius = stroke.width / 2.0F;
        float arcRadius = Float.intBitsToFloat((int) ($this$renderArc.size() >> 32)) - capRadius * 2;
        long topLeft = ((long) Float.floatToRawIntBits(capRadius) << 32) | (Float.floatToRawIntBits(capRadius) & 0xFFFFFFFFL);
        long size = ((long) Float.floatToRawIntBits(arcRadius) << 32) | (Float.floatToRawIntBits(arcRadius) & 0xFFFFFFFFL);
        $this$renderArc.drawArc(color, startAngle, sweepAngle, topLeft, size, stroke);
    }

}
