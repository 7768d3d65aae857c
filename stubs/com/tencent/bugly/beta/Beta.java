// Stand-in for a crash-report SDK's upgrade module (not served by any registry): the activities
// that may show an upgrade prompt.
package com.tencent.bugly.beta;

import java.util.ArrayList;
import java.util.List;

public class Beta {
    public static List<Class<?>> canShowUpgradeActs = new ArrayList<>();
}
