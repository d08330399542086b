/*
 * Renders three football widgets: a focusable score button, a score overlay that shows a spinner,
 * the selected match card or an empty-state message, and a team badge with a logo or an initial
 * letter. Each composable opens a restart group and folds the change state of each parameter into
 * a dirty mask. It then either emits its content or, when host.shouldExecute declines, skips to
 * the group end. Afterwards it attaches a restart object holding the arguments to the returned
 * scope, and the matching $lambda function re-enters the composable with bit 0 of the change mask
 * set.
 */
@file:JvmName("PlayerActivityKt")

package com.velnonex.app

import java.util.Locale

import unnamed.AlignmentFactory
import unnamed.Bits
import unnamed.BoxPolicies
import unnamed.ButtonStyles
import unnamed.Buttons
import unnamed.CacheFlag
import unnamed.Callback
import unnamed.ColorStop
import unnamed.ColorUtils
import unnamed.ColumnPolicies
import unnamed.ColumnPolicy
import unnamed.ComposeHost
import unnamed.ComposeHostImpl
import unnamed.ComposeNodeCompanion
import unnamed.ComposeSetter
import unnamed.Composers
import unnamed.EmptyMarker
import unnamed.FocusChangeHandler
import unnamed.FocusInfo
import unnamed.FocusInfoImpl
import unnamed.FocusLinks
import unnamed.FocusModifiers
import unnamed.FocusNeighbors
import unnamed.FocusPropertiesEditor
import unnamed.FocusTarget
import unnamed.HorizontalAlign
import unnamed.Insets
import unnamed.KeyModifiers
import unnamed.LayoutPolicy
import unnamed.LocalValues
import unnamed.MathUtils
import unnamed.ModifierCompanion
import unnamed.ModifierExtensions
import unnamed.NodeFactory
import unnamed.NodeHelpers
import unnamed.NodeSetter
import unnamed.PlayerSingletons
import unnamed.ProgressIndicators
import unnamed.RemoteImages
import unnamed.RestartScope
import unnamed.ResultChecks
import unnamed.RoundShape
import unnamed.RoundShapes
import unnamed.ScaleModes
import unnamed.ScoreButtonKeyHandler
import unnamed.ScoreButtonRestart
import unnamed.ScoreOverlayRestart
import unnamed.SizeFactory
import unnamed.StringUtils
import unnamed.TeamMiniRestart
import unnamed.TextComposable
import unnamed.UiModifier
import unnamed.UnitValue
import unnamed.ValueLambda
import unnamed.Weights

