/*
 * Forwards a composition call to one of five render functions chosen by kind, passing the stored
 * item set, the content owner, the composer and the flags with bit 0 set. kind 0 and 1 go to
 * ItemRenderers, 2 to ActionRenderer, 3 to ChipRenderer.renderStart, and every other value to
 * ChipRenderer.render.
 */
package unnamed;

public final class ProxyComposable implements oh1 {
    public final int kind;
    public final ItemSet state;
    public final ContentOwner content;
    public final int flags;

    public ProxyComposable(ItemSet arrangement, ContentOwner contentOwner, int n, int n2) {
        this.kind = n2;
        this.state = arrangement;
        this.content = contentOwner;
        this.flags = n;
    }

    @Override
    public final Object g(Object object, Object object2) {
        switch (this.kind) {
            default: {
                pe0 composer = (pe0)object;
                // flags | 1 sets bit 0 before i52.D is applied; for example, flags 6 passes 7.
                ChipRenderer.render(this.state, this.content, composer, i52.D(this.flags | 1));
                return tr4.a;
            }
            case 3: {
                pe0 composer = (pe0)object;
                ChipRenderer.renderStart(this.state, this.content, composer, i52.D(this.flags | 1));
                return tr4.a;
            }
            case 2: {
                pe0 composer = (pe0)object;
                ActionRenderer.render(this.state, this.content, composer, i52.D(this.flags | 1));
                return tr4.a;
            }
            case 1: {
                pe0 composer = (pe0)object;
                ItemRenderers.renderSecond(this.state, this.content, composer, i52.D(this.flags | 1));
                return tr4.a;
            }
            case 0: {
                pe0 composer = (pe0)object;
                ItemRenderers.renderFirst(this.state, this.content, composer, i52.D(this.flags | 1));
                return tr4.a;
            }
        }
    }
}
