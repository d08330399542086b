package unnamed;

import androidx.compose.runtime.Composer;

import com.velnonex.app.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The root content that MainActivity sets: kind 1 is the activity's whole screen. */
public final class ContentFactory implements Function2<Composer, Integer, Unit> {
    public final MainActivity activity;
    public final int kind;

    public ContentFactory(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            RootContentKt.RootContent(this.activity, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