// FootballScoreOverlay and FootballTeamMini (with their restart lambdas) are built in
// PlayerFootballOverlays.kt. FootballScoreButton waits for its content (PlayerSingletons.scoreButtonContent)
// and its caller in the first VegetaPlayerScreen, both lost.
// Each parameter owns a bit group in the change mask; a group is only computed when the caller left it unset.
private fun FootballScoreButton(
   highlighted: Boolean,
   keyEnabled: Boolean,
   focusTarget: FocusTarget,
   previousTarget: FocusTarget,
   nextTarget: FocusTarget,
   onFocused: Callback,
   onKeyAction: Callback,
   onClick: Callback,
   composer: ComposeHost,
   changed: Int,
) {
   // The cast assumes every composer passed in is a ComposeHostImpl, and a different
   // implementation would fail here with a ClassCastException.
   val host = composer as ComposeHostImpl
   host.startRestartGroup(-870669801)
   var dirty: Int
   // Each parameter takes a 3-bit group starting at bit 1 (6, 0x30, 0x180, …). Within a group, the
   // lower value (2, 16, 128, …) means unchanged and the higher value (4, 32, 256, …) means
   // changed. A group the caller already filled in is kept as given.
   if ((changed and 6) == 0) {
      dirty = (if (host.changedFlag(highlighted)) 4 else 2) or changed
   } else {
      dirty = changed
   }
   if ((changed and 0x30) == 0) {
      dirty = dirty or (if (host.changedFlag(keyEnabled)) 32 else 16)
   }
   if ((changed and 0x180) == 0) {
      dirty = dirty or (if (host.changed(focusTarget)) 256 else 128)
   }
   if ((changed and 0xc00) == 0) {
      dirty = dirty or (if (host.changed(previousTarget)) 2048 else 1024)
   }
   if ((changed and 0x6000) == 0) {
      dirty = dirty or (if (host.changed(nextTarget)) 16384 else 8192)
   }
   if ((0x30000 and changed) == 0) {
      dirty = dirty or (if (host.changedInstance(onFocused)) 131072 else 65536)
   }
   if ((0x180000 and changed) == 0) {
      dirty = dirty or (if (host.changedInstance(onKeyAction)) 1048576 else 524288)
   }
   if ((0xc00000 and changed) == 0) {
      dirty = dirty or (if (host.changedInstance(onClick)) 8388608 else 4194304)
   }
   // With all eight groups unchanged, dirty holds 2+16+128+1024+8192+65536+524288+4194304 =
   // 4793490. Masking with 0x492493 keeps bit 0 and each group's unchanged bit, so any changed
   // parameter or a set bit 0 makes the comparison differ.
   if (host.shouldExecute(dirty and 1, (dirty and 0x492493) != 4793490)) {
      val sized: UiModifier = SizeFactory.size(ModifierCompanion.INSTANCE, 48.0f)
      // Compares against the changed codes of two groups: 0x380000 holds onKeyAction's group,
      // where 1048576 means changed, and 0x70 holds keyEnabled's group, where 32 means changed.
      // The key handler captures both, so it is rebuilt when either one differs.
      val keyInvalid = (if ((0x380000 and dirty) == 1048576) 1 else 0) or (if ((dirty and 0x70) == 32) 1 else 0)
      // The three remembered slots are read in the same fixed order on every pass, so each read
      // gets back the handler stored at that position. A slot holding Composers.EMPTY has never
      // been filled, which forces a handler to be built on the first composition.
      var keyHandler: Any? = host.rememberedValue()
      val empty: EmptyMarker = Composers.EMPTY
      if (keyInvalid != 0 || keyHandler === empty) {
         keyHandler = ScoreButtonKeyHandler(keyEnabled, onKeyAction)
         host.updateRememberedValue(keyHandler)
      }
      val focusable: UiModifier = ModifierExtensions.focusRequester(
         KeyModifiers.onKey(sized, keyHandler as ValueLambda),
         focusTarget,
      )
      // 0x1c00 holds previousTarget's group and 0xe000 holds nextTarget's group; 2048 and 16384
      // are their changed codes. FocusNeighbors captures both targets, so it is rebuilt when
      // either one changes.
      val linksInvalid = (if ((dirty and 0x1c00) == 2048) 1 else 0) or (if ((0xe000 and dirty) == 16384) 1 else 0)
      var linksHandler: Any? = host.rememberedValue()
      if (linksInvalid != 0 || linksHandler === empty) {
         linksHandler = FocusNeighbors(previousTarget, nextTarget, 0)
         host.updateRememberedValue(linksHandler)
      }
      val linked: UiModifier = FocusLinks.attach(focusable, linksHandler as ValueLambda)
      // Only onFocused is captured by the focus handler, so only its changed code (131072 within
      // 0x70000) invalidates this slot.
      val focusInvalid = if ((0x70000 and dirty) == 131072) 1 else 0
      var focusHandler: Any? = host.rememberedValue()
      if (focusInvalid != 0 || focusHandler === empty) {
         focusHandler = FocusChangeHandler(onFocused, 4)
         host.updateRememberedValue(focusHandler)
      }
      // The modifier chain is built in this order: 48 size, key handler, focus requester for
      // focusTarget, neighbour links, focus-change handler, and finally focusScale on the result.
      val scaled: UiModifier = ResultChecks.focusScale(
         FocusModifiers.onFocusChange(linked, focusHandler as ValueLambda),
         50.0f,
         5.0f,
         null,
         host,
         432,
         60,
      )
      val shape: RoundShape = RoundShapes.DEFAULT
      val padding = Insets(0.0f, 0.0f, 0.0f, 0.0f)
      val defaultPadding: Insets = ButtonStyles.DEFAULT_PADDING
      // The colors depend on highlighted alone. The flag ((dirty shr 21) and 0xe) moves onClick's
      // group from bits 22–24 down to bits 1–3, which is the first parameter group of
      // Buttons.button, matching onClick as its first argument. For example, a changed onClick
      // sets 8388608 (bit 23), which shifts down to 4, the changed code.
      Buttons.button(
         onClick,
         scaled,
         false,
         shape,
         ButtonStyles.colors(
            if (highlighted) ColorUtils.argb(3423286325L) else ColorUtils.argb(2853642535L),
            if (highlighted) ColorUtils.argb(4280411862L) else ColorStop.CONTENT,
            0L,
            0L,
            host,
            12,
         ),
         null,
         null,
         padding,
         PlayerSingletons.scoreButtonContent,
         host,
         ((dirty shr 21) and 0xe) or 0x30c00000,
         356,
      )
   } else {
      host.skipToGroupEnd()
   }
   // endRestartGroup can return null, and in that case no restart object is stored. Otherwise the
   // scope keeps the original changed value together with every argument, so a later restart can
   // recompose with the same inputs.
   val scope: RestartScope? = host.endRestartGroup()
   if (scope != null) {
      scope.block = ScoreButtonRestart(
         highlighted,
         keyEnabled,
         focusTarget,
         previousTarget,
         nextTarget,
         onFocused,
         onKeyAction,
         onClick,
         changed,
      )
   }
}

