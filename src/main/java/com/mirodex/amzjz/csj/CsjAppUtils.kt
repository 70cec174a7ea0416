/*
 * Exposes one manifest flag; Bundle.getBoolean gives false when it is absent.
 */
package com.mirodex.amzjz.csj

import com.mirodex.amzjz.utils.AppGlobals

object CsjAppUtils {

    // 测试配置：清单 meta-data USE_TEST_CONFIG
    fun isUseTestConfig() = AppGlobals.getMetaData().getBoolean("USE_TEST_CONFIG")
}
