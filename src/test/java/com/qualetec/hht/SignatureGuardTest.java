/*
 * Checks that SignatureGuard.enforceSignature schedules a delayed main-looper task for one
 * signature but not another, by replacing the package's recorded signatures before each call.
 */
package com.qualetec.hht;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignatureGuardTest {
    /**
     * Returns how many milliseconds ahead of now the main looper's next scheduled task falls,
     * after setting the given hex as the package's only signature.
     */
    long delay(String hex) {
        Context c = RuntimeEnvironment.getApplication();
        shadowOf(c.getPackageManager()).getInternalMutablePackageInfo(c.getPackageName()).signatures =
                new Signature[] {new Signature(hex)};
        SignatureGuard.enforceSignature(c);
        return shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
    }

    @Test
    public void exitsOnlyOnForeignSignature() {
        // A negative result means no task is scheduled later than the current uptime.
        assertTrue(delay("0059495874") < 0);
        long d = delay("abcd");
        // The other signature must leave a task due between two and six seconds later.
        assertTrue(d >= 2000 && d <= 6000);
    }
}