/**
 * Registers previousTarget and nextTarget as the previous and next focus neighbours on the editor
 * it receives.
 */
private fun `FootballScoreButton$lambda$531$lambda$530`(
   previousTarget: FocusTarget,
   nextTarget: FocusTarget,
   properties: FocusPropertiesEditor,
): UnitValue {
   properties.linkPrevious(previousTarget)
   properties.linkNext(nextTarget)
   return UnitValue.INSTANCE
}

private fun `FootballScoreButton$lambda$533$lambda$532`(onFocused: Callback, state: FocusInfo): UnitValue {
   // onFocused fires only when focus arrives, not when it leaves. The cast assumes that
   // FocusInfoImpl is the runtime type of the state.
   if ((state as FocusInfoImpl).isFocused()) {
      onFocused.invoke()
   }
   return UnitValue.INSTANCE
}

/**
 * This is the restart entry for FootballScoreButton. It re-enters the composable with the saved
 * arguments.
 */
private fun `FootballScoreButton$lambda$534`(
   highlighted: Boolean,
   keyEnabled: Boolean,
   focusTarget: FocusTarget,
   previousTarget: FocusTarget,
   nextTarget: FocusTarget,
   onFocused: Callback,
   onKeyAction: Callback,
   onClick: Callback,
   changed: Int,
   composer: ComposeHost,
   force: Int,
): UnitValue {
   // OR-ing 1 into changed sets bit 0 before Bits.updateChangedFlags runs. Bit 0 reaches
   // host.shouldExecute as its first argument, so the restarted call is flagged to run its body.
   FootballScoreButton(
      highlighted,
      keyEnabled,
      focusTarget,
      previousTarget,
      nextTarget,
      onFocused,
      onKeyAction,
      onClick,
      composer,
      Bits.updateChangedFlags(changed or 1),
   )
   return UnitValue.INSTANCE
}

