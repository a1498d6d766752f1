/*
 * Process-wide holder of the API environment flag. getApi() picks the test or production base
 * address from the in-memory flag. setTestModel also writes the flag through SPUtils so
 * isLastTestModel can read the earlier choice. The in-memory flag starts false and is never loaded
 * from storage.
 */
package com.syrarex.app.helper;

import com.fast.library.utils.LogUtils;
import com.fast.library.utils.SPUtils;

public class ApiHelper {
    private boolean testModel = false;

    private static ApiHelper instance;

    /**
     * Lazily creates the single instance on the first call and returns that same instance
     * afterwards.
     */
    public static ApiHelper get() {
        if (instance == null) {
            instance = new ApiHelper();
        }
        return instance;
    }

    public boolean isTestModel() {
        return testModel;
    }

    public void setTestModel(boolean testModel) {
        this.testModel = testModel;
        SPUtils.getInstance("europe99_testmodel").putBoolean("lasttestmodel", this.testModel);
    }

    public boolean isLastTestModel() {
        return SPUtils.getInstance("europe99_testmodel").getBoolean("lasttestmodel");
    }

    /**
     * Writes false rather than removing the key, so isLastTestModel reads false afterwards.
     */
    public void clearLastTestModel(){
        SPUtils.getInstance("europe99_testmodel").putBoolean("lasttestmodel", false);
    }

    /**
     * Reads only the in-memory flag, so a value saved in an earlier run has no effect until
     * setTestModel is called.
     */
    public String getApi() {
        if (testModel) {
            //测试环境
            LogUtils.print("当前测试环境");
            return "https://dev.shop-api.example/api";
        } else {
            //正式环境
            LogUtils.print("当前正是环境");
            return "https://www.shop-api.example/api";
        }
    }
}
