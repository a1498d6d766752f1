/*
 * Wraps the server's JSON replies: create reads code, data and message, and a code of 0 means
 * success. The parsing helpers read the data part with JsonUtils, and a logged-in user who gets
 * code 30001 is logged out.
 */
package com.syrarex.app.request;

import com.syrarex.app.config.helper.Router;
import com.syrarex.app.config.helper.UserHelper;
import com.syrarex.app.helper.ApiHelper;
import com.caltabex.common.request.ApiResponse;
import com.fast.library.AppHolder;
import com.fast.library.ui.ToastManager;
import com.fast.library.utils.JsonUtils;
import com.fast.library.utils.StringUtils;

import java.util.ArrayList;

public class EuropeResponse extends ApiResponse {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_NEED_LOGIN = 30001;

    @Override
    public ApiResponse convert(String result) {
        return create(result);
    }

    @Override
    public String getApi() {
        return ApiHelper.get().getApi();
    }

    @Override
    public boolean isSuccess() {
        return getCode() == CODE_SUCCESS;
    }

    /**
     * Applies only to a logged-in user with code 30001: it shows the server message, logs the user
     * out and opens the login screen from the current activity. It returns true so the error
     * counts as handled; every other case goes to ApiResponse.
     */
    @Override
    public boolean handleError() {
        if (UserHelper.isLogin()) {
            int code = getCode();
            if (code == CODE_NEED_LOGIN) {
                ToastManager.getInstance().showShort(getMessage());
                UserHelper.loginOut();
                Router.startLogin(AppHolder.getCurrentActivity());
                return true;
            }
        }

        return super.handleError();
    }

    @Override
    public <T> ArrayList<T> getList(ApiResponse response, Class<T> clazz) {
        return (ArrayList<T>) JsonUtils.parseList(response.getData(), clazz);
    }

    @Override
    public <T> T getModle(ApiResponse response, Class<T> clazz) {
        return JsonUtils.parseObject(response.getData(), clazz);
    }

    @Override
    public String getString(ApiResponse response) {
        return response.getResult();
    }

    /**
     * Keeps the whole raw string as result, which getString returns, while data holds only the
     * data field as a string for getList and getModle.
     */
    public static EuropeResponse create(String result) {
        EuropeResponse r = new EuropeResponse();
        r.setCode(JsonUtils.getInt(result, "code"));
        r.setResult(result);
        r.setData(JsonUtils.getString(result, "data"));
        r.setMessage(JsonUtils.getString(result, "message"));
        return r;
    }

    /**
     * An empty string never counts as a success; otherwise success means the code field equals 0.
     */
    public static boolean isSuccess(String s) {
        return StringUtils.isNotEmpty(s) && JsonUtils.getInt(s, "code") == CODE_SUCCESS;
    }

    /**
     * Returns the server's message field when the input and the message are both non-empty;
     * otherwise returns the given fallback.
     */
    public static String getMessage(String s, String message) {
        if (StringUtils.isNotEmpty(s)) {
            String m = JsonUtils.getString(s, "message");
            if (!StringUtils.isEmpty(m)) {
                message = m;
            }
        }

        return message;
    }
}
