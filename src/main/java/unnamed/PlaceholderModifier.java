/*
 * Layout modifier whose place step only adds a PlaceModifier built from the current pass to the
 * scope's node list and then finishes the scope. Default is built with arguments 0, 0 and 3.
 */
package unnamed;

public final class PlaceholderModifier extends LayoutModifier {
    public static final PlaceholderModifier Default;

    static {
        PlaceholderModifier instance = new PlaceholderModifier(0, 0, 3);
        Default = instance;
    }

    public PlaceholderModifier(int ints, int objects, int mask) {
        super(ints, objects, mask);
    }

    @Override
    public final void place(LayoutContext context, GraphicsContext graphics, MeasureScope scope, MeasurePass pass, Measurer measurer) {
        scope.addNode(scope.nodes, new PlaceModifier(0, pass));
        scope.finish();
    }
}
