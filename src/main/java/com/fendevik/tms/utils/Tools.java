/*
 * Static helpers for the app's screens. They inflate placeholder views for empty lists, open date,
 * time, option and city pickers that write the chosen value back into a TextView, and show confirm
 * dialogs that lead to dialing, registration or company binding. They also hold small checks for
 * login state, network state, decimal input and screen units. Every picker first hides the soft
 * keyboard; the date and option pickers also preselect the TextView's current value. Pickers bound
 * to a TextView set its text, and in the PickerData and city cases its tag, before any listener
 * runs. The class keeps no state: login comes from a token read through KvUtils, and the option
 * lists are rebuilt on each call.
 */
package com.fendevik.tms.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.fendevik.tms.R;
import com.fendevik.tms.entity.BaseData;
import com.fendevik.tms.entity.CityJsonBean;
import com.fendevik.tms.entity.PickerData;
import com.fendevik.tms.view.activity.carriers.mine.CompanyBindActivity;
import com.fendevik.tms.view.activity.login.RegisterActivity;
import com.fendevik.tms.view.ui.dialog.MyConfirmDialog;
import com.fendevik.tms.view.ui.listenter.OnTimePickerClickListener;
import com.fendevik.tms.view.ui.listenter.OptionSelectListenter;
import com.fendevik.tms.view.ui.listenter.PopCityListener;
import com.fendevik.tms.view.ui.listenter.SelectCityListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Only static methods and no fields, so each call works from its arguments and from Android
 * services reached through the given Context.
 */
