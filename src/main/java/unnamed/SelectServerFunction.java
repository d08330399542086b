/*
 * A Kotlin function reference that captures a context, preferences and five Compose states. On
 * each call with a CatalogSource it forwards all of them, along with the source, to
 * ServerUiKt.selectIntegratedServer. It passes the same MutableState objects on every call.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class SelectServerFunction extends FunctionReferenceImpl implements Function1 {
   public final Context context;
   public final SharedPreferences preferences;
   public final MutableState serverList;
   public final MutableState selectedServer;
   public final MutableState isLoading;
   public final MutableState errorMessage;
   public final MutableState integratedServer;

   public SelectServerFunction(Context context, SharedPreferences preferences, MutableState serverList, MutableState selectedServer, MutableState isLoading, MutableState errorMessage, MutableState integratedServer) {
      // Arity 1, the owner class, the name and the JVM signature identify the referenced function,
      // and Kotlin uses them for the reference's equality and string form; the signature must
      // match selectIntegratedServer's parameters.
      super(1, ServerUiKt.class, "selectIntegratedServer", "selectIntegratedServer(Landroid/content/Context;Landroid/content/SharedPreferences;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Lunnamed/CatalogSource;)V", 0);
      this.context = context;
      this.preferences = preferences;
      this.serverList = serverList;
      this.selectedServer = selectedServer;
      this.isLoading = isLoading;
      this.errorMessage = errorMessage;
      this.integratedServer = integratedServer;
   }

   @Override
   public final Object invoke(Object value) {
      CatalogSource source = (CatalogSource)value;
      // A null source throws NullPointerException here, before the target is called.
      source.getClass();
      // Returns Unit because the target returns void.
      ServerUiKt.selectIntegratedServer(this.context, this.preferences, this.serverList, this.selectedServer, this.isLoading, this.errorMessage, this.integratedServer, source);
      return Unit.INSTANCE;
   }
}
