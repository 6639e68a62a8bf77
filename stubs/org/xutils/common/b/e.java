// Stand-in for the ProGuard name org.xutils.common.b.e under which the app calls xUtils' logger: hands each call on to org.xutils.common.util.LogUtil.
package org.xutils.common.b;

import org.xutils.common.util.LogUtil;

public class e {

    /** LogUtil.d */
    public static void a(String msg) {
        LogUtil.d(msg);
    }

    /** LogUtil.e */
    public static void b(String msg) {
        LogUtil.e(msg);
    }

    /** LogUtil.e with the throwable */
    public static void b(String msg, Throwable tr) {
        LogUtil.e(msg, tr);
    }

    /** LogUtil.i */
    public static void c(String msg) {
        LogUtil.i(msg);
    }
}
