/*
 * A list of byte arrays treated as one contiguous byte sequence, plus static helpers for hex text
 * and big-endian integers. setSeries and clone deep-copy each element, so later changes to the
 * source arrays do not reach the series. getBytes concatenates all parts through merge, and
 * setBytes splits a flat array back into parts, using each existing part's length as the layout.
 * parse turns delimited hex text into arrays, and the static toString turns arrays back into
 * upper-case hex.
 */
package com.zalnerex.copy_protection;

import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;

public class ByteSeries extends ArrayList<byte[]> implements Cloneable {

    public ByteSeries() {
    }

    public ByteSeries(List<byte[]> series) {
        setSeries(series);
    }

    @Override
    public Object clone() {
        ByteSeries clone = (ByteSeries) super.clone();

        // super.clone copies the list shallowly, so the element arrays are shared; setSeries then
        // clears the clone and refills it with copies of this series' arrays.
        clone.setSeries(this);

        return clone;
    }

    public final void setSeries(List<byte[]> series) {
        clear();

        for (byte[] bytes : series) {
            add(Arrays.copyOf(bytes, bytes.length));
        }
    }

    public byte[] getBytes() {
        return merge(this);
    }

    public void setBytes(byte[] bytes) {
        int offset = 0;

        // Parts must already exist. For parts of lengths 2 and 3, the input AABBCCDDEE gives AABB
        // and CCDDEE, and any extra input bytes are dropped. If the input is shorter, copyOfRange
        // pads with zeros, or throws once the offset passes the input's end.
        for (int i = 0; i < size(); i++) {
            byte[] part = get(i);
            int count = part.length;

            set(i, Arrays.copyOfRange(bytes, offset, offset + count));

            offset += count;
        }
    }

    public static List<byte[]> parse(String series, String delimiter)
            throws ParseException {
        List<byte[]> result = new ArrayList<>();
        
        StringTokenizer tokenizer = new StringTokenizer(series, delimiter);
        
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            
            result.add(parse(token));
            
        }

        return result;
    }

    public static byte[] parse(String hex) throws ParseException {
        // An odd length cannot be split into hex pairs, so it is rejected with error offset 0. A
        // pair that is not hex throws NumberFormatException from parseInt instead.
        if (hex.length() % 2 == 1) {
            throw new ParseException(hex, 0);
        }

        int count = hex.length() / 2;
        ByteBuffer buffer = ByteBuffer.allocate(count);

        for (int i = 0; i < count; i++) {
            String pair = hex.substring(i * 2, i * 2 + 2);
            int value = Integer.parseInt(pair, 16);
            buffer.put((byte) value);
        }

        byte[] bytes = Arrays.copyOf(buffer.array(), buffer.position());

        return bytes;
    }

    public static String toString(byte[] bytes) {
        String text = "";

        for (int i = 0; i < bytes.length; i++) {
            int value = bytes[i];

            // Masking with 255 turns a negative byte such as -1 into 255, so it prints as ff
            // rather than ffffffff.
            value = value & 255;

            String str = Integer.toHexString(value);
            if (str.length() == 1) {
                str = "0" + str;
            }

            text += str;
        }

        return text.toUpperCase();
    }

    public static int hashCode(byte[] series) {
        int hash = 1;
        for (int i = 0; i < series.length; i++) {
            // Uses the same formula as Arrays.hashCode for byte arrays: for {1, 2} the hash is
            // 31*(31*1+1)+2 = 994.
            hash = 31 * hash + series[i];
        }
        return hash;
    }

    public static byte[] getBytes(int value, int count) {
        byte[] bytes = new byte[count];

        for (int i = 0; i < count; i++) {
            // Big-endian: the lowest byte goes last, so getBytes(258, 2) yields {1, 2}.
            bytes[count - i - 1] = (byte) ((value >> (i * 8)) & 255);
        }

        return bytes;
    }

    public static int parseInt(byte[] bytes) {
        int value = 0;

        for (int i = bytes.length - 1, power = 0; i >= 0; i--, power++) {
            // Reads big-endian, the inverse of getBytes: {1, 2} gives (1<<8) + 2 = 258.
            value += ((int) bytes[i] & 255) << (power * 8);
        }

        return value;
    }

    public static int parseInt(byte[] bytes, int offset, int length) {
        int value = 0;

        for (int i = length - 1, power = 0; i >= 0; i--, power++) {
            // Same decoding, applied to bytes[offset] through bytes[offset+length-1].
            value += ((int) bytes[offset + i] & 255) << (power * 8);
        }

        return value;
    }

    public static byte[] merge(List<byte[]> series) {
        byte[] bytes = null;
        int count = 0;

        // The first pass sizes the buffer exactly, so the puts below never overflow it.
        for (byte[] s : series) {
            count += s.length;
        }

        ByteBuffer buffer = ByteBuffer.allocate(count);

        for (int i = 0; i < series.size(); i++) {
            bytes = series.get(i);
            buffer.put(bytes, 0, bytes.length);
        }

        if (buffer.hasArray()) {
            bytes = Arrays.copyOf(buffer.array(), buffer.position());
        } else {
            bytes = null;
            throw new RuntimeException("ByteBuffer does not provide access to array().");
        }

        return bytes;
    }

    @Override
    public String toString() {
        String text = "";
        String delimiter = " ";

        for (int i = 0; i < size(); i++) {
            if (i > 0) {
                // Parts are separated by single spaces, giving output such as 0A1B FF.
                text += " ";
            }

            text += toString(get(i));
        }

        return text;
    }

}
