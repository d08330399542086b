/*
 * Wraps a platform InputContentInfo behind the InputContentInfoImpl interface, passing
 * description, content URI, link URI and permission requests straight through to it. An instance
 * is built either from the three values the platform constructor takes or from an existing object,
 * and getInfo hands that same object back.
 */
package unnamed;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class InputContentWrapper implements InputContentInfoImpl {
   public final InputContentInfo inputContentInfo;

   public InputContentWrapper(Uri uri, ClipDescription clipDescription, Uri uri2) {
      this.inputContentInfo = new InputContentInfo(uri, clipDescription, uri2);
   }

   @Override
   public final ClipDescription getDescription() {
      return this.inputContentInfo.getDescription();
   }

   @Override
   public final Object getInfo() {
      return this.inputContentInfo;
   }

   @Override
   public final Uri getContentUri() {
      return this.inputContentInfo.getContentUri();
   }

   @Override
   public final void requestPermission() {
      this.inputContentInfo.requestPermission();
   }

   @Override
   public final Uri getLinkUri() {
      return this.inputContentInfo.getLinkUri();
   }

   /**
    * The argument must be an InputContentInfo; any other type fails the cast with
    * ClassCastException.
    */
   public InputContentWrapper(Object info) {
      this.inputContentInfo = (InputContentInfo)info;
   }
}
