/*
 * A final pipeline stage that ignores all its inputs and only marks output complete; the shared
 * INSTANCE is built with 0, 0, 3.
 */
package unnamed;

public final class SinkStage extends StepBase
{
    public static final SinkStage INSTANCE;
    
    public SinkStage(final int first, final int second, final int third) {
        super(first, second, third);
    }
    
    @Override
    public final void execute(final StageContext cx, final StageInput input, final StageOutput output, final StageMetadata metadata, final ItemProvider manager) {
        output.complete();
    }
    
    static {
        INSTANCE = new SinkStage(0, 0, 3);
    }
}
