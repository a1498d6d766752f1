/*
 * Static helpers with no fields of their own. They cover comma-joining lists, swapping the decimal
 * separator in money strings and seeding DateUtils with the device time zone and locale. Other
 * helpers gate an action on completed company info, pull a number out of text, check password
 * length and build a badge view. The rest open the Play Store listing, show a bottom share dialog
 * and attach a text watcher only while a field has focus. A date-time picker reports epoch
 * milliseconds.
 */
package com.syrarex.app.config;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.whatsapp.WhatsApp;

import com.syrarex.app.R;
import com.syrarex.app.bean.user.UserBean;
import com.syrarex.app.config.helper.Router;
import com.syrarex.app.config.helper.UserHelper;
import com.syrarex.app.config.mob.ShareInfo;
import com.caltabex.common.request.ResponseCallback;
import com.fast.frame.ActivityFrame;
import com.fast.frame.activity.ResultListener;
import com.fast.frame.dialog.BaseNiceDialog;
import com.fast.frame.dialog.NiceDialog;
import com.fast.frame.dialog.ViewConvertListener;
import com.fast.frame.dialog.ViewHolder;
import com.fast.library.ui.ToastManager;
import com.fast.library.utils.DateUtils;
import com.fast.library.utils.IntentUtils;
import com.fast.library.utils.NumberUtils;
import com.fast.library.utils.StringUtils;
import com.fast.library.view.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import org.feezu.liuli.timeselector.TimeSelector;

import q.rorbin.badgeview.QBadgeView;

public class XUtils {
    /**
     * Turns one element into the text that joinDot appends.
     */
    public interface IJoinDot<T> {
        String convert(T t);
    }

    /**
     * Uses an identity converter, so a null element is appended by StringBuilder as the text
     * "null".
     */
    public static String joinDot(ArrayList<String> data) {
        return joinDot(data, new IJoinDot<String>() {
            @Override
            public String convert(String s) {
                return s;
            }
        });
    }

