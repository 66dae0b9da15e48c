// Stand-in for the commons-codec Base64 codec under its renamed name (a.a.a.a.a.a_2), handing on to
// java.util.Base64: a(bytes) = decode (skipping line breaks and other bytes outside the alphabet,
// as commons-codec does), b(bytes) = encode on one line.
package a.a.a.a.a;

import java.util.Base64;

public class a_2 {
    public byte[] a(byte[] data) {
        return Base64.getMimeDecoder().decode(data);
    }

    public byte[] b(byte[] data) {
        return Base64.getEncoder().encode(data);
    }
}
