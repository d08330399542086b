/*
 * Decides, per class, how observer callbacks are adapted and caches the answer: kind 2 with a list
 * of adapter constructors in adapterSources, or kind 1 otherwise. A class's own generated adapter
 * is found by name through reflection. Failing that, and when ObserverMethodCache reports no
 * callback methods, the constructor lists of its AdaptableObserver superclass and interfaces are
 * merged, each resolved recursively through the same cache. instantiate then builds an adapter
 * from one of those constructors for a given observer.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public abstract class GeneratedAdapterRegistry {
    /**
     * Maps each class to kind 1 or 2. It is filled on every exit of getAdapterKind, so each class
     * is resolved only once.
     */
    public static final HashMap adapterKinds = new HashMap<>();
    /**
     * Maps each class to its adapter constructors; entries exist only for classes of kind 2.
     */
    public static final HashMap adapterSources = new HashMap<>();

    public static void instantiate(Constructor constructor, AdaptableObserver observer) {
        try {
            Casts.fail(constructor.newInstance(observer));
            throw null;
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InstantiationException e2) {
            throw new RuntimeException(e2);
        } catch (InvocationTargetException e3) {
            throw new RuntimeException(e3);
        }
    }

    // Returns 2 when adapter constructors were collected for the class, otherwise 1.
    public static int getAdapterKind(Class cls) {
        HashMap kinds = adapterKinds;
        Integer num = (Integer) kinds.get(cls);
        if (num != null) {
            return num.intValue();
        }
        int i = 1;
        // Classes without a canonical name, such as anonymous or local classes, keep kind 1.
        if (cls.getCanonicalName() != null) {
            List ownConstructors = null;
            Constructor constructor;
            try {
                Package pkg = cls.getPackage();
                String canonicalName = cls.getCanonicalName();
                String packageName = pkg != null ? pkg.getName() : "";
                if (!packageName.isEmpty()) {
                    // Example: canonical name "a.b.Outer.Inner" in package "a.b" becomes
                    // "Outer_Inner_LifecycleAdapter" and is loaded as
                    // "a.b.Outer_Inner_LifecycleAdapter".
                    canonicalName = canonicalName.substring(packageName.length() + 1);
                }
                String adapterName = Numbers.replace(canonicalName, ".", "_").concat("_LifecycleAdapter");
                constructor = Class.forName(!packageName.isEmpty() ? packageName + "." + adapterName : adapterName)
                        .getDeclaredConstructor(cls);
                if (!constructor.isAccessible()) {
                    constructor.setAccessible(true);
                }
            } catch (ClassNotFoundException unused) {
                constructor = null;
            } catch (NoSuchMethodException e) {
                throw new RuntimeException(e);
            }
            HashMap sources = adapterSources;
            if (constructor != null) {
                sources.put(cls, CollectionUtils2.singletonList(constructor));
                i = 2;
            } else {
                if (!ObserverMethodCache.shared.hasCallbackMethods(cls)) {
                    Class superclass = cls.getSuperclass();
                    if (superclass != null && AdaptableObserver.class.isAssignableFrom(superclass)) {
                        // Any AdaptableObserver supertype of kind 1 makes this class kind 1 as
                        // well, and that result is cached before returning.
                        if (getAdapterKind(superclass) == 1) {
                            kinds.put(cls, Integer.valueOf(i));
                            return i;
                        }
                        ownConstructors = new ArrayList((Collection) sources.get(superclass));
                    }
                    ArrayCursor interfaces = Navigator.iterate(cls.getInterfaces());
                    while (interfaces.hasNext()) {
                        Class iface = (Class) interfaces.next();
                        if (iface != null && AdaptableObserver.class.isAssignableFrom(iface)) {
                            if (getAdapterKind(iface) == 1) {
                                kinds.put(cls, Integer.valueOf(i));
                                return i;
                            }
                            if (ownConstructors == null) {
                                ownConstructors = new ArrayList();
                            }
                            ownConstructors.addAll((Collection) sources.get(iface));
                        }
                    }
                    // ownConstructors stays null when no AdaptableObserver supertype exists, which
                    // leaves kind 1.
                    if (ownConstructors != null) {
                        sources.put(cls, ownConstructors);
                        i = 2;
                    }
                }
            }
        }
        kinds.put(cls, Integer.valueOf(i));
        return i;
    }
}
