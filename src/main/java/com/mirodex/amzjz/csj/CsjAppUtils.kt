package com.mirodex.amzjz.csj

import com.mirodex.amzjz.utils.AppGlobals

object CsjAppUtils {

    /** 测试配置：清单 meta-data USE_TEST_CONFIG，默认关闭 */
    fun isUseTestConfig() = AppGlobals.getMetaData().getBoolean("USE_TEST_CONFIG")
}
