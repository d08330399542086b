/*
 * Plays the callback side of protocol negotiation through a reflective InvocationHandler: each
 * call is matched by method name, return type and argument count rather than by a compiled
 * interface. Supported protocols arrive through the constructor. The handler exposes the outcome
 * in the public fields unsupported and selected.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// Answers the protocol negotiation callbacks; any other method is invoked on this handler itself.
public final class ProtocolSelectorHandler implements InvocationHandler {
    /**
     * Supported protocols, returned as the same list object from protocols() and searched during
     * selection. Its first entry is the fallback, so it must not be empty when no offered protocol
     * matches.
     */
    public final ArrayList protocols;
    public boolean unsupported;
    public String selected;

    public ProtocolSelectorHandler(ArrayList protocols) {
        this.protocols = protocols;
    }

    @Override
    public final Object invoke(Object obj, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        // Reflective proxies pass null for no-argument calls; an empty array keeps the length
        // checks and Arrays.copyOf below working.
        if (args == null) {
            args = new Object[0];
        }
        String name = method.getName();
        Class<?> returnType = method.getReturnType();
        if (sr1.r(name, "supports") && sr1.r(Boolean.TYPE, returnType)) {
            return Boolean.TRUE;
        }
        if (sr1.r(name, "unsupported") && sr1.r(Void.TYPE, returnType)) {
            this.unsupported = true;
            return null;
        }
        if (sr1.r(name, "protocols") && args.length == 0) {
            return this.protocols;
        }
        // A selection call whose single argument is not a List skips this block and reaches the
        // reflective invoke at the end.
        if ((sr1.r(name, "selectProtocol") || sr1.r(name, "select")) && String.class.equals(returnType) && args.length == 1) {
            Object argument = args[0];
            if (argument instanceof List) {
                List list = (List) argument;
                ArrayList arrayList = this.protocols;
                // First offered protocol that is also supported, else the first supported one.
                int lastIndex = list.size() - 1;
                // With offered [h2, http/1.1] and supported [http/1.1], index 0 misses and index 1
                // returns http/1.1. An empty offer gives lastIndex -1 and goes straight to the
                // fallback.
                if (lastIndex >= 0) {
                    int index = 0;
                    while (true) {
                        String protocol = (String) list.get(index);
                        if (arrayList.contains(protocol)) {
                            this.selected = protocol;
                            return protocol;
                        }
                        if (index == lastIndex) {
                            break;
                        }
                        index++;
                    }
                }
                String fallback = (String) arrayList.get(0);
                this.selected = fallback;
                return fallback;
            }
        }
        if ((sr1.r(name, "protocolSelected") || sr1.r(name, "selected")) && args.length == 1) {
            Object selection = args[0];
            this.selected = (String) selection;
            return null;
        }
        // Object methods such as hashCode run on the handler itself; a method the handler's class
        // does not declare makes Method.invoke throw IllegalArgumentException.
        return method.invoke(this, Arrays.copyOf(args, args.length));
    }
}
