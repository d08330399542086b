/*
 * Composable body with two arguments: when the composer's S check passes, it builds a remembered
 * ContentWrapper around the stored content and padding and hands it, with the stored key and a
 * style read from the composer, to LazyStates.provideLocal; otherwise it only calls V.
 */
package unnamed;

public final class ContentLambda4 implements Function2 {
    public final long key;
    public final PaddingValues params;
    public final ComposableFunction3 content;

    public ContentLambda4(long key, PaddingValues params, ComposableFunction3 content) {
        this.key = key;
        this.params = params;
        this.content = content;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int flags = ((Number) p2).intValue();
        // changed is false only when the low two bits equal 2: flags 2 gives false, while flags 0,
        // 1 or 3 give true.
        boolean changed = (flags & 3) != 2;
        int lowFlag = flags & 1;
        ComposerImpl impl = (ComposerImpl) composer;
        if (impl.S(lowFlag, changed)) {
            // The result of j for LocalKey.INSTANCE must be a LocalHolder; its value becomes the
            // style passed on below.
            ContentStyle style = ((LocalHolder) impl.j(LocalKey.INSTANCE)).value;
            PaddingValues padding = this.params;
            ComposableFunction3 content = this.content;

            ContentOwner owner = DispatchHelper.rememberLambda(
                    417635459,
                    new ContentWrapper(0, content, padding),
                    impl
            );
            LazyStates.provideLocal(key, style, owner, impl, 384);
        } else {
            impl.V();
        }

        return Unit.INSTANCE;
    }
}
