/*
 * Handles broadcasts from the JPush push SDK and turns each one into app-side work, chosen by the
 * intent action. It stores the device registration id in the app config, and it re-broadcasts
 * incoming service-consultation notifications inside the app. When a notification is tapped, it
 * reads a "type" number and opens the matching screen with ids taken from a nested "message" JSON
 * object. Every broadcast is first logged in full through printBundle. JSON errors are caught and
 * printed, so a bad payload stops only that one broadcast.
 */
package com.taltevio.llt.consumer.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.taltevio.llt.consumer.activity.IncubatorIllustrationActivity;
import com.taltevio.llt.consumer.activity.OrderDetaiForMeeting;
import com.taltevio.llt.consumer.activity.OrderDetailForPropertyRepair;
import com.taltevio.llt.consumer.activity.ServerConsultActivity;
import com.taltevio.llt.consumer.application.MainApplication;
import com.taltevio.llt.consumer.constants.Constants;
import com.taltevio.llt.consumer.model.MailItem;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The system creates one instance per delivered broadcast, so no state is kept between calls.
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    /**
     * These values match the integer "type" in tapped-notification extras. The received branch
     * compares the same field as the strings "1" and "2" instead.
     */
    private static final int TYPE_SERVICE_CONSULTATION = 1;
    private static final int TYPE_MEETING__UNSUBSCRIBE = 2;
    private static final int TYPE_ACTIVITY_NOTIFICATION = 3;
    private static final int TYPE_PROPERTY_WARRANTY = 4;
    private static final int TYPE_RENT_REMINDINGN = 5;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Runs before any dispatch, so every action, even an unhandled one, gets its extras
        // logged.
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            // Saves the push registration id in the shared config as the device id, so later code
            // reading mDbConfig gets it.
            MainApplication.mDbConfig.setDeviceId(regId);
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            processCustomMessage(context, bundle);

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + bundle.getInt("cn.jpush.android.NOTIFICATION_ID"));
            //收到通知时，发送广播

            String extras = bundle.getString("cn.jpush.android.EXTRA");
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(extras);
                // optString returns "" for a missing key, so the equals calls below cannot throw
                // and an unknown or absent type does nothing.
                String pushType = jsonObject.optString("type");
                if (pushType.equals("1")) {
                    //服务咨询
                    String message = jsonObject.optString("message");
                    // The "message" field holds JSON as text, so it is parsed a second time. A
                    // missing service_content_id or company_name throws and skips the broadcast.
                    JSONObject msgObject = new JSONObject(message);
                    String id = msgObject.getString("service_content_id");
                    String name = msgObject.getString("company_name");
                    // Forwards the ids inside the app tagged with Constants.CONSULT_TO_COMPANY.
                    sendCycleBroadcast(id, name, Constants.CONSULT_TO_COMPANY, context);
                } else if (pushType.equals("2")) {
                    MailItem item = new MailItem();
                    item.mail_subject = jsonObject.getString("tittle");
                    item.url = jsonObject.getString("url");

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            try {
                JSONObject extrasJson = new JSONObject(extras);
                // getInt throws when "type" is absent or not numeric, which sends control to the
                // catch so no screen opens.
                int pushType = extrasJson.getInt("type");
                Intent intent1 = null;
                String msg = extrasJson.optString("message");
                // Parsed before the switch. A payload with no "message" field yields "", which new
                // JSONObject rejects, so every type needs a valid message object even if its case
                // reads nothing from it.
                final JSONObject msgObject = new JSONObject(msg);
                switch (pushType) {
                    case TYPE_SERVICE_CONSULTATION:
                        //服务咨询
                        intent1 = new Intent(context, ServerConsultActivity.class);
                        intent1.putExtra("name", msgObject.getString("company_name"));
                        intent1.putExtra("id", msgObject.getString("service_content_id"));
                        break;

                    case TYPE_MEETING__UNSUBSCRIBE:
                        //会议室退订
                        intent1 = new Intent(context, OrderDetaiForMeeting.class);
                        intent1.putExtra("order_id", msgObject.getString("order_id"));
                        // Marks the order screen as opened from a notification rather than from
                        // the app's own navigation.
                        intent1.putExtra("notification", true);
                        //根据type跳转到不同的界面
                        break;
                    case TYPE_ACTIVITY_NOTIFICATION:
                        //活动通知 跳转到webView
                        MailItem mailItem = new MailItem();
                        // Adds the user id straight onto the pushed url. For example, "a/b?uid="
                        // with user id "7" becomes "a/b?uid=7", so the server's url must already
                        // end where the id belongs.
                        mailItem.url = msgObject.getString("url") + MainApplication.mDbConfig.getUserId();
                        Bundle mailBundle = new Bundle();
                        mailItem.mail_subject = "活动通知";
                        // Both the activity-notice case and the rent case pass their MailItem
                        // under the key "rent_notification", so the target screen reads one key
                        // for both.
                        mailBundle.putSerializable("rent_notification", mailItem);
                        intent1 = new Intent(context, IncubatorIllustrationActivity.class);
                        intent1.putExtras(mailBundle);
                        break;
                    case TYPE_PROPERTY_WARRANTY:
                        //物业报修通知
                        intent1 = new Intent(context, OrderDetailForPropertyRepair.class);
                        intent1.putExtra("id",msgObject.getString("id"));
                        //根据type跳转到不同的界面
                        break;

                    case TYPE_RENT_REMINDINGN:
                        //租金催缴跳转
                        MailItem item = new MailItem();
                        item.url = msgObject.getString("url");
                        item.mail_subject = "租金催缴";
                        Bundle bundle2 = new Bundle();
                        bundle2.putSerializable("rent_notification", item);
                        intent1 = new Intent(context,IncubatorIllustrationActivity.class);
                        intent1.putExtras(bundle2);
                        break;

                }

                // unknown push types have no target screen
                if (intent1 != null) {
                    // NEW_TASK is required when an activity is started from a receiver's
                    // non-Activity context. EXCLUDE_FROM_RECENTS keeps the opened screen out of
                    // the recent-apps list.
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    context.startActivity(intent1);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }


        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // Defaults to false when the extra is absent, so a missing flag is logged as
            // disconnected.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }


    /**
     * The int parameter named intent is a code put into the extras, not an Intent. The receiver
     * passes the id and name along with it.
     */
    private final void sendCycleBroadcast(String id, String name, int intent, Context mContext) {
        try {
            PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(
                    mContext.getPackageName(), 0);
            Intent intent_broadCase = new Intent();
            // The action is this app's package name followed by Constants.BROADCASE_ADDRESS, so
            // only receivers registered for that exact string get it. For example, package "com.a"
            // and suffix ".X" give "com.a.X".
            intent_broadCase.setAction(pInfo.packageName + Constants.BROADCASE_ADDRESS);
            intent_broadCase.putExtra(Constants.BROADCASE_INTENT, intent);
            intent_broadCase.putExtra("id", id);
            intent_broadCase.putExtra("name", name);
            mContext.sendBroadcast(intent_broadCase);
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or absent EXTRA is skipped with continue, so it adds no line to the
                // output.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        // Gives one line per top-level JSON key, each tagged with the outer bundle
                        // key.
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Bad JSON is only logged, and the loop goes on with the remaining keys.
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                // Any other key is read as a String. Bundle.getString returns null for a
                // non-string value, so such entries print "null".
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    private void processCustomMessage(Context context, Bundle bundle) {

    }
}
