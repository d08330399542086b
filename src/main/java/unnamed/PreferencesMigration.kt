/*
 * Calls loadPreferenceStates once with the preferences, the context and six flag states, in a
 * fixed argument order that must match that function's parameters. The block finishes when that
 * suspend call returns. Any exception it throws passes out of invoke unhandled.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class PreferencesMigration(
    val preferences: SharedPreferences,
    val flagOne: MutableState<Boolean>,
    val flagTwo: MutableState<Boolean>,
    val context: Context,
    val flagThree: MutableState<Boolean>,
    val flagFour: MutableState<Boolean>,
    val flagFive: MutableState<Boolean>,
    val flagSix: MutableState<Boolean>,
    val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        loadPreferenceStates(
            preferences,
            flagOne,
            flagTwo,
            context,
            flagThree,
            flagFour,
            flagFive,
            flagSix
        )
    }
}
