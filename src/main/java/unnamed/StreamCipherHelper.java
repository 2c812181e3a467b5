/*
 * Builds a new p(20) engine on every call, initializes it with seed and nonce, and processes
 * buffer from offset for len bytes in place.
 */
package unnamed;

import org.bouncycastle.crypto.engines.f1;
import org.bouncycastle.crypto.engines.p;

 class StreamCipherHelper {

static void xorKeystream(byte[] seed, byte[] nonce, byte[] buffer, int offset, int len) {
    f1 cipher = new p(20);
    cipher.a(true, new KeyWithIv(new KeyParams(seed), nonce));
    cipher.e(buffer, offset, len, buffer, offset);
}
}
