/*
 * Emits one row of a lazy list, with six row layouts selected by mode. invoke receives a scope,
 * the item index, the composer and an int of changed bits. Each mode first folds into dirty
 * whether the scope and the index changed, then either draws the row for items.get(index) inside a
 * replace group or skips to the end of the group. The Object fields state, lookup and handler
 * carry mode-specific inputs and are cast differently in each mode. Click callbacks are kept in
 * the composer's remembered slot and rebuilt only when the values they depend on change.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ComposeLambda2 implements ComposableLambda2 {
   public final int mode;
   public final List items;
   public final Object state;
   public final Object lookup;
   public final Object handler;

   public ComposeLambda2(List items, Object state, Object lookup, Object handler, int mode) {
      this.mode = mode;
      this.items = items;
      this.state = state;
      this.lookup = lookup;
      this.handler = handler;
   }

   @Override
   public final Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
      int mode = this.mode;
      Thunk onClick = null;
      Header header = null;
      UnitResult done = UnitResult.INSTANCE;
      List items = this.items;
      // changedFlag is the bit added when the composer reports the scope as changed; 2 is added
      // when it reports no change.
      int changedFlag = 4;
      Object state = this.state;
      SlotSentinel empty = ComposerDefaults.EMPTY;
      Object handler = this.handler;
      Object lookup = this.lookup;
      switch (mode) {
         case 0: {
            ScrollBounds scope = (ScrollBounds) scopeArg;
            int index = ((Number) indexArg).intValue();
            UiComposer composer = (UiComposer) composerArg;
            int changed = ((Number) changedArg).intValue();
            EntryHandler entryHandler = (EntryHandler) handler;
            int dirty;
            // When mask 6 of changed is empty, the caller has left the scope's status open, so the
            // composer is asked: unchanged adds 2, changed adds 4.
            if ((changed & 6) == 0) {
               dirty = changed | (!composer.changed(scope) ? 2 : changedFlag);
            } else {
               dirty = changed;
            }
            // Mask 0x30 plays the same role for the index: 16 when changedInt reports it
            // unchanged, 32 when changed. With changed 0 and nothing changed, dirty goes from 2 to
            // 18.
            if ((changed & 0x30) == 0) {
               dirty |= composer.changedInt(index) ? 32 : 16;
            }
            // Mask 0x93 keeps bits 1, 2, 16 and 128. The second argument is false only when bits
            // 2, 16 and 128 are set and bit 1 is clear, giving exactly 146. For dirty 18 the
            // masked value is 18, so it is true; for dirty 146 it is false.
            if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
               ListEntry entry = (ListEntry) items.get(index);
               composer.startReplaceGroup(-1822433893);
               // Only the entry equal to the last element of the state list gets lookup as its
               // header; every other row passes a null header.
               if (Equality.areEqual(entry, ListAccess.lastOrNull((List) state))) {
                  header = (Header) lookup;
               }
               boolean invalid = composer.changed(entryHandler) | composer.changed(entry);
               Object remembered = composer.rememberedValue();
               // The stored BoundAction is reused unless the handler or the entry changed, or the
               // slot still holds the EMPTY sentinel. In those cases a new one is built and stored
               // for the next pass.
               if (invalid || remembered == empty) {
                  remembered = new BoundAction(0, entryHandler, entry);
                  composer.updateRememberedValue(remembered);
               }
               SportsScreenComponents.entryRow(entry, header, (Thunk) remembered, composer, 0);
               composer.endGroup(false);
            } else {
               // items is read only in the drawing branch, so a skipped row never calls
               // items.get(index).
               composer.skipToGroupEnd();
            }
            return done;
         }
         case 1: {
            ScrollBounds scope = (ScrollBounds) scopeArg;
            int index = ((Number) indexArg).intValue();
            UiComposer composer = (UiComposer) composerArg;
            int changed = ((Number) changedArg).intValue();
            int dirty;
            if ((changed & 6) == 0) {
               dirty = changed | (!composer.changed(scope) ? 2 : changedFlag);
            } else {
               dirty = changed;
            }
            if ((changed & 0x30) == 0) {
               dirty |= composer.changedInt(index) ? 32 : 16;
            }
            if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
               ChannelSource channel = (ChannelSource) items.get(index);
               composer.startReplaceGroup(1655707643);
               Collection listed = (List) ((Map) state).get(channel.id);
               // A channel id missing from the state map counts as NoItems.INSTANCE, and a missing
               // history as a fresh ChannelHistory, so the checks below never see null.
               Collection entries = listed == null ? NoItems.INSTANCE : listed;
               Map histories = (Map) lookup;
               int marker = ChannelKeys.MARKER;
               ChannelHistory found = (ChannelHistory) histories.get(ChannelKeys.keyOf(channel));
               ChannelHistory history = found == null ? new ChannelHistory() : found;
               boolean noEntries = entries.isEmpty();
               List historyEntries = history.entries;
               // recentAt is evaluated against the current wall-clock time, so noRecent can differ
               // between two calls even when every input is the same.
               boolean noRecent = ChannelKeys.recentAt(System.currentTimeMillis(), historyEntries).isEmpty();
               boolean clickable;
               // A row is clickable only for an available channel that has listed entries or
               // recent history. An available channel with neither, or any unavailable channel, is
               // drawn without a click action.
               if (channel.isAvailable() && (!noEntries || !noRecent)) {
                  clickable = true;
               } else {
                  clickable = false;
               }
               // Both branches open and close one replace group, under different keys, so the
               // group count stays the same either way; onClick stays null for a row that is not
               // clickable.
               if (clickable) {
                  composer.startReplaceGroup(1656660861);
                  boolean invalid = composer.changed(channel);
                  Object remembered = composer.rememberedValue();
                  // Only a change in the channel, or an empty slot, rebuilds the BoundAction that
                  // pairs the channel with the handler state.
                  if (invalid || remembered == empty) {
                     remembered = new BoundAction(1, channel, (UiState) handler);
                     composer.updateRememberedValue(remembered);
                  }
                  onClick = (Thunk) remembered;
                  composer.endGroup(false);
               } else {
                  composer.startReplaceGroup(1657069658);
                  composer.endGroup(false);
               }
               SportsScreenComponents.drawMatchRow(channel, clickable, onClick, composer, 0);
               composer.endGroup(false);
            } else {
               composer.skipToGroupEnd();
            }
            return done;
         }
         case 2: {
            ScrollBounds scope = (ScrollBounds) scopeArg;
            int index = ((Number) indexArg).intValue();
            UiComposer composer = (UiComposer) composerArg;
            int changed = ((Number) changedArg).intValue();
            Action1 onSelect = (Action1) handler;
            int dirty;
            if ((changed & 6) == 0) {
               dirty = changed | (!composer.changed(scope) ? 2 : changedFlag);
            } else {
               dirty = changed;
            }
            if ((changed & 0x30) == 0) {
               dirty |= composer.changedInt(index) ? 32 : 16;
            }
            if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
               StreamItem item = (StreamItem) items.get(index);
               composer.startReplaceGroup(1376106047);
               // selected is true only for the item whose id matches the state string.
               boolean selected = Equality.areEqual(item.id, (String) state);
               Thunk onOpen = (Thunk) lookup;
               boolean invalid = composer.changed(onSelect) | composer.changed(item);
               Object remembered = composer.rememberedValue();
               // The BoundAction wrapping onSelect and the item is rebuilt when either changes or
               // the slot is empty; onOpen from lookup is passed through as it is.
               if (invalid || remembered == empty) {
                  remembered = new BoundAction(5, onSelect, item);
                  composer.updateRememberedValue(remembered);
               }
               ListRows.streamRow(item, selected, onOpen, (Thunk) remembered, composer, 0);
               composer.endGroup(false);
            } else {
               composer.skipToGroupEnd();
            }
            return done;
         }
         case 3: {
            ScrollBounds scope = (ScrollBounds) scopeArg;
            int index = ((Number) indexArg).intValue();
            UiComposer composer = (UiComposer) composerArg;
            int changed = ((Number) changedArg).intValue();
            Action1 onChange = (Action1) lookup;
            int dirty;
            if ((changed & 6) == 0) {
               dirty = changed | (!composer.changed(scope) ? 2 : changedFlag);
            } else {
               dirty = changed;
            }
            if ((changed & 0x30) == 0) {
               dirty |= composer.changedInt(index) ? 32 : 16;
            }
            if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
               SettingOption option = (SettingOption) items.get(index);
               composer.startReplaceGroup(52542970);
               SettingsState settingsState = (SettingsState) state;
               boolean invalid = composer.changed(onChange);
               Object remembered = composer.rememberedValue();
               // Only a change in onChange, or an empty slot, rebuilds the BoundCallback; the
               // handler state it also captures is not part of this check.
               if (invalid || remembered == empty) {
                  remembered = new BoundCallback(18, onChange, (UiState) handler);
                  composer.updateRememberedValue(remembered);
               }
               SettingsRows.optionRow(option, settingsState, (Action1) remembered, composer, 0);
               composer.endGroup(false);
            } else {
               composer.skipToGroupEnd();
            }
            return done;
         }
         case 4: {
            ScrollBounds scope = (ScrollBounds) scopeArg;
            int index = ((Number) indexArg).intValue();
            UiComposer composer = (UiComposer) composerArg;
            int changed = ((Number) changedArg).intValue();
            Action1 onToggle = (Action1) handler;
            int dirty;
            if ((changed & 6) == 0) {
               dirty = changed | (!composer.changed(scope) ? 2 : changedFlag);
            } else {
               dirty = changed;
            }
            if ((changed & 0x30) == 0) {
               dirty |= composer.changedInt(index) ? 32 : 16;
            }
            if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
               // items is cast to ArrayList here, so this mode needs an ArrayList and not just any
               // List.
               CategoryRepository category = (CategoryRepository) ((ArrayList) items).get(index);
               composer.startReplaceGroup(-678945782);
               Set hidden = (Set) state;
               WindowSettings settings = WindowSettings.INSTANCE;
               // A category is enabled when its WindowSettings key is absent from the hidden set
               // held in state.
               boolean enabled = !hidden.contains(WindowSettings.keyOf(category));
               // position is one-based for display: index 0 shows as 1, index 4 as 5.
               int position = index + 1;
               LabelSet labels = (LabelSet) lookup;
               String title = labels.title;
               String subtitle = labels.subtitle;
               boolean invalid = composer.changed(onToggle) | composer.changed(category);
               Object remembered = composer.rememberedValue();
               // The SelectAction for onToggle and this category is rebuilt when either changes or
               // the slot is empty.
               if (invalid || remembered == empty) {
                  remembered = new SelectAction(onToggle, category, 1);
                  composer.updateRememberedValue(remembered);
               }
               CategoryRows.categoryRow(position, category, enabled, title, subtitle, (Thunk) remembered, composer, 0);
               composer.endGroup(false);
            } else {
               composer.skipToGroupEnd();
            }
            return done;
         }
         default: {
            ScrollBounds scope = (ScrollBounds) scopeArg;
            int index = ((Number) indexArg).intValue();
            UiComposer composer = (UiComposer) composerArg;
            int changed = ((Number) changedArg).intValue();
            Holder holder = (Holder) state;
            Context context = (Context) lookup;
            int dirty;
            if ((changed & 6) == 0) {
               dirty = changed | (!composer.changed(scope) ? 2 : changedFlag);
            } else {
               dirty = changed;
            }
            if ((changed & 0x30) == 0) {
               dirty |= composer.changedInt(index) ? 32 : 16;
            }
            if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
               Config config = (Config) items.get(index);
               composer.startReplaceGroup(-1656446812);
               int hour = config.hour;
               String label = config.label;
               int minute = config.minute;
               // time joins the hour and the minute, each passed through padStart with width 2.
               // Hour 7 and minute 5 therefore give two parts of two characters each.
               String time = TextBuilders.concat4("", StringKt.padStart(String.valueOf(hour), 2), "", StringKt.padStart(String.valueOf(minute), 2));
               // link puts the holder source's prefix before time and label. It feeds both button
               // actions and their change checks.
               String link = holder.source.prefix + "" + time + "" + label;
               // mobile is true only when the device type read from LocalDeviceType is
               // DeviceType.MOBILE, and both buttons receive it.
               boolean mobile = composer.consume(LocalDeviceType.LOCAL) == DeviceType.MOBILE;
               Dimens base = Dimens.BASE;
               // The modifier chain wraps from the inside out. It applies full width, then
               // paddingWithDefaults with 20 and 0, then clipping and background on a rounded
               // shape of 12. Next comes a border of width 1 in colorBorder on the same shape, and
               // finally paddingXY with 12 and 10.
               ComposeModifier cardModifier = ListItems.paddingXY(UiNodes.border(ModifierOps.background(ModifierOps.clip(ListItems.paddingWithDefaults(ComposableImmutableList2.fillWidth(base, 1.0F), 20.0F, 0.0F, 2), DimensionUtils.rounded(12.0F)), PrefetchUtils.colorBackground,
                     Shapes.RECTANGLE), 1.0F, PrefetchUtils.colorBorder, DimensionUtils.rounded(12.0F)), 12.0F, 10.0F);
               VerticalAlign centerVertically = Alignments.CENTER_VERTICALLY;
               RowPolicy rowPolicy = RowPolicies.rowPolicy(ListItems.START, centerVertically, composer, 48);
               int keyHash = Long.hashCode(composer.compoundKeyHash);
               LocalMap locals = composer.currentLocals();
               ComposeModifier rowModifier = ModifierOps.materialize(composer, cardModifier);
               NodeFactory constructor = NodeSetters.CONSTRUCTOR;
               // Each node is started, then created while the composer is inserting or reused
               // otherwise. Only after that are its measure policy, locals, key hash and modifier
               // set. The same sequence repeats for the text column and the button row.
               composer.startNode();
               if (composer.inserting) {
                  composer.createNode(constructor);
               } else {
                  composer.useNode();
               }
               NodeSetter setPolicy = NodeSetters.SET_MEASURE_POLICY;
               ComposeOps.set(composer, setPolicy, rowPolicy);
               NodeSetter setLocals = NodeSetters.SET_LOCALS;
               ComposeOps.set(composer, setLocals, locals);
               Integer boxedKeyHash = keyHash;
               NodeSetter setKeyHash = NodeSetters.SET_KEY_HASH;
               ComposeOps.setKeyHash(composer, boxedKeyHash, setKeyHash);
               NodeApplier keyHashApplier = NodeSetters.KEY_HASH_APPLIER;
               ComposeOps.apply(composer, keyHashApplier);
               NodeSetter setModifier = NodeSetters.SET_MODIFIER;
               ComposeOps.set(composer, setModifier, rowModifier);
               // The text column, the first child of the outer row, gets a WeightModifier of 1 and
               // paddingSides with 10 as its third value.
               ComposeModifier columnModifier = ListItems.paddingSides(new WeightModifier(1.0F, true), 0.0F, 0.0F, 10.0F, 0.0F, 11);
               ColumnPolicy columnPolicy = ColumnPolicies.columnPolicy(ListItems.TOP, Alignments.START, composer, 0);
               int columnKeyHash = Long.hashCode(composer.compoundKeyHash);
               LocalMap columnLocals = composer.currentLocals();
               ComposeModifier columnMaterialized = ModifierOps.materialize(composer, columnModifier);
               composer.startNode();
               if (composer.inserting) {
                  composer.createNode(constructor);
               } else {
                  composer.useNode();
               }
               ComposeOps.set(composer, setPolicy, columnPolicy);
               ComposeOps.set(composer, setLocals, columnLocals);
               TextBuilders.applyKeyHash(columnKeyHash, composer, setKeyHash, composer, keyHashApplier);
               ComposeOps.set(composer, setModifier, columnMaterialized);
               // The shown time is rebuilt from config.hour and minute with the same padding as
               // time, drawn at 9 sp in colorMuted with the emphasis weight.
               TextComposable.text(TextBuilders.concat4("", StringKt.padStart(String.valueOf(config.hour), 2), "", StringKt.padStart(String.valueOf(minute), 2)),
                     null, PrefetchUtils.colorMuted, ComposeOps.sp(9), FontWeights.EMPHASIS, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597824, 0,
                     262058);
               ComposeUtils.spacer(composer, ComposableImmutableList2.height(base, 3.0F));
               // The label line uses colorText at 12 sp with the normal font weight.
               TextComposable.text(label, null, PrefetchUtils.colorText, ComposeOps.sp(12), FontWeights.NORMAL, 0L, null, 0L, 2, false, 2, 0, null, composer, 1597824, 24960,
                     241578);
               // Closing the text column before the buttons row starts makes the buttons a sibling
               // of the column inside the outer row.
               composer.endGroup(true);
               // Buttons are spaced 7 apart and share the outer row's vertical centring.
               RowPolicy buttonsPolicy = RowPolicies.rowPolicy(new SpacedArrangement(7.0F, new HorizontalAlign(0)), centerVertically, composer, 54);
               int buttonsKeyHash = Long.hashCode(composer.compoundKeyHash);
               LocalMap buttonsLocals = composer.currentLocals();
               ComposeModifier buttonsModifier = ModifierOps.materialize(composer, base);
               composer.startNode();
               if (composer.inserting) {
                  composer.createNode(constructor);
               } else {
                  composer.useNode();
               }
               ComposeOps.set(composer, setPolicy, buttonsPolicy);
               ComposeOps.set(composer, setLocals, buttonsLocals);
               TextBuilders.applyKeyHash(buttonsKeyHash, composer, setKeyHash, composer, keyHashApplier);
               ComposeOps.set(composer, setModifier, buttonsModifier);
               String playLabel = Strings.get("play");
               // The play action captures context, config, link, the handler repository and
               // holder. It is rebuilt when any of these five changes, or when the slot is empty.
               boolean invalidPlay = composer.changedInstance(context) | composer.changed(config) | composer.changed(link) | composer.changed((CategoryRepository) handler) | composer.changedInstance(holder);
               Object playAction = composer.rememberedValue();
               if (invalidPlay || playAction == empty) {
                  playAction = new ConfigUpdater((Context) lookup, config, link, (CategoryRepository) handler, holder);
                  composer.updateRememberedValue(playAction);
               }
               PrefetchUtils.actionButton(playLabel, true, mobile, (Thunk) playAction, composer, 48);
               String externalLabel = Strings.get("external");
               // The external action depends only on context, config and link, the three values
               // LaunchAction captures.
               boolean invalidExternal = composer.changedInstance(context) | composer.changed(config) | composer.changed(link);
               Object externalAction = composer.rememberedValue();
               if (invalidExternal || externalAction == empty) {
                  externalAction = new LaunchAction(context, config, link, 2);
                  composer.updateRememberedValue(externalAction);
               }
               PrefetchUtils.actionButton(externalLabel, false, mobile, (Thunk) externalAction, composer, 48);
               // These three closes end, in order, the buttons row, the outer row and the replace
               // group opened for this item.
               composer.endGroup(true);
               composer.endGroup(true);
               composer.endGroup(false);
            } else {
               composer.skipToGroupEnd();
            }
            return done;
         }
      }
   }
}
