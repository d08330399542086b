/*
 * Lets an implementer supply only openStream. Each default filter method wraps this interceptor in
 * a new InterceptorAdapter and hands the same source, chain and int to the InterceptorSupport
 * method for its direction (forward, backward, down or up), returning that method's result.
 */
package unnamed;

public interface Interceptor extends InterceptorNode {
    default int filterForward(SourceContext source, Chain p, int i) {
        return InterceptorSupport.forward(new InterceptorAdapter(this), source, p, i);
    }

    default int filterBackward(SourceContext source, Chain p, int i) {
        return InterceptorSupport.backward(new InterceptorAdapter(this), source, p, i);
    }

    default int filterDown(SourceContext source, Chain p, int i) {
        return InterceptorSupport.down(new InterceptorAdapter(this), source, p, i);
    }

    default int filterUp(SourceContext source, Chain p, int i) {
        return InterceptorSupport.up(new InterceptorAdapter(this), source, p, i);
    }

    SizedSource openStream(StreamScope scope, Chain p, long j);
}
