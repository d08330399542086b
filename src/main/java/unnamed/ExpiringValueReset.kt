package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal class ExpiringValueReset(

    private val holder: MutableState<ActiveSessionKey?>
) {

    private var expectedValue: Int = 0

    suspend fun run() {
        // Returns at once when nothing is held.
        var value: ActiveSessionKey? = this.holder.value ?: return
        // The generation is kept so that a value replaced during the 5 s wait survives.
        expectedValue = value.generation
        delay(5000L)
        value = this.holder.value
        // Clear only if the value was not replaced in the meantime
        if (value != null && value.generation == expectedValue) {
            this.holder.value = null
        }
    }
}
