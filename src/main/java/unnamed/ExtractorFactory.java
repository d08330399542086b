/*
 * Abstract factory that reports whether it supports a given input and creates an array of
 * extractors for it.
 */
package unnamed;

public abstract class ExtractorFactory {
    public abstract Continuation[] createExtractors(ObjectPool uri);
    public abstract boolean isSupported(ObjectPool uri);
}
