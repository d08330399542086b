/*
 * Abstract holder base that exposes a shared default flags constant of zero.
 */
package unnamed;

public abstract class BaseFlagsHolder extends HolderBase implements HolderContract {
	public static final int DEFAULT_FLAGS;

	static {
		DEFAULT_FLAGS = 0;
	}
}
