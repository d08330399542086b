package unnamed;

import java.util.Map;

// Layout result with zero size, no alignment lines and nothing to place
public final class EmptyMediaInfo implements LayoutResult {

    @Override
    public final Map alignmentLines() {
        return EmptyMap.INSTANCE;
    }

    @Override
    public final void place() {
    }

    @Override
    public final int getHeight() {
        return 0;
    }

    @Override
    public final int getWidth() {
        return 0;
    }

}