public class Tools {
    /**
     * 空的列表数据Adapter
     *
     * @param context
     * @param text
     * @return
     */
    public static View createEmptyViewWithText(Context context, String text) {
        // With a null root the attach flag is ignored, and the layout's own root view is returned
        // with no parent layout params applied. The layout must contain tv_empty, or the lookup
        // below returns null and setText throws.
        View view = ((LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.common_empty, null, true);
        TextView tv_empty = view.findViewById(R.id.tv_empty);
        tv_empty.setText(text);
        return view;
    }

    /**
     * 空的列表数据Adapter
     *
     * @param context
     * @param text
     * @return
     */
    public static View createEmptyViewWithImage(Context context, String text, int drawableId) {
        // Same layout as createEmptyViewWithText, so common_empty must also hold an ImageView with
        // id iv for the image to be set.
        View view = ((LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.common_empty, null, true);
        TextView tv_empty = view.findViewById(R.id.tv_empty);
        tv_empty.setText(text);
        ImageView iv = view.findViewById(R.id.iv);
        iv.setImageResource(drawableId);
        return view;
    }

    /**
     * 空的列表数据Adapter
     *
     * @param context
     * @param text
     * @return
     */
    public static View createEmptyViewWithTextAndImage(Context context, String text, int drawableId) {
        // Identical to createEmptyViewWithImage except for the layout, common_empty_img_center,
        // which must also contain both tv_empty and iv.
        View view = ((LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.common_empty_img_center, null, true);
        TextView tv_empty = view.findViewById(R.id.tv_empty);
        tv_empty.setText(text);
        ImageView iv = view.findViewById(R.id.iv);
        iv.setImageResource(drawableId);
        return view;
    }

    /**
     * 空的列表数据Adapter
     *
     * @param context
     * @return
     */
    public static View createEmptyView(Context context) {
        // Returns the bare layout with whatever text and image it declares; nothing is filled in
        // here.
        return ((LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.common_empty, null, true);
    }

    /**
     * 到指定日期的日期选择器
     *
     * @param context
     * @param textView
     */
    public static void showDatePickerFromMinDate(Context context, final TextView textView) {
        // Needs an Activity context, because hideKeyboard casts it to reach the window token.
        hideKeyboard(context);
        //时间选择器
        Calendar selectedDate = Calendar.getInstance();
        // An empty field leaves the picker on today. Otherwise the text is parsed back with
        // DateUtils.parseDate, so it must be in the format that formatDate writes when a date is
        // picked below.
        if (!TextUtils.isEmpty(textView.getText().toString())) {
            selectedDate.setTime(DateUtils.parseDate(textView.getText().toString()));
        }
        Calendar startDate = Calendar.getInstance();//起始时间
        Calendar endDate = Calendar.getInstance();//终止时间
        // Calendar months count from 0, so month 0 is January; set with year, month and day
        // changes only those fields and keeps the current time of day.
        startDate.set(1900, 0, 1);
        // Re-setting today's own year, month and day leaves endDate at the present moment, so the
        // latest pickable day is today and future days are out of range.
        endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DATE));
        //时间选择器
        TimePickerBuilder pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The TextView text is the only place the picked value is kept, which is why each
                // opening parses it again.
                textView.setText(DateUtils.formatDate(date.getTime()));
            }
        });
        // The flags follow the label order year, month, day, hour, minute, second, so only the
        // three date columns are on.
        pvTime.setType(new boolean[]{true, true, true, false, false, false});
        pvTime.setLabel("年", "月", "日", "时", "分", "");
        pvTime.a(false);
        pvTime.c(Color.DKGRAY);
        pvTime.b(21);
        pvTime.setDate(selectedDate);
        pvTime.setRangDate(startDate, endDate);
        pvTime.a(0x66000000);
        pvTime.build().m();
    }

    /**
     * 调用系统打电话
     *
     * @param context
     * @param phone
     * @param msg
     */
    public static void callPhone(final Context context, final String phone, String msg) {
        // Without CALL_PHONE the method requests it with request code 666 and returns without
        // showing the dialog, so the caller has to call again once it is granted. The cast here
        // needs an Activity context.
        if (!EasyPermissions.hasPermissions(context, Manifest.permission.CALL_PHONE)) {
            EasyPermissions.requestPermissions((Activity) context, "请授予相关权限才能正常运行", 666, Manifest.permission.CALL_PHONE);
            return;
        }
        try {
            // The intent is built only when the user confirms. ACTION_DIAL opens the dialer with
            // the number filled in; it does not place the call itself.
            MyConfirmDialog dialog = new MyConfirmDialog(context, phone, new MyConfirmDialog.IMyConfirmDialogCallBack() {
                @Override
                public void onConfirm() {
                    Uri uri = Uri.parse("tel:" + phone);
                    Intent it = new Intent(Intent.ACTION_DIAL, uri);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an
                    // Activity.
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The catch sits inside the callback because startActivity runs later, after
                    // callPhone has returned, where the outer catch blocks can no longer see it.
                    try {
                        context.startActivity(it);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(context, "抱歉，未找到打电话的应用", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onCancel() {

                }
            });
            // A null or empty msg falls back to the default title; the phone number goes to the
            // dialog through its constructor.
            dialog.showTitle(!TextUtils.isEmpty(msg) ? msg : "拨打电话");
            dialog.setConfirmText("呼叫");
            dialog.show();
        } catch (ActivityNotFoundException ex) {
            LogUtils.a(ex.toString());
            Toast.makeText(context, "抱歉，未找到打电话的应用", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            LogUtils.a(e.toString());
        }
    }

    /**
     * 格式化当前日期
     *
     * @param pattern 格式化参数
     * @return 字符串
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatCurrentDate(String pattern) {
        // A new SimpleDateFormat is made per call, so no formatter is shared between threads. It
        // uses the default locale and time zone, and an invalid pattern throws
        // IllegalArgumentException.
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /**
     * 获取当前的时间戳
     */
    public static String getCurrentTimestamp() {
        // Milliseconds, not seconds, since the epoch, turned into a decimal string by
        // concatenation.
        return System.currentTimeMillis() + "";
    }

    /**
     * 检查是否已登录，未登录时提示先登录
     *
     * @param context 上下文
     * @return 已登录返回true
     */
    public static boolean checkLoggedInOrToast(Context context) {
        // The toast is shown only on the false path, so a caller can guard an action with one if.
        if (!Tools.isLoggedIn(context)) {
            Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 判断用户是否已经登录
     *
     * @param context 上下文
     * @return 直接判断当前用户是否已经登录
     */
    public static boolean isLoggedIn(Context context) {
        // Login state is only this stored token. Any value other than null or empty counts as
        // logged in; its content is not checked.
        String userToken = KvUtils.getString(context, "com.fendevik.tms.userToken");
        return !TextUtils.isEmpty(userToken);
    }

    /**
     * 显示时间选择器
     *
     * @param context
     * @param tv      返显调用的TextView
     */
    public static void showDateTimePickerWithRange(Context context, final TextView tv) {
        hideKeyboard(context);
        //时间选择器
        Calendar selectedDate = Calendar.getInstance();
        // Date and time variant: the text is parsed with parseDateTime, so it must match what
        // formatDateTime writes on selection below.
        if (!TextUtils.isEmpty(tv.getText().toString())) {
            selectedDate.setTime(DateUtils.parseDateTime(tv.getText().toString()));
        }
        Calendar startDate = Calendar.getInstance();//起始时间
        Calendar endDate = Calendar.getInstance();//终止时间
        // The range runs from today up to a year ahead (a fixed end, 30 December 2025, had passed and
        // left no date to pick). A preset date outside that range is handed to the picker as is.
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DATE));
        // Calendar.add keeps the time of day and clamps the day to the month's length, so an
        // opening on 29 February ends the range on 28 February of the next year.
        endDate.add(Calendar.YEAR, 1);
        //时间选择器
        TimePickerBuilder pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tv.setText(DateUtils.formatDateTime(date.getTime()));
            }
        });
        // Year to minute columns are on and seconds are off, matching the labels set next.
        pvTime.setType(new boolean[]{true, true, true, true, true, false});
        pvTime.setLabel("年", "月", "日", "时", "分", "");
        pvTime.a(false);
        pvTime.c(Color.DKGRAY);
        pvTime.b(21);
        pvTime.setDate(selectedDate);
        pvTime.setRangDate(startDate, endDate);
        pvTime.a(0x66000000);
        pvTime.build().m();
    }

    /**
     * 到指定日期的日期选择器
     *
     * @param context
     * @param textView
     */
    public static void showDateTimePicker(Context context, final TextView textView) {
        hideKeyboard(context);
        //时间选择器
        Calendar selectedDate = Calendar.getInstance();
        if (!TextUtils.isEmpty(textView.getText().toString())) {
            // Text is parsed with parseDateTime and written back with formatDateTime, so the round
            // trip keeps one format.
            selectedDate.setTime(DateUtils.parseDateTime(textView.getText().toString()));
        }
        Calendar startDate = Calendar.getInstance();//起始时间
        Calendar endDate = Calendar.getInstance();//终止时间
        startDate.set(2018, 0, 1);
        endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DATE));
        //时间选择器
        TimePickerBuilder pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The result is written in the date-time format, so the next opening can parse it
                // again.
                textView.setText(DateUtils.formatDateTime(date.getTime()));
            }
        });
        pvTime.setType(new boolean[]{true, true, true, true, true, false});
        pvTime.setLabel("年", "月", "日", "时", "分", "");
        pvTime.a(false);
        pvTime.c(Color.DKGRAY);
        pvTime.b(21);
        pvTime.setDate(selectedDate);
        pvTime.a(0x66000000);
        pvTime.build().m();
    }

    /**
     * 到指定日期的日期选择器
     *
     * @param context
     * @param textView
     */
    public static void showDatePicker(Context context, final TextView textView) {
        hideKeyboard(context);
        //时间选择器
        Calendar selectedDate = Calendar.getInstance();
        // Same parse rule as the other date-only pickers: the field must hold formatDate output or
        // be empty.
        if (!TextUtils.isEmpty(textView.getText().toString())) {
            selectedDate.setTime(DateUtils.parseDate(textView.getText().toString()));
        }
        Calendar startDate = Calendar.getInstance();//起始时间
        Calendar endDate = Calendar.getInstance();//终止时间
        // The range starts at the current moment and ends one year later. With only the date
        // columns shown, the choice runs from today to the same day next year.
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DATE));
        endDate.add(Calendar.YEAR, 1);
        //时间选择器
        TimePickerBuilder pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                textView.setText(DateUtils.formatDate(date.getTime()));
            }
        });
        pvTime.setType(new boolean[]{true, true, true, false, false, false});
        pvTime.setLabel("年", "月", "日", "时", "分", "");
        pvTime.a(false);
        pvTime.c(Color.DKGRAY);
        pvTime.b(21);
        pvTime.setDate(selectedDate);
        pvTime.setRangDate(startDate, endDate);
        pvTime.a(0x66000000);
        pvTime.build().m();
    }

    /**
     * 时间回调
     *
     * @param context
     * @param textView
     * @param callback
     */
    public static void showDatePickerWithCallback(final Context context, final TextView textView, final OnTimePickerClickListener callback) {
        hideKeyboard(context);
        //时间选择器
        Calendar selectedDate = Calendar.getInstance();
        if (!TextUtils.isEmpty(textView.getText().toString())) {
            selectedDate.setTime(DateUtils.parseDate(textView.getText().toString()));
        }
        Calendar startDate = Calendar.getInstance();//起始时间
        Calendar endDate = Calendar.getInstance();//终止时间
        // Here the range starts in the year 2018 and, as in showDatePickerFromMinDate, ends at
        // today's date.
        startDate.set(2018, 0, 1);
        endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DATE));
        //时间选择器
        TimePickerBuilder pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                textView.setText(DateUtils.formatDate(date.getTime()));
                // The callback runs after the text is set, so the listener can read the new date
                // from textView. A null callback throws only at selection time, after the text has
                // already changed.
                callback.onClick();
            }
        });
        pvTime.setType(new boolean[]{true, true, true, false, false, false});
        pvTime.setLabel("年", "月", "日", "时", "分", "");
        pvTime.a(false);
        pvTime.c(Color.DKGRAY);
        pvTime.b(21);
        pvTime.setDate(selectedDate);
        pvTime.setRangDate(startDate, endDate);
        pvTime.a(0x66000000);
        pvTime.build().m();
    }

    /**
     * 根据字典数据初始化一个选择器
     *
     * @param context
     * @param tv
     * @param list
     * @param callback
     */
    public static void showOptionPickerWithCallback(final Context context, final TextView tv, final List<PickerData> list, final OptionSelectListenter callback) {
        hideKeyboard(context);
        // The first entry whose label equals the current text is preselected; no match or empty
        // text leaves position 0. Example: with getTransportModeOptions and text 水运, the loop
        // stops at i = 1.
        int defaultPos = 0;//初始选择的位置，没有就默认为0
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getPickerViewText().equals(tv.getText().toString())) {
                defaultPos = i;
                break;
            }
        }
        OptionsPickerBuilder pvCustomOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx = list.get(options1).getPickerViewText();
                // The id goes into the view's tag and the label into its text, so callers read the
                // code from getTag and the display from getText. Each pick overwrites the tag.
                tv.setTag(list.get(options1).getId());
                tv.setText(tx);
                // Fires only after tag and text are both set, so the listener sees the new
                // selection.
                callback.onOptionSelected();
            }
        });
        pvCustomOptions.a("");
        pvCustomOptions.b(20);
        pvCustomOptions.d(defaultPos);
        pvCustomOptions.a(false);
        pvCustomOptions.c(Color.DKGRAY);
        pvCustomOptions.a(0x66000000);
        OptionsPickerView build = pvCustomOptions.build();
        // The same list object is handed to the picker and read again through list.get on
        // selection, so changing it while the picker is open changes what gets written back.
        build.setPicker(list);
        build.m();
    }

    /**
     * 根据字典数据初始化一个选择器
     *
     * @param context
     * @param tv
     * @param list
     */
    public static void showOptionPicker(final Context context, final TextView tv, final List<PickerData> list) {
        // Same flow as showOptionPickerWithCallback without a listener, so the result is visible
        // only through the TextView's text and tag.
        hideKeyboard(context);
        int defaultPos = 0;//初始选择的位置，没有就默认为0
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getPickerViewText().equals(tv.getText().toString())) {
                defaultPos = i;
                break;
            }
        }
        OptionsPickerBuilder pvCustomOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx = list.get(options1).getPickerViewText();
                tv.setTag(list.get(options1).getId());
                tv.setText(tx);
            }
        });
        pvCustomOptions.a("");
        pvCustomOptions.b(20);
        pvCustomOptions.d(defaultPos);
        pvCustomOptions.a(false);
        pvCustomOptions.c(Color.DKGRAY);
        pvCustomOptions.a(0x66000000);
        OptionsPickerView build = pvCustomOptions.build();
        build.setPicker(list);
        build.m();
    }

    /**
     * 根据字典数据初始化一个选择器以String为主
     *
     * @param context
     * @param tv
     * @param list
     * @param callback
     */
    public static void showStringPickerWithCallback(final Context context, final TextView tv, final List<String> list, final OptionSelectListenter callback) {
        hideKeyboard(context);
        int defaultPos = 0;//初始选择的位置，没有就默认为0
        for (int i = 0; i < list.size(); i++) {
            // Matching is on the exact string, so with duplicate strings the first occurrence is
            // preselected.
            if (list.get(i).equals(tv.getText().toString())) {
                defaultPos = i;
                break;
            }
        }
        OptionsPickerBuilder pvCustomOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx = list.get(options1);
                // No tag is set, so a tag left on the same view by an earlier PickerData picker
                // stays in place.
                tv.setText(tx);
                // Called after setText, so the listener reads the chosen string from tv.
                callback.onOptionSelected();
            }
        });
        pvCustomOptions.a("");
        pvCustomOptions.b(20);
        pvCustomOptions.d(defaultPos);
        pvCustomOptions.a(false);
        pvCustomOptions.c(Color.DKGRAY);
        pvCustomOptions.a(0x66000000);
        OptionsPickerView build = pvCustomOptions.build();
        build.setPicker(list);
        build.m();
    }

    /**
     * 根据字典数据初始化一个选择器
     *
     * @param context
     * @param tv
     * @param list
     */
    public static void showStringPicker(final Context context, final TextView tv, final List<String> list) {
        // Same flow as showStringPickerWithCallback without a listener; only the text changes.
        hideKeyboard(context);
        int defaultPos = 0;//初始选择的位置，没有就默认为0
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals(tv.getText().toString())) {
                defaultPos = i;
                break;
            }
        }
        OptionsPickerBuilder pvCustomOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx = list.get(options1);
                tv.setText(tx);
            }
        });
        pvCustomOptions.a("");
        pvCustomOptions.b(20);
        pvCustomOptions.d(defaultPos);
        pvCustomOptions.a(false);
        pvCustomOptions.c(Color.DKGRAY);
        pvCustomOptions.a(0x66000000);
        OptionsPickerView build = pvCustomOptions.build();
        build.setPicker(list);
        build.m();
    }

    /**
     * 船号车号
     *
     * @return
     */
    public static List<PickerData> getShipOrVehicleNoOptions() {
        // Each option method builds a new ArrayList per call, so a caller may change its copy
        // without affecting later calls.
        List<PickerData> list = new ArrayList<>();
        list.add(new PickerData("1", "船号"));
        list.add(new PickerData("2", "车号"));
        return list;
    }

    /**
     * 计价方式
     *
     * @return
     */
    public static List<PickerData> getPriceTypeOptions() {
        List<PickerData> list = new ArrayList<>();
        list.add(new PickerData("1", "按单价"));
        list.add(new PickerData("2", "一口价"));
        return list;
    }

    /**
     * 运吊开票方式
     *
     * @return
     */
    public static List<PickerData> getTransportTypeOptions() {
        List<PickerData> list = new ArrayList<>();
        list.add(new PickerData("1", "运吊一票"));
        list.add(new PickerData("2", "运吊二票"));
        return list;
    }

    /**
     * 费用类型
     *
     * @return
     */
    public static List<PickerData> getFeeTypeOptions() {
        List<PickerData> list = new ArrayList<>();
        list.add(new PickerData("1", "吊装费"));
        list.add(new PickerData("2", "加班费"));
        list.add(new PickerData("3", "翻包费"));
        list.add(new PickerData("4", "打包费"));
        list.add(new PickerData("5", "拆包费"));
        list.add(new PickerData("6", "包装费"));
        list.add(new PickerData("7", "仓储费"));
        list.add(new PickerData("8", "押车费"));
        return list;
    }

    /**
     * 车型
     *
     * @return
     */
    public static List<PickerData> getVehicleTypeOptions() {
        List<PickerData> list = new ArrayList<>();
        list.add(new PickerData("1", "平板车"));
        list.add(new PickerData("2", "栏板车"));
        list.add(new PickerData("3", "高栏车"));
        return list;
    }

    /**
     * 复核方式
     *
     * @return
     */
    public static List<PickerData> getCheckTypeOptions() {
        // Unlike the other option lists, the numeric strings here start at "0".
        List<PickerData> list = new ArrayList<>();
        list.add(new PickerData("0", "理计"));
        list.add(new PickerData("1", "磅计"));
        list.add(new PickerData("2", "抄码"));
        return list;
    }

    /**
     * 运输方式
     *
     * @return
     */
    public static List<PickerData> getTransportModeOptions() {
        List<PickerData> list = new ArrayList<>();
        list.add(new PickerData("1", "汽运"));
        list.add(new PickerData("2", "水运"));
        list.add(new PickerData("3", "铁运"));
        list.add(new PickerData("4", "水陆联运"));
        return list;
    }

    /**
     * 收起键盘
     *
     * @param context
     */
    public static void hideKeyboard(Context context) {
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // getSystemService can return null, hence the check. The cast below still needs an
        // Activity context and throws ClassCastException for an application or service context.
        // Using the decor view's token means the focused field need not be known, and flag 0 adds
        // no extra conditions to the hide.
        if (imm != null) {
            // 隐藏软键盘
            imm.hideSoftInputFromWindow(((Activity) context).getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 根据HTTP状态码返回错误提示
     *
     * @param code
     * @return
     */
    public static String getHttpErrorMessage(int code) {
        // 200 maps to an empty string, so callers can test success with isEmpty. Every code not
        // listed, including other 2xx codes, gets the generic message; for example 502 falls to
        // the last branch.
        if (code == 200)
            return "";
        else if (code == 404)
            return "网络异常404啦";
        else if (code == 503)
            return "连接超时503啦";
        else if (code == 500)
            return "连接异常500啦";
        else
            return "服务暂时不给力";
    }

    /**
     * 弹出注册对话框
     *
     * @param context
     * @param tip
     * @param msg
     */
    public static void showRegisterDialog(Context context, String tip, String msg) {
        // Confirm opens RegisterActivity with isComeMine set to true; the cancel callback runs no
        // code.
        MyConfirmDialog dialog = new MyConfirmDialog(context, new MyConfirmDialog.IMyConfirmDialogCallBack() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(context, RegisterActivity.class);
                intent.putExtra("isComeMine", true);
                context.startActivity(intent);
            }

            @Override
            public void onCancel() {

            }
        });
        // tip becomes the title and msg the body; callPhone, by contrast, sets no message.
        dialog.showTitle(tip);
        dialog.setConfirmText("免费注册");
        dialog.setMessage(msg);
        dialog.show();
    }

    /**
     * 弹出去认证对话框
     *
     * @param context
     * @param tip
     * @param msg
     */
    public static void showGoCertifyDialog(Context context, String tip, String msg) {
        MyConfirmDialog dialog = new MyConfirmDialog(context, new MyConfirmDialog.IMyConfirmDialogCallBack() {
            @Override
            public void onConfirm() {
                // Confirm opens CompanyBindActivity with no extras; cancel runs no code.
                Intent intent = new Intent(context, CompanyBindActivity.class);
                context.startActivity(intent);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.showTitle(tip);
        dialog.setConfirmText("去认证");
        dialog.setMessage(msg);
        dialog.show();
    }

    /**
     * 根据网络情况返回真假
     *
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {
        // A null context returns false before any service lookup.
        if (context == null) {
            return false;
        } else {
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm == null) {
                    return false;
                } else {
                    NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                    // True only when an active network exists and reports itself available, which
                    // does not prove a remote host can be reached. Any exception, such as a
                    // SecurityException when ACCESS_NETWORK_STATE is not granted, is reported as
                    // no network.
                    if (networkInfo != null && networkInfo.isAvailable()) {
                        return true;
                    }
                }
            } catch (Exception e) {
                return false;
            }

            return false;
        }
    }

    /**
     * 获取屏幕宽度
     *
     * @param context 上下文
     * @return 像素值
     */
    public static int getScreenWidth(Context context) {
        // Read from the current display metrics, so the value follows the current orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Dividing by density turns pixels into dp, and adding 0.5 before the int cast rounds positive
     * values to the nearest whole number. Example at density 3.0: 100 px gives 33.33 + 0.5 =
     * 33.83, so 33; 101 px gives 34.17, so 34.
     */
    public static int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Example at density 2.75: 16 dp gives 44.0 + 0.5, so 44. For negative input the cast
     * truncates toward zero, so -10 dp at density 1.0 gives -9.5 and then -9.
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 创建存储用到的文件夹
     *
     * @return String
     */
    public static String getOrCreateStorageDir() {
        // Always returns this path, even when creating the folder failed. If a plain file already
        // sits at the path, it is deleted and the folder is made in its place.
        String dirPath = Environment.getExternalStorageDirectory().getPath() + "/tmsfiles";
        File file = new File(dirPath);
        boolean pathExists;
        // mkdir makes only the last folder level, so it fails when the external storage root is
        // missing or not writable; in that case only a log line is written.
        if (!file.exists()) {
            pathExists = file.mkdir();
            if (!pathExists) {
                LogUtils.a("create bank steel dir fail.");
            }
        } else {
            if (!file.isDirectory()) {
                file.delete();
                file.mkdir();
            }
        }
        return dirPath;
    }

    /**
     * 根据key找index
     *
     * @param map
     * @param key
     * @return
     */
    public static int indexOfKey(LinkedHashMap<String, String> map, String key) {
        int index = -1;
        List keyList = new ArrayList();
        // A LinkedHashMap iterates keys in insertion order, so the copied list gives the key's
        // insertion position, and a missing key gives -1. Example: keys "a", "b", "c" and key "b"
        // give 1. Each call copies all keys, so the cost grows with the map's size.
        keyList.addAll(map.keySet());
        index = keyList.indexOf(key);

        return index;
    }

    /**
     * 判断是否为空
     *
     * @param list
     * @return
     */
    public static boolean isListEmpty(List list) {
        // A null list and an empty list both count as empty; size is never negative, so <= 0 acts
        // as == 0.
        return null == list || list.size() <= 0;
    }

    /**
     * 以时分秒格式显示时长
     *
     * @param context
     * @param tv
     * @param totalSeconds
     */
    public static void setDurationText(Context context, TextView tv, int totalSeconds) {
        // Each unit starts as "0", so units no branch sets still print, e.g. 45 seconds shows as
        // 0时0分45秒.
        String hours = "0";
        String minutes = "0";
        String seconds = "0";
        if (totalSeconds < 60) {
            seconds = totalSeconds + "";
        } else if (totalSeconds > 60 && totalSeconds < 60 * 60) {
            minutes = (totalSeconds / 60) + "";
            seconds = (totalSeconds % 60) + "";
        } else {
            // Example: 3725 gives hours 1, then remainder 125 gives minutes 2 and seconds 5, so
            // 1时2分5秒. Hours have no cap, so 90000 shows 25时0分0秒.
            hours = (totalSeconds / 3600) + "";
            totalSeconds = totalSeconds % 3600;
            minutes = (totalSeconds / 60) + "";
            seconds = (totalSeconds % 60) + "";
        }
        // The text is cleared first because the rest builds it by appending. Each number gets the
        // color resource, bold and 1.4 times size, while the unit characters stay plain.
        tv.setText("");
        SpannableString ssHour = new SpannableString(hours);
        ssHour.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorFF3F3F)), 0, hours.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置文字颜色
        ssHour.setSpan(new StyleSpan(Typeface.BOLD), 0, hours.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置字体加粗
        ssHour.setSpan(new RelativeSizeSpan(1.4f), 0, hours.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.append(ssHour);
        tv.append(new SpannableString("时"));

        SpannableString ssMinute = new SpannableString(minutes);
        ssMinute.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorFF3F3F)), 0, minutes.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置文字颜色
        ssMinute.setSpan(new StyleSpan(Typeface.BOLD), 0, minutes.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置字体加粗
        ssMinute.setSpan(new RelativeSizeSpan(1.4f), 0, minutes.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.append(ssMinute);
        tv.append(new SpannableString("分"));

        SpannableString ssSecond = new SpannableString(seconds);
        ssSecond.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorFF3F3F)), 0, seconds.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置文字颜色
        ssSecond.setSpan(new StyleSpan(Typeface.BOLD), 0, seconds.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置字体加粗
        ssSecond.setSpan(new RelativeSizeSpan(1.4f), 0, seconds.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.append(ssSecond);
        tv.append(new SpannableString("秒"));
    }

    /**
     * 判断小数是否小于等于2位
     *
     * @param str
     * @return
     */
    public static boolean isValidDecimalUpTo2(String str) {
        // The integer part has 1 to 16 digits, leading zeros allowed, and the optional fraction
        // has 1 or 2 digits. "12.5" and "0.05" pass; "12.", ".5", "-1" and "1.234" fail. A null
        // str throws NullPointerException from matcher.
        Pattern p = Pattern.compile("^([0-9]\\d{0,15}|0)(\\.\\d{1,2})?$"); //匹配小数点前最多十六位、后面最多两位的小数
        Matcher m = p.matcher(str);
        return m.matches();
    }

    /**
     * 判断小数是否小于等于4位
     *
     * @param str
     * @return
     */
    public static boolean isValidDecimalUpTo4(String str) {
        // Same rule as isValidDecimalUpTo2 with up to four fraction digits: "3.1416" passes and
        // "3.14159" fails.
        Pattern p = Pattern.compile("^([0-9]\\d{0,15}|0)(\\.\\d{1,4})?$"); //匹配小数点前最多十六位、后面最多四位的小数
        Matcher m = p.matcher(str);
        return m.matches();
    }

    /**
     * 创建包含10个空BaseData的列表
     *
     * @return
     */
    public static ArrayList<BaseData> createEmptyBaseDataList() {
        // Ten separate default-constructed objects, so changing one does not affect the others.
        ArrayList<BaseData> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            list.add(new BaseData());
        }
        return list;
    }

    //region 解析省市区数据
    /**
     * 创建并解析省市区数据
     */
    public static ArrayList<CityJsonBean> parseCityJson(String json) {
        ArrayList<CityJsonBean> list = new ArrayList<>();
        try {
            // Errors are caught below and the list built so far is returned, so bad JSON gives an
            // empty or partial list instead of an exception. An element that is not an object
            // makes optJSONObject return null and toString throw, which ends the loop at that
            // element.
            JSONArray jsonArray = new JSONArray(json);
            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each array element is turned back into a JSON string and mapped by Gson onto
                // CityJsonBean.
                CityJsonBean entity = gson.fromJson(jsonArray.optJSONObject(i).toString(), CityJsonBean.class);
                list.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 城市选择
     */
    public static void showCityPickerForDisplay(final Context context, final TextView tvPlace, final ArrayList<CityJsonBean> cityJsonBeanArrayList, final ArrayList<ArrayList<String>> cities, final ArrayList<ArrayList<ArrayList<String>>> counties) {
        hideKeyboard(context);
        // The three lists must be parallel: cities.get(p) holds the cities of province p, and
        // counties.get(p).get(c) the counties of that city, or the lookups below throw. Example:
        // picking province P, city C and county D sets the text to P-C-D and the tag to P,C,D.
        OptionsPickerBuilder pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1Pos, int option2Pos, int option3Pos, View v) {
                //返回的分别是三个级别的选中位置
                String placeText = cityJsonBeanArrayList.get(option1Pos).getPickerViewText()
                        + "-" +
                        cities.get(option1Pos).get(option2Pos)
                        + "-" +
                        counties.get(option1Pos).get(option2Pos).get(option3Pos);
                tvPlace.setTag(cityJsonBeanArrayList.get(option1Pos).getPickerViewText()
                        + "," +
                        cities.get(option1Pos).get(option2Pos)
                        + "," +
                        counties.get(option1Pos).get(option2Pos).get(option3Pos));
                // The tag is set before the text, so a text-change listener on tvPlace already
                // sees the new tag.
                tvPlace.setText(placeText);
            }
        });
        pvOptions.a("城市选择");
        pvOptions.a(false);
        pvOptions.c(Color.DKGRAY);
        pvOptions.a(0x66000000);
        OptionsPickerView pvOptionsThree = pvOptions.build();
        pvOptionsThree.a(cityJsonBeanArrayList, cities, counties);
        pvOptionsThree.m();
    }

    /**
     * 城市选择
     *
     * @param list
     * @param listenter
     */
    public static void showTwoLevelCityPicker(final Context context, final ArrayList<CityJsonBean> list, final ArrayList<ArrayList<String>> cities, final PopCityListener listenter) {
        hideKeyboard(context);
        OptionsPickerBuilder pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1Pos, int option2Pos, int option3Pos, View v) {
                //返回的分别是三个级别的选中位置
                String provinceName = list.get(option1Pos).getPickerViewText();
                // cities is the second-level list, indexed by the
                // first-level position.
                String cityName = cities.get(option1Pos).get(option2Pos);
                // Only names are passed on; no view is changed, and the third position is ignored
                // because only two levels are given to the picker.
                listenter.onCitySelected(provinceName, cityName);
            }
        });
        pvOptions.a("城市选择");
        pvOptions.a(false);
        pvOptions.c(Color.DKGRAY);
        pvOptions.a(0x66000000);
        OptionsPickerView pvOptionsTwo = pvOptions.build();
        // cities must line up with list by index, as the lookup above reads
        // cities.get(option1Pos).
        pvOptionsTwo.setPicker(list, cities);
        pvOptionsTwo.m();
    }

    /**
     * 城市选择，选中后回调省、市、区县
     *
     * @param list
     * @param listenter
     */
    public static void showThreeLevelCityPicker(final Context context, final ArrayList<CityJsonBean> list, final ArrayList<ArrayList<String>> cities, final ArrayList<ArrayList<ArrayList<String>>> counties, final SelectCityListener listenter) {
        hideKeyboard(context);
        OptionsPickerBuilder pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1Pos, int option2Pos, int option3Pos, View v) {
                //返回的分别是三个级别的选中位置
                listenter.onAddressSelected(list.get(option1Pos).getPickerViewText(),
                        cities.get(option1Pos).get(option2Pos),
                        counties.get(option1Pos).get(option2Pos).get(option3Pos));
            }
        });
        pvOptions.a("城市选择");
        pvOptions.a(false);
        pvOptions.c(Color.DKGRAY);
        pvOptions.a(0x66000000);
        OptionsPickerView pvOptionsThree = pvOptions.build();
        // The names go only to the listener; unlike showCityPickerForDisplay, no view text or tag
        // is touched.
        pvOptionsThree.a(list, cities, counties);
        pvOptionsThree.m();
    }

    /**
     * 城市选择，注：回传tag的格式为"省份,城市,区县",返显位置中只拼接文字
     */
    public static void showCityPickerWithText(final Context context, final TextView tvPlace, final ArrayList<CityJsonBean> cityJsonBeanArrayList, final ArrayList<ArrayList<String>> cities, final ArrayList<ArrayList<ArrayList<String>>> counties) {
        hideKeyboard(context);
        OptionsPickerBuilder pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1Pos, int option2Pos, int option3Pos, View v) {
                //返回的分别是三个级别的选中位置
                String placeText = cityJsonBeanArrayList.get(option1Pos).getPickerViewText()
                        + cities.get(option1Pos).get(option2Pos)
                        + counties.get(option1Pos).get(option2Pos).get(option3Pos);
                // The text differs from showCityPickerForDisplay, which joins with hyphens; here
                // P, C and D appear as PCD on screen while the tag keeps the separators.
                tvPlace.setTag(cityJsonBeanArrayList.get(option1Pos).getPickerViewText()
                        + "," +
                        cities.get(option1Pos).get(option2Pos)
                        + "," +
                        counties.get(option1Pos).get(option2Pos).get(option3Pos));
                tvPlace.setText(placeText);
            }
        });
        pvOptions.a("城市选择");
        pvOptions.a(false);
        pvOptions.c(Color.DKGRAY);
        pvOptions.a(0x66000000);
        OptionsPickerView pvOptionsThree = pvOptions.build();
        pvOptionsThree.a(cityJsonBeanArrayList, cities, counties);
        pvOptionsThree.m();
    }
    //endregion
}