private fun FootballScoreOverlay(
   matches: List<CacheFlag>,
   selectedIndex: Int,
   isLoading: Boolean,
   containsSelectedLeague: Boolean,
   modifier: UiModifier?,
   composer: ComposeHost,
   changed: Int,
   defaults: Int,
) {
   val host = composer as ComposeHostImpl
   host.startRestartGroup(1329006347)
   var dirty: Int
   // The groups are matches (6), selectedIndex (0x30), isLoading (0x180), containsSelectedLeague
   // (0xc00) and modifier (0x6000). With all five unchanged they sum to 2+16+128+1024+8192 = 9362,
   // the value the skip test below compares against.
   if ((changed and 6) == 0) {
      dirty = (if (host.changedInstance(matches)) 4 else 2) or changed
   } else {
      dirty = changed
   }
   if ((changed and 0x30) == 0) {
      dirty = dirty or (if (host.changedInt(selectedIndex)) 32 else 16)
   }
   if ((changed and 0x180) == 0) {
      dirty = dirty or (if (host.changedFlag(isLoading)) 256 else 128)
   }
   if ((changed and 0xc00) == 0) {
      dirty = dirty or (if (host.changedFlag(containsSelectedLeague)) 2048 else 1024)
   }
   // Bit 0x10 of defaults marks modifier as omitted by the caller. In that case the parameter's
   // value is ignored and ModifierCompanion.INSTANCE is substituted inside the body.
   val modifierDefault = defaults and 0x10
   var resolvedModifier: UiModifier?
   if (modifierDefault != 0) {
      // For a defaulted modifier both bits 8192 and 16384 are set. Because 8192 is the bit that
      // the 0x2493 mask checks, an omitted modifier never stops the call from being skipped.
      dirty = dirty or 0x6000
      resolvedModifier = modifier
   } else if ((changed and 0x6000) == 0) {
      resolvedModifier = modifier
      dirty = dirty or (if (host.changed(modifier)) 16384 else 8192)
   } else {
      resolvedModifier = modifier
   }
   if (host.shouldExecute(dirty and 1, (dirty and 0x2493) != 9362)) {
      val base: ModifierCompanion = ModifierCompanion.INSTANCE
      if (modifierDefault != 0) {
         resolvedModifier = base
      }
      val selectedMatch: CacheFlag?
      if (!matches.isEmpty()) {
         selectedMatch = matches.get(MathUtils.clamp(selectedIndex, 0, matches.size - 1))
      } else {
         selectedMatch = null
      }
      // The outer box is 270 wide with 4 of padding on both axes, and its children are aligned to
      // the top-end corner.
      val boxModifier: UiModifier = ModifierExtensions.padding(SizeFactory.width(resolvedModifier, 270.0f), 4.0f, 4.0f)
      val policy: LayoutPolicy = BoxPolicies.policy(AlignmentFactory.TOP_END, false)
      val hashCode = host.compoundKeyHash.hashCode()
      val locals: LocalValues = host.currentLocals()
      val materialized: UiModifier = ModifierExtensions.materialize(host, boxModifier)
      val factory: NodeFactory = ComposeNodeCompanion.factory
      // The node is created on insertion and reused otherwise. Its setters then apply the policy,
      // locals, key hash, update and modifier in that order, and endGroup(true) at the end closes
      // the node.
      host.startNode()
      if (host.inserting) {
         host.createNode(factory)
      } else {
         host.useNode()
      }
      val setPolicy: NodeSetter = ComposeNodeCompanion.setPolicy
      ResultChecks.applySetter(host, setPolicy, policy)
      val setLocals: NodeSetter = ComposeNodeCompanion.setLocals
      ResultChecks.applySetter(host, setLocals, locals)
      val setHash: NodeSetter = ComposeNodeCompanion.setHash
      ResultChecks.applyHash(host, hashCode, setHash)
      val update: ComposeSetter = ComposeNodeCompanion.update
      ResultChecks.applyUpdate(host, update)
      val setModifier: NodeSetter = ComposeNodeCompanion.setModifier
      ResultChecks.applySetter(host, setModifier, materialized)
      // The branch order sets the priority: loading hides any match, and the empty message appears
      // only when the overlay is not loading and there is no match. Each branch sits in its own
      // replace group with a distinct key, so switching states swaps the content instead of
      // reusing the previous branch's slots.
      if (isLoading) {
         host.startReplaceGroup(-1136562245)
         val loadingModifier: UiModifier = SizeFactory.height(SizeFactory.fillMaxWidth(base, 1.0f), 76.0f)
         val loadingPolicy: LayoutPolicy = BoxPolicies.policy(AlignmentFactory.CENTER, false)
         val loadingHash = host.compoundKeyHash.hashCode()
         val loadingLocals: LocalValues = host.currentLocals()
         val loadingMaterialized: UiModifier = ModifierExtensions.materialize(host, loadingModifier)
         host.startNode()
         if (host.inserting) {
            host.createNode(factory)
         } else {
            host.useNode()
         }
         ResultChecks.applySetter(host, setPolicy, loadingPolicy)
         ResultChecks.applySetter(host, setLocals, loadingLocals)
         NodeHelpers.setHashAndUpdate(loadingHash, host, setHash, host, update)
         ResultChecks.applySetter(host, setModifier, loadingMaterialized)
         ProgressIndicators.circular(
            SizeFactory.size(base, 26.0f),
            ColorUtils.argb(4280411862L),
            3.0f,
            0L,
            0,
            0.0f,
            host,
            438,
            56,
         )
         // The first endGroup(true) closes the inner 76-high centered box node. The second,
         // endGroup(false), closes the replace group that was opened for the loading branch.
         host.endGroup(true)
         host.endGroup(false)
      } else if (selectedMatch != null) {
         host.startReplaceGroup(-1136074491)
         FootballMatchMiniCard(selectedMatch, host, 0)
         host.endGroup(false)
      } else {
         // footballEmptyText picks the message from containsSelectedLeague alone.
         host.startReplaceGroup(-1135939021)
         val text: String = footballEmptyText(containsSelectedLeague)
         val color: Long = ColorUtils.argb(4292272613L)
         val fontSize: Long = ResultChecks.sp(10)
         val weight: Weights = Weights.Message
         TextComposable.text(
            text,
            ModifierExtensions.paddingWithDefaults(base, 0.0f, 16.0f, 1),
            color,
            fontSize,
            weight,
            0L,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            host,
            1597872,
            0,
            262056,
         )
         host.endGroup(false)
      }
      // This closes the outer box node opened above, after whichever branch ran.
      host.endGroup(true)
   } else {
      host.skipToGroupEnd()
   }
   // resolvedModifier is saved together with the original defaults. A restart therefore still sees
   // the default bit and substitutes INSTANCE again.
   val scope: RestartScope? = host.endRestartGroup()
   if (scope != null) {
      scope.block = ScoreOverlayRestart(
         matches,
         selectedIndex,
         isLoading,
         containsSelectedLeague,
         resolvedModifier,
         changed,
         defaults,
         1,
      )
   }
}