    /**
     * Joins converted items with "," and no trailing comma, e.g. ["a","b","c"] gives "a,b,c". Null
     * or empty data, or a null converter, yields "".
     */
    public static <T> String joinDot(ArrayList<T> data, IJoinDot<T> dot) {
        if (data == null || data.isEmpty() || dot == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int index = 0; index < data.size(); index++) {
            builder.append(dot.convert(data.get(index)));
            // The comma goes only between items, never after the last one.
            if (index + 1 != data.size()) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    /**
     * Replaces every dot with a comma, e.g. "12.50" becomes "12,50". Input that
     * StringUtils.isNotEmpty rejects becomes "".
     */
    public static String convertEruopeMoney(String money) {
        if (StringUtils.isNotEmpty(money)) {
            money = money.replace(".", ",");
        } else {
            money = "";
        }
        return money;
    }

    /**
     * Reverses convertEruopeMoney, e.g. "12,50" becomes "12.50". A string that already had commas
     * does not round-trip: "1,234.5" converts to "1,234,5" and back to "1.234.5".
     */
    public static String deConvertEruopeMoney(String money) {
        if (StringUtils.isNotEmpty(money)) {
            money = money.replace(",", ".");
        } else {
            money = "";
        }
        return money;
    }


    /**
     * Reads the JVM default time zone and locale at the moment of the call and hands them to
     * DateUtils.
     */
    public static void init() {
        DateUtils.setTimeZone(TimeZone.getDefault());
        DateUtils.setLocale(Locale.getDefault());
    }

    /**
     * Three-way gate. If the first company info is missing, it toasts and opens the company info
     * screen. If only the second part is missing, it toasts and opens the company address screen.
     * Otherwise it calls the listener synchronously with request code 0, RESULT_OK and a success
     * extra, as if an activity had returned.
     */
    public static void checkUserCompany(Activity activity, ResultListener listener) {
        UserBean user = UserHelper.getUser();
        if (!user.hasFirstCompanyInfo()) {
            ToastManager
                    .getInstance()
                    .showShort(R.string.str_please_complete_company_info);
            Router.startCompanyInfo(activity, false, listener);
        } else if (!user.hasSecondCompanyInfo()) {
            ToastManager
                    .getInstance()
                    .showShort(R.string.str_please_complete_company_info);
            Router.startCompanyAddress(activity, listener);
        } else {
            Intent intent = new Intent();
            // Key and value are the same marker string.
            intent.putExtra("IntentBuilder&&SUCCESS",
                    "IntentBuilder&&SUCCESS");
            listener.onReceiveResult(0, Activity.RESULT_OK, intent);
        }
    }

    /**
     * Keeps only digits and '.', then parses the result. "€1,234.50" gives 1234.5, but a minus
     * sign and a comma are dropped too, so "-5" gives 5 and "12,50" gives 1250.
     */
    public static double strToNumber(String money) {
        StringBuilder builder = new StringBuilder();
        if (money != null) {
            for (int index = 0; index < money.length(); index++) {
                char ch = money.charAt(index);
                if (Character.isDigit(ch) || ".".equals(String.valueOf(ch))) {
                    builder.append(ch);
                }
            }
        }
        return NumberUtils.toDouble(builder.toString());
    }

    /**
     * Always returns a new list and never the input. Null entries are dropped, order is kept, and
     * null or empty input gives an empty list.
     */
    public static <T> ArrayList<T> filterEmpty(ArrayList<T> data) {
        ArrayList<T> list = new ArrayList<>();
        if (data == null || data.isEmpty()) {
            return list;
        }
        for (T t : data) {
            if (t != null) {
                list.add(t);
            }
        }
        return list;
    }

    /**
     * Checks only the length, 8 to 40 inclusive: 7 characters fail and 40 pass. No character
     * classes are checked.
     */
    public static boolean checkPassword(String password) {
        return StringUtils.isNotEmpty(password)
                && password.length() >= 8 && password.length() <= 40;
    }

    /**
     * Binds a badge to the view's top-end corner and returns it, so the caller can set the count
     * afterwards.
     */
    public static QBadgeView getBageView(View view) {
        QBadgeView badgeView = new QBadgeView(view.getContext());
        badgeView.bindTarget(view);
        badgeView.setBadgeGravity(Gravity.END | Gravity.TOP);
        badgeView.setGravityOffset(8.0f, true);
        badgeView.setExactMode(false);
        return badgeView;
    }

    /**
     * Pins the intent to the Play Store package. If that app is absent, startActivity throws an
     * ActivityNotFoundException, and the method returns false.
     */
    public static boolean jumpGooglePlayToUpdate(Activity activity) {
        try {
            Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.android.vending");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            return false;
        } catch (Throwable e) {
        }
        // Also reached when a Throwable that is not an Exception was thrown, since that catch
        // swallows it.
        return true;
    }

    public static void share(ActivityFrame activity) {
        // One listener shared by every platform button. Success and cancel show fixed toasts, and
        // an error shows the throwable's message unless the throwable is null.
        final PlatformActionListener platformActionListener = new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastManager.getInstance().showShort(R.string.share_success);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                if (throwable == null) {
                    return;
                }
                ToastManager.getInstance().showShort(throwable.getMessage());
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastManager.getInstance().showShort(R.string.share_cancel);
            }
        };
        // Bottom-animated dialog with 50% dim that closes on an outside tap, shown through the
        // activity's support fragment manager.
        NiceDialog
                .newInstance()
                .setLayoutRes(R.layout.dialog_share)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        super.convertView(holder, dialog);
                        // The user is read once when the dialog view is built. If there is none,
                        // the invite-code text is hidden.
                        UserBean userBean = UserHelper.getUser();
                        TextView textInvestMineCode = (TextView) holder.getView(R.id.tv_yaoqingma);
                        if (userBean != null) {
                            ViewUtils.setText(textInvestMineCode, com.fast.library.utils.ViewUtils.getString(R.string.copy_yaoqingma, new Object[0]) + userBean.getInviteCodeMine());
                        } else {
                            textInvestMineCode.setVisibility(View.GONE);
                        }
                        // Copying the invite code needs a login. Without one, the user is sent to
                        // the login screen, shown a toast and the dialog closes.
                        holder.setOnClickListener2(R.id.tv_yaoqingma, v -> {
                            if (!UserHelper.isLogin()) {
                                Router.startLogin(activity);
                                ToastManager.getInstance().showShort(R.string.need_login);
                                dialog.dismiss();
                                return;
                            }
                            IntentUtils.copyToClipboard(activity, userBean.getInviteCodeMine());
                            ToastManager.getInstance().showShort(R.string.copy_success);
                            dialog.dismiss();
                        });
                        // The icon runs the same login check and copy as the invite-code text.
                        holder.setOnClickListener2(R.id.iv_yaoqingma, v -> {
                            if (!UserHelper.isLogin()) {
                                Router.startLogin(activity);
                                ToastManager.getInstance().showShort(R.string.need_login);
                                dialog.dismiss();
                                return;
                            }
                            IntentUtils.copyToClipboard(activity, userBean.getInviteCodeMine());
                            ToastManager.getInstance().showShort(R.string.copy_success);
                            dialog.dismiss();
                        });
                        // Opens the invite screen only for a logged-in user, after dismissing the
                        // dialog.
                        holder.setOnClickListener2(R.id.tv_detail, v -> {
                            if (!UserHelper.isLogin()) {
                                Router.startLogin(activity);
                                ToastManager.getInstance().showShort(R.string.need_login);
                                dialog.dismiss();
                                return;
                            }
                            dialog.dismiss();
                            Router.startInvite(activity);
                        });
                        // Platform buttons skip the login check. Each dismisses the dialog first,
                        // then shares that platform's ShareInfo using the shared listener.
                        holder.setOnClickListener2(R.id.ll_wechat, v -> {
                            dialog.dismiss();
                            ShareInfo
                                    .get(Wechat.NAME)
                                    .setPlatformActionListener(platformActionListener)
                                    .toShare();
                        });
                        holder.setOnClickListener2(R.id.ll_wechat_circle, v -> {
                            dialog.dismiss();
                            ShareInfo
                                    .get(WechatMoments.NAME)
                                    .setPlatformActionListener(platformActionListener)
                                    .toShare();
                        });
                        holder.setOnClickListener2(R.id.ll_facebook, v -> {
                            dialog.dismiss();
                            ShareInfo
                                    .get(Facebook.NAME)
                                    .setPlatformActionListener(platformActionListener)
                                    .toShare();
                        });
                        holder.setOnClickListener2(R.id.ll_twitter, v -> {
                            dialog.dismiss();
                            ShareInfo
                                    .get(Twitter.NAME)
                                    .setPlatformActionListener(platformActionListener)
                                    .toShare();
                        });
                        holder.setOnClickListener2(R.id.ll_whatsapp, v -> {
                            dialog.dismiss();
                            ShareInfo
                                    .get(WhatsApp.NAME)
                                    .setPlatformActionListener(platformActionListener)
                                    .toShare();
                        });
                        // The system share sheet receives only the text of the WhatsApp ShareInfo.
                        holder.setOnClickListener2(R.id.ll_more, v -> {
                            dialog.dismiss();
                            IntentUtils.share(activity, ShareInfo
                                    .get(WhatsApp.NAME).getOnlyText());
                        });
                        // The QR code screen also requires a login.
                        holder.setOnClickListener2(R.id.ll_scan, v -> {
                            if (!UserHelper.isLogin()) {
                                Router.startLogin(activity);
                                ToastManager.getInstance().showShort(R.string.need_login);
                                dialog.dismiss();
                                return;
                            }
                            dialog.dismiss();
                            Router.myQrCode(activity);
                        });
                    }
                })
                .setAnimStyle(R.style.Dialog_Anim_Bottom)
                .setDimAmount(0.5f)
                .setOutCancel(true)
                .show(activity.getSupportFragmentManager());
    }

    /**
     * setOnFocusChangeListener replaces any focus listener already on the field. The watcher is
     * added when the field gains focus and removed when it loses it, so text set while unfocused
     * never reaches it. The watcher's onFocusChange hook runs after each add or remove.
     */
    public static void addTextWatcher(EditText et, MyTextWatcher textWatcher) {
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (et != null) {
                        et.addTextChangedListener(textWatcher);
                        textWatcher.onFocusChange(v, hasFocus);
                    }
                } else {
                    if (et != null) {
                        et.removeTextChangedListener(textWatcher);
                        textWatcher.onFocusChange(v, hasFocus);
                    }
                }
            }
        });
    }

    /**
     * The picker starts at the current time when oldTime is 0, otherwise one minute after oldTime
     * (oldTime + 60000 ms). It has a fixed upper bound string. The chosen "yyyy-MM-dd HH:mm" text
     * is parsed back to epoch milliseconds and passed to onSuccess with a null first argument; a
     * null listener ignores the choice.
     */
    public static void selectTime(Activity activity, long oldTime, final ResponseCallback<Long> listener) {
        TimeSelector timeSelector = new TimeSelector(activity, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                if (listener == null) {
                    return;
                }
                listener.onSuccess(null, DateUtils.parseDate(time, "yyyy-MM-dd HH:mm").getTime());
            }
        }, oldTime == 0 ? DateUtils.currentTime("yyyy-MM-dd HH:mm") : DateUtils.format(oldTime + 60000L, "yyyy-MM-dd HH:mm"), "2050-12-31 00:00");
        timeSelector.setIsLoop(true);
        timeSelector.show();
    }


    /**
     * Uses a day-first pattern, unlike the year-first pattern in selectTime.
     */
    public static String timeStampConvert(int timestamp) {
        return DateUtils.format(timestamp, "dd-MM-yyyy HH:mm");
    }

}
