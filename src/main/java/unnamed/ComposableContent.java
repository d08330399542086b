/*
 * A single TriFunction that picks one of four composable bodies by index, each using its own
 * captured value. Case 0 renders a ButtonRowSpec item with the color passed in. Case 1 lays out a
 * match row: home badge, a title line and a detail line, then the away badge. Case 2 draws a
 * Drawable, and any other index draws a RemoteAction's icon. Each case reads the change flags from
 * the third argument and either emits content or skips to the end of its group.
 */
package unnamed;

import android.app.RemoteAction;
import android.graphics.drawable.Drawable;

import java.util.Locale;

public final class ComposableContent implements TriFunction {
   public final int index;
   /**
    * Its runtime type must match the index: ButtonRowSpec for 0, ChannelSource for 1, Drawable for
    * 2, RemoteAction otherwise. Any other pairing throws ClassCastException at the cast.
    */
   public final Object capturedValue;

   public ComposableContent(int index, Object capturedValue) {
      this.index = index;
      this.capturedValue = capturedValue;
   }

   @Override
   public final Object invoke(Object first, Object second, Object third) {
      switch (this.index) {
         case 0: {
            long color = ((TimeValue)first).value;
            Composer composer = (Composer)second;
            int flags = ((Number)third).intValue();
            // When bits 2 and 4 are both clear, the color's change state is unknown. The code asks
            // the composer and sets 4 if the color changed or 2 if it did not.
            if ((flags & 6) == 0) {
               flags |= composer.changedLong(color) ? 4 : 2;
            }

            // The second argument is false only when flags & 19 equals 18. For example, flags 18
            // gives 18 and allows skipping, while flags 20 gives 16 and forces the body to run.
            if (composer.shouldExecute(flags & 1, (flags & 19) != 18)) {
               // Shifting left by 3 and masking with 112 moves the color's change bits up. For
               // example, 4 becomes 32 and 2 becomes 16.
               ContextKt.render(((ButtonRowSpec)this.capturedValue).item, color, composer, flags << 3 & 112);
            } else {
               composer.skipToGroupEnd();
            }

            return Unit.INSTANCE;
         }
         case 1: {
            Modifiable scope = (Modifiable)first;
            Composer composer = (Composer)second;
            int flags = ((Number)third).intValue();
            ChannelSource match = (ChannelSource)this.capturedValue;
            // Acts as a null check: a null scope throws NullPointerException here.
            scope.getClass();
            if ((flags & 6) == 0) {
               // The same change probe as case 0, but it compares the scope instead of a color.
               flags |= composer.changed(scope) ? 4 : 2;
            }

            if (composer.shouldExecute(flags & 1, (flags & 19) != 18)) {
               String homeBadge = match.homeBadge;
               String awayName = match.awayName;
               String homeName = match.homeName;
               RememberFactory.teamBadge(homeBadge, homeName, composer, 0);
               Dimens base = Dimens.DEFAULT;
               BorderFactory.spacer(composer, ComposeModifiers.horizontalSpace(base, 9.0F));
               ModifierChain weighted = Modifiable.alpha(scope, 1.0F);
               MeasurePolicy measurePolicy = ComposeHelpers.createMeasure(Arrangements.TOP, SnapshotPolicy.START, composer, 0);
               int keyHash = Long.hashCode(composer.compositionKey);
               CompositionLocalMap localMap = composer.currentCompositionLocalMap();
               ModifierChain modifier = ModifierMaterializer.materialize(composer, weighted);
               NodeFactory factory = ComposeNodeFactories.FACTORY;
               // Opens the group that endGroup(true) closes after the detail text. A node is
               // created only while inserting; otherwise the current group is skipped past. Either
               // way, the setters below then apply the measure policy, locals, key hash, init and
               // modifier, in that order.
               composer.startReplaceableGroup();
               if (composer.inserting) {
                  composer.createNode(factory);
               } else {
                  composer.skipCurrentGroup();
               }

               DimensionUtils.updateNode(composer, ComposeNodeFactories.SET_MEASURE_POLICY, measurePolicy);
               DimensionUtils.updateNode(composer, ComposeNodeFactories.SET_LOCALS, localMap);
               DimensionUtils.updateKeyHash(composer, keyHash, ComposeNodeFactories.SET_KEY_HASH);
               DimensionUtils.initNode(composer, ComposeNodeFactories.INIT_NODE);
               DimensionUtils.updateNode(composer, ComposeNodeFactories.SET_MODIFIER, modifier);
               String league = match.league;
               // For example, team names Home and Away give "Home  –  Away".
               String title = StringJoins.concat(homeName, "  \u2013  ", awayName);
               long titleSize = DimensionUtils.sp(12);
               long titleLineHeight = DimensionUtils.sp(15);
               TextComposable.Text(title, null, 0L, titleSize, TextDefaults.TITLE_WEIGHT, 0L, null, titleLineHeight, 2, false, 2, 0, null, composer, 1597440, 25008, 239534);
               BorderFactory.spacer(composer, ComposeModifiers.verticalSpace(base, 3.0F));
               StringBuilder details = new StringBuilder();
               // The league comes first in the detail line, and only when it is not blank.
               if (!TextChecks.isBlank(league)) {
                  details.append(league);
               }

               StringBuilder progress = new StringBuilder();
               Integer homeScore = match.homeScore;
               Integer awayScore = match.awayScore;
               // The score is shown only when both sides are known. For example, 2 and 1 give "2 -
               // 1".
               if (homeScore != null && awayScore != null) {
                  progress.append(homeScore);
                  progress.append(" - ");
                  progress.append(awayScore);
               }

               Number minute = match.minute;
               // The minute follows the score after a bullet separator, giving "2 - 1  •  67 min",
               // or stands alone as "67 min".
               if (minute != null) {
                  int minuteValue = minute.intValue();
                  if (progress.length() > 0) {
                     progress.append("  \u2022  ");
                  }

                  progress.append(minuteValue);
                  progress.append(" min");
               }

               // When there is neither a score nor a minute, a status label is used instead.
               // Upper-casing with Locale.ROOT keeps the match independent of the device locale.
               if (progress.length() == 0) {
                  String status = match.status;
                  status = status.toUpperCase(Locale.ROOT);
                  status.getClass();
                  String statusText;
                  // The switch tests the hash first and then equals. Any unmatched status,
                  // including a hash collision, falls back to the live text.
                  switch (status.hashCode()) {
                     case 2316:
                        if (status.equals("HT")) {
                           statusText = Translations.get("football_report_half_time");
                           break;
                        }
                     default:
                        statusText = Translations.get("football_report_live");
                        break;
                     case 2223:
                        if (status.equals("ET")) {
                           statusText = Translations.get("football_report_extra_time");
                        } else {
                           statusText = Translations.get("football_report_live");
                        }
                        break;
                     case 80:
                        if (status.equals("P")) {
                           statusText = Translations.get("football_report_penalties");
                        } else {
                           statusText = Translations.get("football_report_live");
                        }
                  }

                  progress.append(statusText);
               }

               String progressText = progress.toString();
               // The progress text joins the league with a bullet only if a league was written.
               // For example: "League  •  2 - 1  •  67 min".
               if (!TextChecks.isBlank(progressText)) {
                  if (details.length() > 0) {
                     details.append("  \u2022  ");
                  }

                  details.append(progressText);
               }

               String detailsText = details.toString();
               TextComposable.Text(detailsText, null, ColorUtils.fromArgb(4288589237L), DimensionUtils.sp(9), null, 0L, null, 0L, 2, false, 1, 0, null, composer, 24960, 24960, 241642);
               composer.endGroup(true);
               BorderFactory.spacer(composer, ComposeModifiers.horizontalSpace(base, 9.0F));
               // The away side mirrors the home side, after another spacer of the same 9-unit
               // width.
               RememberFactory.teamBadge(match.awayBadge, awayName, composer, 0);
            } else {
               composer.skipToGroupEnd();
            }

            return Unit.INSTANCE;
         }
         case 2: {
            long color = ((TimeValue)first).value;
            Composer composer = (Composer)second;
            int flags = ((Number)third).intValue();
            // These cases never ask the composer about changes, so bits 1 and 16 alone decide:
            // skipping is allowed only when bit 16 is set and bit 1 is clear.
            if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
               SportsDataHelper.sInstance.DrawableImage((Drawable)this.capturedValue, composer, 48);
            } else {
               composer.skipToGroupEnd();
            }

            return Unit.INSTANCE;
         }
         default: {
            long color = ((TimeValue)first).value;
            Composer composer = (Composer)second;
            int flags = ((Number)third).intValue();
            if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
               SportsDataHelper.sInstance.IconImage(((RemoteAction)this.capturedValue).getIcon(), composer, 48);
            } else {
               composer.skipToGroupEnd();
            }

            return Unit.INSTANCE;
         }
      }
   }
}
