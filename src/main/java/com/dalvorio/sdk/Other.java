/*
 * Connects the game's SDKActivity lifecycle, payment and exit hooks to the Qihoo Matrix SDK.
 * Lifecycle events are passed straight on to Matrix. The callback registered in onCreate starts
 * login or account switching from Matrix method ids. A finished login fetches the user id on a
 * worker thread and stores it in mUserId. onCallSdk needs that id before it builds a pay intent.
 * Payment and exit both open ContainerActivity through Matrix.invokeActivity and turn its JSON
 * result into SDK pay or exit calls.
 */
package com.dalvorio.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr;
import com.dalvorio.http.HttpParam;
import com.dalvorio.http.HttpRequestException;
import com.dalvorio.module.LuaModule;
import com.dalvorio.module.PayCode;
import com.dalvorio.module.PayInfo;
import com.dalvorio.util.PrintLog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Other extends SDKActivity {
    /**
     * TAG is both the log tag and the prefix of the init and pay log lines.
     */
    private final String TAG = "360";
    /**
     * Sent as the screen_orientation extra on every intent built here (pay, exit, login, switch
     * account), so all SDK screens get the same value.
     */
    private final boolean isLandScape = true;
    /**
     * Starts empty, so onCallSdk refuses to pay until getQihuUserId fills it from the user lookup
     * reply. It is written on a ThreadManager worker thread and read on the caller's thread.
     */
    private String mUserId = "";

    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);

        // Runs at application creation, ahead of the per-activity Matrix calls from onCreate
        // onward.
        Matrix.initInApplication(application);
    }

    @Override
    public void onCreate(final Activity activity, Bundle savedInstanceState) {
        // Registers the activity with Matrix, passing false as the last argument. Matrix calls the
        // callback with a method id and JSON. Only ids 258 and 2091 are acted on; any other id is
        // just logged.
        Matrix.setActivity(activity, new CPCallBackMgr.MatrixCallBack() {
            @Override
            public void execute(Context context, int methodId, String jsonString) {
                PrintLog.i(TAG, TAG + " init : " + methodId + ", " + jsonString);
                switch (methodId) {
                    // 258 is also the function_code that getSwitchAccountIntent puts in its
                    // intent, and here it starts that switch-account flow.
                    case 258:
                        Other.this.switchAccount(activity);
                        break;
                    // 2091 starts the login flow.
                    case 2091:
                        Other.this.login(activity);
                        break;
                }
            }
        }, false);
    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        // Each lifecycle override calls super first and then passes the same event to Matrix.
        Matrix.onStart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        Matrix.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        Matrix.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        Matrix.onStop(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        Matrix.onRestart(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(activity, requestCode, resultCode, intent);
        Matrix.onActivityResult(activity, requestCode, resultCode, intent);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        super.onNewIntent(activity, intent);
        Matrix.onNewIntent(activity, intent);
    }

    @Override
    public void onDestroy(Activity activity) {
        PrintLog.i(TAG, "onDestroy");
        // Logs and then tears down Matrix for this activity.
        Matrix.destroy(activity);
    }

    /**
     * Checks the inputs, builds the Bundle the pay screen reads, and reports the JSON outcome
     * through SDK or GameApplication.
     */
    @Override
    public void onCallSdk(final Activity activity, final PayCode payCode, final PayInfo payInfo, final LuaModule luaModule) {
        PrintLog.i(TAG, "onCallSdk (activity:" + activity + ", payCode: " + payCode + ", payInfo:" + payInfo + ", luaModule:" + luaModule);
        // A null payCode fails at once with payFailed(true), before the user id is checked.
        if (payCode == null) {
            SDK.instance().payFailed(true);
            return;
        }
        // An empty id means the login lookup has not finished or did not succeed. A toast asks the
        // user to log in again and payFailed(false) is reported.
        if (TextUtils.isEmpty(mUserId)) {
            Toast.makeText(activity, "用户数据异常，请重新登录后再试", Toast.LENGTH_SHORT).show();
            SDK.instance().payFailed(false);
            return;
        }

        // The order id is the current time in milliseconds as a string; for example, 1700000000000
        // becomes "1700000000000". The same final value is passed to paySuccess, so the success
        // report matches this request.
        final String orderId = System.currentTimeMillis() + "";
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", isLandScape);
        bundle.putString("qihoo_user_id", mUserId); //360账号id

        // amount, product_name and product_id come straight from payCode; propPrice is passed
        // through as a string without conversion.
        bundle.putString("amount", payCode.propPrice);
        bundle.putString("product_name", payCode.propName);
        bundle.putString("product_id", payCode.egameCode);
        bundle.putString("notify_uri", "null");
        bundle.putString("app_name", SDK.instance().getDeviceInfo().getAppName());
        // The game's account id fills both app_user_name and app_user_id.
        bundle.putString("app_user_name", SDK.instance().getDeviceInfo().provideAccountId());
        bundle.putString("app_user_id", SDK.instance().getDeviceInfo().provideAccountId());
        bundle.putString("app_order_id", orderId);
        // function_code tells ContainerActivity which screen to open. This class uses 1025 for
        // pay, 2050 for exit, 257 for login and 258 for switch account.
        bundle.putInt("function_code", 1025);

        // Fixed values for every player: one product, server and role ids of "0", grade and
        // balance 0, and an exchange rate of 10.
        bundle.putInt("PRODUCT_COUNT", 1);
        bundle.putString("SERVER_ID", "0");
        bundle.putString("SERVER_NAME", "无");
        bundle.putInt("EXCHANGE_RATE", 10);
        bundle.putString("GAMEMONEY_NAME", "钻石");
        bundle.putString("ROLE_ID", "0");
        bundle.putString("ROLE_NAME", "无");
        bundle.putInt("ROLE_GRADE", 0);
        bundle.putInt("ROLE_BALANCE", 0);
        bundle.putString("ROLE_VIP", "0");
        bundle.putString("ROLE_USERPARTY", "无");

        // The intent and the invocation both use SDK.instance().getAct(), not the activity
        // argument; that argument is only used for the toast above.
        Intent intent = new Intent(SDK.instance().getAct(), ContainerActivity.class);
        intent.putExtras(bundle);

        Matrix.invokeActivity(SDK.instance().getAct(), intent, new IDispatcherCallback() {
            @Override
            public void onFinished(String data) {
                PrintLog.i(TAG, TAG + " pay : " + data);
                try {
                    JSONObject jsonRes = new JSONObject(data);
                    // getInt throws JSONException when error_code is missing, which the catch
                    // reports as payFailed(true).
                    int errorCode = jsonRes.getInt("error_code");
                    switch (errorCode) {
                        // -1 maps to payCancel, 0 to paySuccess, and 1 or any other code to
                        // payFailed(true).
                        case -1:    //用户取消支付
                            SDK.instance().payCancel(true);
                            break;
                        case 0:    //支付成功
                            // luaModule must be non-null here, since parameter1 is read only at
                            // this point and only payCode was null-checked.
                            GameApplication.instance().paySuccess(orderId, payCode.propName, payCode.propPrice, luaModule.parameter1, false, true);
                            break;
                        case 1:    //支付失败
                            SDK.instance().payFailed(true);
                            break;
                        default:    //支付失败
                            SDK.instance().payFailed(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    SDK.instance().payFailed(true);
                }
            }
        });
    }

    /**
     * Opens the SDK exit screen with function_code 2050 and acts on the which value in its result.
     */
    @Override
    public void onExitGame(final Activity activity) {
        // 打开360SDK退出界面
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", isLandScape);
        bundle.putInt("function_code", 2050);
        Intent intent = new Intent(SDK.instance().getAct(), ContainerActivity.class);
        intent.putExtras(bundle);
        Matrix.invokeActivity(SDK.instance().getAct(), intent, new IDispatcherCallback() {
            @Override
            public void onFinished(String data) {
                try {
                    JSONObject json = new JSONObject(data);
                    // A missing which becomes -1, so only an explicit 0 keeps the game running.
                    // Any other value calls SDK.exit(true) and then sends an exitServer event.
                    int which = json.optInt("which", -1);
                    switch (which) {
                        case 0:
                            break;
                        default:    //退出游戏
                            SDK.instance().exit(true);
                            uploadUserInfo(activity, "exitServer");
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 打开360SDK登录回调
    private void login(final Activity activity) {
        // Login goes through Matrix.execute rather than invokeActivity, with the intent from
        // getLoginIntent.
        Intent intent = getLoginIntent(activity);
        Matrix.execute(activity, intent, new IDispatcherCallback() {
            @Override
            public void onFinished(final String data) {
                // Unless the result counts as a cancel, the user id lookup starts and enterServer
                // is sent at once. The lookup runs on another thread, so mUserId can still be
                // empty when the success toast appears.
                if (!isCancelLogin(activity, data)) {
                    Other.this.getQihuUserId(activity, data);
                    Other.this.uploadUserInfo(activity, "enterServer");
                    Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // 打开360SDK切换账号回调
    private void switchAccount(final Activity activity) {
        Intent intent = getSwitchAccountIntent(activity);
        // The switch-account result is not handled; the callback body is empty.
        Matrix.invokeActivity(activity, intent, new IDispatcherCallback() {
            @Override
            public void onFinished(final String data) {
            }
        });
    }

    private Intent getLoginIntent(Activity activity) {
        // The intent targets the calling activity's own class; only its extras, function_code 257
        // and orientation, carry the request.
        Intent intent = new Intent(activity, activity.getClass());
        intent.putExtra("function_code", 257);
        intent.putExtra("screen_orientation", isLandScape);
        return intent;
    }

    private Intent getSwitchAccountIntent(Activity activity) {
        Intent intent = new Intent(activity, activity.getClass());
        intent.putExtra("screen_orientation", isLandScape);
        intent.putExtra("function_code", 258);
        return intent;
    }

    /**
     * Counts a login as cancelled only when msg parses as JSON and errno is -1 or absent. In that
     * case the raw message is shown in a long toast.
     */
    private boolean isCancelLogin(Activity activity, String msg) {
        try {
            JSONObject json = new JSONObject(msg);
            int resultCode = json.optInt("errno", -1);
            if (-1 == resultCode) {
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
                return true;
            }
        } catch (Exception e) {
        }
        // Unparseable data falls through to false, so login continues as a success with that data.
        return false;
    }

    private void getQihuUserId(final Activity activity, final String data) {
        // Moved to ThreadManager because the HTTP GET below blocks.
        ThreadManager.instance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject item = new JSONObject(data);
                    // Reads data.access_token from the login result. A missing object or key
                    // throws JSONException and leaves mUserId unchanged.
                    String token = item.getJSONObject("data").getString("access_token");
                    final HttpParam httpParam = new HttpParam("https://openapi.360.cn/user/me.json");
                    httpParam.addParam("access_token", token);
                    // The token goes out as a query parameter. A null or empty reply is skipped,
                    // and mUserId keeps its previous value.
                    final String re = Api.instance(activity).getHttpManager().get(httpParam);
                    if (!TextUtils.isEmpty(re)) {
                        JSONObject jsonObject = new JSONObject(re);
                        // The reply's id field becomes mUserId, which onCallSdk then sends as
                        // qihoo_user_id.
                        mUserId = jsonObject.getString("id");
                    }
                } catch (HttpRequestException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void uploadUserInfo(Activity activity, String type) {
        // Only type and roleid vary, with roleid being the game account id; every other field is a
        // fixed "0" or "无". The type is "enterServer" after login and "exitServer" on exit.
        HashMap<String, String> eventParams = new HashMap<>();
        eventParams.put("type", type);
        eventParams.put("zoneid", "0"); // 所在游戏区id
        eventParams.put("zonename", "无"); //所在游戏区名称
        eventParams.put("roleid", SDK.instance().getDeviceInfo().provideAccountId());  // 角色id
        eventParams.put("rolename", "无"); // 角色的名字
        eventParams.put("professionid", "0"); //玩家角色职业id
        eventParams.put("profession", "无"); //玩家的游戏角色
        eventParams.put("gender", "无"); // 角色性别(值)
        eventParams.put("professionroleid", "0"); //该角色的职业 ID
        eventParams.put("professionrolename", "无"); // 玩家角色的职业
        eventParams.put("rolelevel", "0"); // 游戏角色的 级别
        eventParams.put("power", "0"); // 玩家角色 的战力
        eventParams.put("vip", "0"); // 角色vip
        eventParams.put("balance", "0"); // 玩家当前的金币或钻石总量
        eventParams.put("partyid", "0"); // 玩家的所在帮派、公会、家族、军团的id
        eventParams.put("partyname", "无"); // 玩家的所在帮派/公会/家族/军团
        eventParams.put("partyroleid", "0"); // 玩家的在所在帮派、公会、家族、军团的 id
        eventParams.put("partyrolename", "无"); // 玩家在所在帮派、公会、家族、军团的角色名称
        eventParams.put("friendlist", "无"); // 玩家的好友列表
        eventParams.put("ranking", "无"); // 角色的名次
        Matrix.statEventInfo(activity.getApplicationContext(), eventParams);
    }
}
