/*
 * Creates the chooser dialog with the context wrapped in the AppCompat dialog theme, and also
 * passes that same theme resource to the dialog.
 */
package unnamed;

import android.content.Context;
import android.view.ContextThemeWrapper;

public final class DialogThemeFactory extends ChooserDialogFragment {
   @Override
   public final ChooserDialog createChooserDialog(Context context) {
      // Throws NullPointerException for a null context before anything is built.
      context.getClass();
      ContextThemeWrapper wrapper = new ContextThemeWrapper(context, com.velnonex.app.R.style.Theme_AppCompat_Dialog);
      return new ChooserDialog(wrapper, com.velnonex.app.R.style.Theme_AppCompat_Dialog);
   }
}
