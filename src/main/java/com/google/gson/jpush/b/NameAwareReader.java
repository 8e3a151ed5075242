/*
 * Overrides a(a_2) from u_2 to move a reader's cached code field i from one value to another, or
 * to fail with a built message. At class load, a static block runs each of four stored strings
 * through a character XOR and keeps the results, in order, as the fragments of that failure
 * message.
 */
package com.google.gson.jpush.b;

import com.google.gson.jpush.internal.a.h_2;
import com.google.gson.jpush.internal.u_2;

final class NameAwareReader extends u_2 {
    private static final String[] messages;

    static {
        String[] encoded = {"", "", "", ""};
        String[] decoded = new String[encoded.length];
        // Decoded entries keep their positions, and the exception text below uses them by index 0
        // to 3.
        for (int index = 0; index < encoded.length; index++) {
            decoded[index] = decode(encoded[index]);
        }
        messages = decoded;
    }

    // XORs each character with a key that repeats every five positions
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int position = 0;
        do {
            int mask;
            switch (position % 5) {
                case 0:
                    mask = 110;
                    break;
                case 1:
                    mask = 83;
                    break;
                case 2:
                    mask = 97;
                    break;
                case 3:
                    mask = 76;
                    break;
                default:
                    mask = 115;
                    break;
            }
            chars[position] = (char) (mask ^ chars[position]);
            position++;
        } while (position < chars.length);
        // Interning lets equal decoded strings share one pooled instance.
        return new String(chars).intern();
    }

    @Override
    public final void a(a_2 reader) {
        // For h_2 readers, o() handles this step and the code mapping below is skipped.
        if (reader instanceof h_2) {
            ((h_2) reader).o();
            return;
        }
        // A zero in i means no code is cached yet, so access$5200 is called to obtain one.
        int peeked = reader.i;
        if (peeked == 0) {
            peeked = a_2.access$5200(reader);
        }
        // Only three codes are accepted, each rewritten into i: 13 becomes 9, 12 becomes 8 and 14
        // becomes 10.
        if (peeked == 13) {
            reader.i = 9;
        } else if (peeked == 12) {
            reader.i = 8;
        } else if (peeked == 14) {
            reader.i = 10;
        } else {
            // Any other code fails; the message interleaves the decoded fragments with reader.f(),
            // access$5300, reader.u() and reader.q().
            throw new IllegalStateException(new StringBuilder(messages[2]).append(reader.f()).append(messages[1])
                    .append(a_2.access$5300(reader)).append(messages[0]).append(reader.u()).append(messages[3])
                    .append(reader.q()).toString());
        }
    }
}
