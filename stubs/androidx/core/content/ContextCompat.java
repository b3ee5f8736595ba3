/*
 * Stand-in for androidx.core's ContextCompat (AndroidX is not served from Maven Central): the
 * permission check hands on to the framework's Context.checkPermission.
 */
package androidx.core.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
