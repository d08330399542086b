/*
 * A property getter whose selectorType picks the input type: 0 reads a ValueHolder's value, 1
 * reads an ItemModel's label, and any other value tests whether a PrefetchRequest is done.
 */
package unnamed;

public final class PropertySelector implements Function1 {
    public final int selectorType;

    public PropertySelector(int selectorType) {
        this.selectorType = selectorType;
    }

    @Override
    public final Object invoke(Object source) {
        Object result;

        switch (selectorType) {
            case 0:
                result = ((ValueHolder)source).value;
                break;
            case 1:
                result = ((ItemModel)source).label;
                break;
            default:
                {
                    PrefetchRequest request = (PrefetchRequest)source;
                    request.getClass();

                    // The result is true only when the request's key is not in PageLoader.inFlight
                    // and its status equals PageLoader.loadedStatus; a loaded request that is
                    // still in flight gives false.
                    boolean isLoading = PageLoader.inFlight.contains(request.key);

                    boolean isReady = request.status == PageLoader.loadedStatus;

                    result = !isLoading && isReady;
                    break;
                }
        }

        return result;
    }
}
