/*
 * Builds one shared BufferPool at class load, giving it a direct buffer only when supported,
 * otherwise null.
 */
package unnamed;

public final class BufferHolder {
    public static final BufferPool shared;

    static {
        BufferPool bufferPool = new BufferPool(9, false);
        bufferPool.buffer = BufferSupport.isDirectSupported() ? bufferPool.allocateDirect() : null;
        shared = bufferPool;
    }
}
