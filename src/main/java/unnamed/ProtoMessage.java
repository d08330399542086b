/*
 * Message type whose single default instance is registered at class load and handed out by
 * dispatch.
 */
package unnamed;

public final class ProtoMessage extends GeneratedBase {
    private static final ProtoMessage DEFAULT_INSTANCE = new ProtoMessage();
    // fields are read through the message schema by name
    private int zzb;
    private int zzd;

    static {
        GeneratedBase.registerDefault(ProtoMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dispatch(int method, GeneratedBase arg) {
        // Codes are shifted down by one. Code 1 yields byte 1, 3 the schema info, 4 a new message,
        // 5 a wrapper around the default and 6 the default itself. Code 2 and any other value end
        // in throw null, which raises a NullPointerException.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                Object[] fieldInfo = {"", "", varint.BRAND_22};
                ProtoMessage protoMessage = DEFAULT_INSTANCE;
                return new RawMessageInfo(protoMessage, "", fieldInfo);
            case 3:
                return new ProtoMessage();
            case 4:
                return new ProtoWrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
