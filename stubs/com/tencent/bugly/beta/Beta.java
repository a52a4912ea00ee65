/** Stand-in for Bugly's Beta (com.tencent.bugly.beta): its settings are kept, and no upgrade is ever offered. */
package com.tencent.bugly.beta;

import java.util.ArrayList;
import java.util.List;

public class Beta {
    public static int upgradeDialogLayoutId;
    public static long initDelay;
    public static List<Class<?>> canShowUpgradeActs = new ArrayList<>();

    /** There is never an upgrade, so this shows nothing. */
    public static void checkUpgrade() {
    }
}
