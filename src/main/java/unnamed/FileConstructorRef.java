/*
 * Function reference to the File(String) constructor, shared through INSTANCE; apply turns a path
 * string into a new File.
 */
package unnamed;

import java.io.File;

// Classe : FileConstructorRef
public final class FileConstructorRef extends ReferenceBase implements UnaryFunction {
    public static final FileConstructorRef INSTANCE = new FileConstructorRef(1, File.class, "<init>", "<init>(Ljava/lang/String;)V", 0);

    public FileConstructorRef(int i, Class ownerKClass, String str, String signature, int flags) {
        super(i, ownerKClass, str, signature, flags);
    }

    @Override
    public final Object apply(Object obj) {
        // A non-String argument throws ClassCastException, and a null one makes the File
        // constructor throw NullPointerException.
        return new File((String) obj);
    }
}