/**
 * This is the restart entry for FootballScoreOverlay. It forces bit 0 in the same way the score
 * button's entry does.
 */
private fun `FootballScoreOverlay$lambda$575`(
   matches: List<CacheFlag>,
   selectedIndex: Int,
   isLoading: Boolean,
   containsSelectedLeague: Boolean,
   modifier: UiModifier?,
   changed: Int,
   defaults: Int,
   composer: ComposeHost,
   force: Int,
): UnitValue {
   FootballScoreOverlay(
      matches,
      selectedIndex,
      isLoading,
      containsSelectedLeague,
      modifier,
      composer,
      Bits.updateChangedFlags(changed or 1),
      defaults,
   )
   return UnitValue.INSTANCE
}

/**
 * Shows a horizontally centered column with a 34-size logo or a lettered placeholder, a 4-high
 * spacer, and the team name underneath.
 */
private fun FootballTeamMini(
   name: String,
   logoUrl: String,
   modifier: UiModifier?,
   composer: ComposeHost,
   changed: Int,
   defaults: Int,
) {
   val host = composer as ComposeHostImpl
   host.startRestartGroup(-304183370)
   var dirty: Int
   if ((changed and 6) == 0) {
      dirty = (if (host.changed(name)) 4 else 2) or changed
   } else {
      dirty = changed
   }
   if ((changed and 0x30) == 0) {
      dirty = dirty or (if (host.changed(logoUrl)) 32 else 16)
   }
   // Bit 4 of defaults marks modifier as omitted. Its group at 0x180 is then filled with both 128
   // and 256, so the 0x93 skip test treats it as unchanged.
   val modifierDefault = defaults and 4
   var resolvedModifier: UiModifier?
   if (modifierDefault != 0) {
      dirty = dirty or 0x180
      resolvedModifier = modifier
   } else if ((changed and 0x180) == 0) {
      resolvedModifier = modifier
      dirty = dirty or (if (host.changed(modifier)) 256 else 128)
   } else {
      resolvedModifier = modifier
   }
   // With name, logoUrl and modifier all unchanged, the masked value is 2+16+128 = 146, and a
   // match means the body is skipped.
   if (host.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
      val base: ModifierCompanion = ModifierCompanion.INSTANCE
      if (modifierDefault != 0) {
         resolvedModifier = base
      }
      val alignment: HorizontalAlign = AlignmentFactory.CENTER_HORIZONTALLY
      val columnPolicy: ColumnPolicy = ColumnPolicies.columnPolicy(ModifierExtensions.DEFAULT_ARRANGEMENT, alignment, host, 48)
      val hashCode = host.compoundKeyHash.hashCode()
      val locals: LocalValues = host.currentLocals()
      val materialized: UiModifier = ModifierExtensions.materialize(host, resolvedModifier)
      val factory: NodeFactory = ComposeNodeCompanion.factory
      host.startNode()
      if (host.inserting) {
         host.createNode(factory)
      } else {
         host.useNode()
      }
      val setPolicy: NodeSetter = ComposeNodeCompanion.setPolicy
      ResultChecks.applySetter(host, setPolicy, columnPolicy)
      val setLocals: NodeSetter = ComposeNodeCompanion.setLocals
      ResultChecks.applySetter(host, setLocals, locals)
      val setHash: NodeSetter = ComposeNodeCompanion.setHash
      ResultChecks.applyHash(host, hashCode, setHash)
      val update: ComposeSetter = ComposeNodeCompanion.update
      ResultChecks.applyUpdate(host, update)
      val setModifier: NodeSetter = ComposeNodeCompanion.setModifier
      ResultChecks.applySetter(host, setModifier, materialized)
      // A blank logoUrl, including one made only of whitespace, falls through to the placeholder
      // instead of requesting an image.
      if (!StringUtils.isBlank(logoUrl)) {
         host.startReplaceGroup(1410697191)
         // The arguments come in the order logoUrl then name, so the flags swap the two groups.
         // (dirty shr 3) and 0xe moves logoUrl's bits 4–6 to bits 1–3, and (dirty shl 3) and 0x70
         // moves name's bits 1–3 to bits 4–6.
         RemoteImages.image(
            logoUrl,
            name,
            SizeFactory.size(base, 34.0f),
            ScaleModes.DEFAULT,
            host,
            ((dirty shr 3) and 0xe) or 0x180180 or ((dirty shl 3) and 0x70),
            4024,
         )
         host.endGroup(false)
      } else {
         // Placeholder circle with the team's first letter when there is no logo.
         host.startReplaceGroup(1410926281)
         val placeholderModifier: UiModifier = SizeFactory.size(base, 34.0f)
         val placeholderPolicy: LayoutPolicy = BoxPolicies.policy(AlignmentFactory.CENTER, false)
         val placeholderHash = host.compoundKeyHash.hashCode()
         val placeholderLocals: LocalValues = host.currentLocals()
         val placeholderMaterialized: UiModifier = ModifierExtensions.materialize(host, placeholderModifier)
         host.startNode()
         if (host.inserting) {
            host.createNode(factory)
         } else {
            host.useNode()
         }
         ResultChecks.applySetter(host, setPolicy, placeholderPolicy)
         ResultChecks.applySetter(host, setLocals, placeholderLocals)
         NodeHelpers.setHashAndUpdate(placeholderHash, host, setHash, host, update)
         ResultChecks.applySetter(host, setModifier, placeholderMaterialized)
         // The name is trimmed before StringUtils.take cuts it, so leading spaces are not counted.
         // Upper-casing uses Locale.ROOT, so the letter does not depend on the device's language
         // settings.
         val text: String = StringUtils.take(1, StringUtils.trim(name).toString()).uppercase(Locale.ROOT)
         TextComposable.text(
            text,
            null,
            ColorStop.CONTENT,
            ResultChecks.sp(11),
            Weights.Black,
            0L,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            host,
            1597824,
            0,
            262058,
         )
         // endGroup(true) closes the placeholder box node, and endGroup(false) then closes its
         // replace group.
         host.endGroup(true)
         host.endGroup(false)
      }
      MathUtils.spacer(host, SizeFactory.height(base, 4.0f))
      val color: Long = ColorUtils.argb(4293981943L)
      val fontSize: Long = ResultChecks.sp(9)
      val lineHeight: Long = ResultChecks.sp(10)
      // (dirty and 0xe) passes name's change group unshifted, because name is also the first
      // argument of this text call.
      TextComposable.text(
         name,
         null,
         color,
         fontSize,
         Weights.Caption,
         0L,
         null,
         lineHeight,
         2,
         false,
         1,
         0,
         null,
         host,
         (dirty and 0xe) or 0x186180,
         25008,
         239530,
      )
      host.endGroup(true)
   } else {
      host.skipToGroupEnd()
   }
   val scope: RestartScope? = host.endRestartGroup()
   if (scope != null) {
      // The restart keeps resolvedModifier and the original defaults, so a default modifier is
      // resolved the same way again.
      scope.block = TeamMiniRestart(name, logoUrl, resolvedModifier, changed, defaults, 2)
   }
}

/**
 * This is the restart entry for FootballTeamMini. It sets bit 0 of changed before
 * Bits.updateChangedFlags runs.
 */
private fun `FootballTeamMini$lambda$591`(
   name: String,
   logoUrl: String,
   modifier: UiModifier?,
   changed: Int,
   defaults: Int,
   composer: ComposeHost,
   force: Int,
): UnitValue {
   FootballTeamMini(name, logoUrl, modifier, composer, Bits.updateChangedFlags(changed or 1), defaults)
   return UnitValue.INSTANCE
}
