/*
 * Draws the label "+ M3U" in a column, styled by two constructor flags.
 */
package unnamed;

public final class M3uLabelContent implements TriFunction {
   public final boolean useAltColor;
   public final boolean useIconVariant;

   public M3uLabelContent(boolean useAltColor, boolean useIconVariant) {
      this.useAltColor = useAltColor;
      this.useIconVariant = useIconVariant;
   }

   @Override
public final Object invoke(Object scope, Object composerArg, Object changedArg) {
		Composer composer = (Composer)composerArg;
		ColumnScope columnScope = (ColumnScope) scope;
		int changed = (Integer) changedArg;
		columnScope.getClass();
		// The composer decides from the low bit of changed and from whether changed & 0x11 differs
		// from 0x10. Otherwise the group is skipped.
		if (composer.shouldExecute((changed & 0x1), ((changed & 0x11) != 0x10))) {
			// Uses DimColor when useAltColor is set, else WarningColor. The size is 11 dp with
			// useIconVariant, else 12 dp.
			long l = useAltColor ? ServerUiKt.DimColor : ServerUiKt.WarningColor;
			FontWeight fontWeight = FontWeight.LABEL;
			TextUtilsKt.Text("+ M3U", null, l, DimensionUtils.dp(useIconVariant ? 11 : 12), fontWeight, 0L, null, 0L, 0, false, 1, 0, null, composer, 1572870, 24576, 245674);
		} else {
			composer.skipToGroupEnd();
		}
		return Unit.INSTANCE;
	}

}
