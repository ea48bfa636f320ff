package com.solvato.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

/**
 * Direct buffers in native byte order, as handed to the native audio engine.
 */
public final class BufferUtils {

    private BufferUtils() {
    }

    public static ByteBuffer createByteBuffer(int size) {
        return ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
    }

    public static IntBuffer createIntBuffer(int size) {
        // size counts ints at 4 bytes each, so 256 gives a 1024-byte buffer. A size above
        // Integer.MAX_VALUE / 4 overflows to a negative byte count.
        return createByteBuffer(size * 4).asIntBuffer();
    }

    public static FloatBuffer createFloatBuffer(int size) {
        return createByteBuffer(size * 4).asFloatBuffer();
    }

    /**
     * @return the len bytes from offset on as a string, up to the first zero byte
     */
    public static String readString(ByteBuffer buffer, int offset, int len) {
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            // Absolute gets leave the buffer position unchanged. If offset + len passes the limit,
            // this throws.
            bytes[i] = buffer.get(offset + i);
        }
        int end = 0;
        while (end < len && bytes[end] != 0) {
            end++;
        }
        // Bytes from the first zero on are dropped; for example, a b c 0 x with len 5 gives "abc".
        // Without a zero, all len bytes are used, decoded in the platform default charset.
        return new String(bytes, 0, end);
    }
}
