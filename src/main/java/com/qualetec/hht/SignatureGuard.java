/*
 * Compares the hash code of the app's first signing certificate, in character form, with a fixed
 * value; on mismatch it posts a process exit to the main looper, so the call returns at once and
 * the app ends seconds later.
 */
package com.qualetec.hht;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;

public class SignatureGuard {
    // Exits the process after a random 2-6 second delay when the signing certificate's hash does not match the expected one.
    public static void enforceSignature(Context context) {
        Signature[] sigs = null;
        // Any lookup failure leaves sigs null, which skips the check.
        try {
            sigs = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES)
                    .signatures;
        } catch (Exception e) { }
        if (sigs != null && sigs[0] != null) {
            String sig = sigs[0].toCharsString();
            if (sig != null && sig.hashCode() != Integer.valueOf("1064545897").intValue()) {
                Handler h = new Handler(Looper.getMainLooper());
                // nextInt(5) yields 0 to 4, so t is 2 to 6.
                int t = new Random().nextInt(5) + 2;
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        System.exit(0);
                    }
                }, t * 1000);
            }
        }
    }
}
