/*
 * Encodes bytes as padded Base64 text using the alphabet filled once by the static block. encode
 * maps each 3-byte group to 4 alphabet characters, then handles a trailing 1 or 2 bytes with '='
 * padding so the output length is always a multiple of 4.
 */
package unnamed;

/**
 * Base64 encoder
 */
public abstract class Base642 {

    // Standard Base64 alphabet
    public static final byte[] alphabet;

    static {
        ByteStrings instance = ByteStrings.INSTANCE;
        alphabet = BrushFactory.fromText("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").bytes;

        // URL-safe alphabet, built but not kept
        BrushFactory.fromText("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }

    /**
     * Encode byte array to Base64 string
     */
    public static String encode(byte[] data) {
        // A null input throws NullPointerException here, before any output is allocated.
        data.getClass();
        byte[] inputBytes = data;
        byte[] alpha = alphabet;

        alpha.getClass();

        // Calculate output size - every 3 bytes of input become 4 bytes of output
        int outputSize = 4 * ((inputBytes.length + 2) / 3);
        // Example: 4 input bytes give 4*((4+2)/3)=8 output bytes, 4 for the full group and 4 for
        // the single leftover byte with two pads; empty input gives an empty string.
        byte[] output = new byte[outputSize];

        // Despite its name this is a byte count, the length rounded down to a multiple of 3; for 7
        // bytes it is 6, leaving 1 byte for the tail switch.
        int remainingFullGroups = inputBytes.length - (inputBytes.length % 3);
        int outputIndex = 0;
        int position = 0;

        // Process input in blocks of 3 bytes
        while (position < remainingFullGroups) {
            int firstByte = inputBytes[position] & 0xFF;
            int secondByte = inputBytes[position + 1] & 0xFF;
            position += 3;
            int thirdByte = inputBytes[position - 1] & 0xFF;

            // Each 24-bit group is split into four 6-bit alphabet indexes, highest bits first.
            output[outputIndex++] = alpha[firstByte >> 2];
            output[outputIndex++] = alpha[((firstByte & 0x03) << 4) | (secondByte >> 4)];
            output[outputIndex++] = alpha[((secondByte & 0x0F) << 2) | (thirdByte >> 6)];
            output[outputIndex++] = alpha[thirdByte & 0x3F];
        }

        // Handle remaining bytes
        switch (inputBytes.length - remainingFullGroups) {
            // One leftover byte: its top 6 bits form the first index, its low 2 bits shifted up
            // form the second, and two pads complete the quartet.
            case 1:
                int byteValue = inputBytes[position] & 0xFF;
                output[outputIndex++] = alpha[byteValue >> 2];
                output[outputIndex++] = alpha[(byteValue & 0x03) << 4];
                output[outputIndex++] = '=';
                output[outputIndex++] = '=';
                break;
            // Two leftover bytes: their 16 bits spread over three indexes, the last with its low 2
            // bits zero, then one pad.
            case 2:
                int firstByteValue = inputBytes[position] & 0xFF;
                int secondByteValue = inputBytes[position + 1] & 0xFF;
                output[outputIndex++] = alpha[firstByteValue >> 2];
                output[outputIndex++] = alpha[((firstByteValue & 0x03) << 4) | (secondByteValue >> 4)];
                output[outputIndex++] = alpha[(secondByteValue & 0x0F) << 2];
                output[outputIndex++] = '=';
                break;
        }

        // The array only ever holds alphabet bytes and '='.
        return new String(output, AppCharsets.DEFAULT);
    }
}
