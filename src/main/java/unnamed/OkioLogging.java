/*
 * Holds one shared JDK Logger named okio.Okio, created when the class initializes.
 */
package unnamed;

import java.util.logging.Logger;

public abstract class OkioLogging {
    public static final Logger logger;

    static {
        logger = Logger.getLogger("okio.Okio");
    }
}
