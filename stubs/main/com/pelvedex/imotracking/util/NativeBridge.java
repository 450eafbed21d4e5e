// Stand-in for the ImoTracking SDK's native signer: a SHA-256 of the package and the report's fields.
package com.pelvedex.imotracking.util;

import android.content.Context;

import org.apache.commons.codec.digest.DigestUtils;

public class NativeBridge {
    public static String fullHash(Context context, String... values) {
        return DigestUtils.sha256Hex(context.getPackageName() + "|" + String.join("|", values));
    }
}
