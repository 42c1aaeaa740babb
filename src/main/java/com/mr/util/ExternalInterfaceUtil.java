/*
 * Turns JSON commands from the game's script layer into native actions, branching on the string
 * under "cmd". Most handled commands copy the object's fields into a Bundle whose "msg" entry
 * names the command and post it, with what set to 1, to CommonUtil.handler, so the real work runs
 * later on that handler's thread. A few commands act at once through the Context (clipboard,
 * opening a URL), thinking_track goes straight to ThinkingAnalyticsMgr behind a GameCons flag, and
 * many matched commands have empty bodies and do nothing. Every field is read before any message
 * is built, so a missing or mistyped key aborts the command with nothing posted.
 */
package com.mr.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.mr.cons.GameCons;

import org.json.JSONException;
import org.json.JSONObject;

public class ExternalInterfaceUtil {
    public static void adjustEvent(String event){
    }
    /**
     * The Context is touched only by copyStr and openURL. Only JSONException is caught here, so a
     * null obj, a null handler or an exception from the system services reaches the caller.
     */
    public static void parse(JSONObject obj, Context context) {
        try {
            // A missing "cmd" key throws at once and lands in the catch below, so no branch runs.
            String cmd = obj.getString("cmd");
            Log.d("ContentValues", "收到egret消息！cmd："+cmd);
            switch (cmd) {
                // This and the other empty branches match their command and break, so their only
                // effect is keeping those commands out of the default log line.
                case "sendToNativeBugly":{

                }
                break;
                case "afterChooseLogin":{
                    String mhtAppId = obj.getString("mhtAppId");
                    String wxOpenId = obj.getString("wxOpenId");
                    // Every message posted from this method uses what 1, so the receiving handler
                    // must tell commands apart by the "msg" string in the Bundle, not by what.
                    Message msg = new Message();
                    msg.what = 1;
                    Bundle b = new Bundle();
                    b.putString("msg", "afterChooseLogin");
                    b.putString("mhtAppId", mhtAppId);
                    b.putString("wxOpenId", wxOpenId);
                    msg.setData(b);
                    // sendMessage only queues the message; parse returns before the handler sees
                    // it, so any result of login reaches the script side by some other path.
                    CommonUtil.handler.sendMessage(msg);
                }
                break;
                case "setUser":{

                }
                break;
                case "login":{
                    Message msg = new Message();
                    msg.what = 1;
                    Bundle b = new Bundle();
                    b.putString("msg", "login");
                    msg.setData(b);
                    CommonUtil.handler.sendMessage(msg);
                }
                break;
                case "onPay": {
                    // All sixteen payment fields are read first; if any is absent, or level, vip,
                    // count or amount cannot be read as an int, the JSONException skips the rest
                    // and no partial payment message is posted.
                    String server_id = obj.getString("server_id");
                    String server_name = obj.getString("server_name");
                    String nickname = obj.getString("nickname");
                    String uid = obj.getString("uid");
                    int level = obj.getInt("level");
                    int vip = obj.getInt("vip");
                    String diamond = obj.getString("diamond");
                    String guildname = obj.getString("guildname");
                    String cp_order_id = obj.getString("cp_order_id");
                    String mall_name = obj.getString("mall_name");
                    int count = obj.getInt("count");
                    int amount = obj.getInt("amount");
                    String sku = obj.getString("sku");
                    String goodsdesc = obj.getString("goodsdesc");
                    String extrasParams = obj.getString("extrasParams");
                    String roleCreateTime = obj.getString("roleCreateTime");

                    Message msg = new Message();
                    msg.what = 1;
                    Bundle b = new Bundle();
                    b.putString("msg", "onPay");
                    // Bundle keys match the JSON keys; count, level, vip and amount are stored as
                    // ints and everything else, diamond included, as strings, so the receiver must
                    // use the matching getters.
                    b.putString("server_id", server_id);
                    b.putInt("count", count);
                    b.putString("server_name", server_name);
                    b.putString("nickname", nickname);
                    b.putString("uid", uid);
                    b.putInt("level", level);
                    b.putInt("vip", vip);
                    b.putString("diamond", diamond);
                    b.putString("guildname", guildname);
                    b.putString("cp_order_id", cp_order_id);
                    b.putString("mall_name", mall_name);
                    b.putInt("amount", amount);
                    b.putString("sku", sku);
                    b.putString("goodsdesc", goodsdesc);
                    b.putString("extrasParams", extrasParams);
                    b.putString("roleCreateTime", roleCreateTime);
                    msg.setData(b);
                    CommonUtil.handler.sendMessage(msg);
                }
                break;
                // The four thinking_ commands share one empty body and fall through to it
                // together.
                case "thinking_setSuperProperties":
                case "thinking_setDynamicSuperProperties":
                case "thinking_timeEvent":
                case "thinking_logout": {

                }
                break;
                case "restart": {

                }
                break;
                case "copyStr": {
                    // The string replaces whatever is on the system clipboard, stored as plain
                    // text under an empty label; this runs synchronously on the calling thread.
                    String str = obj.getString("str");
                    ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("", str);
                    cm.setPrimaryClip(mClipData);
                }
                break;
                case "sdklogout":
                {
                    Message msg = new Message();
                    msg.what = 1;
                    Bundle b = new Bundle();
                    b.putString("msg", "sdklogout");
                    msg.setData(b);
                    CommonUtil.handler.sendMessage(msg);
                }
                break;
                case "accountLogOff": {
                    // The uid is stored under the Bundle key "uidS", not "uid", so the receiver
                    // must read that spelling; roleId keeps its JSON name.
                    String uid = obj.getString("uid");
                    String roleId = obj.getString("roleId");
                    Message msg = new Message();
                    msg.what = 1;
                    Bundle b = new Bundle();
                    b.putString("msg", "accountLogOff");
                    b.putString("uidS",uid);
                    b.putString("roleId",roleId);
                    msg.setData(b);
                    CommonUtil.handler.sendMessage(msg);

                }
                break;
                case "enterGame": {
                    Message msg = new Message();
                    msg.what = 1;
                    Bundle b = new Bundle();
                    b.putString("msg", "enterGame");
                    msg.setData(b);
                    CommonUtil.handler.sendMessage(msg);
                }
                break;
                case "openURL": {
                    String urlString = obj.getString("url");
                    if (!urlString.startsWith("http://") && !urlString.startsWith("https://")) {
                        urlString = "http://" + urlString;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(urlString));
                    // If no installed app can handle the view intent, startActivity throws
                    // ActivityNotFoundException, which is not a JSONException and so propagates
                    // out of parse.
                    context.startActivity(intent);
                }
                break;
                case "finish": {

                }
                break;
                case "hideBottomUIMenu": {

                }
                break;
                case "bugly": {

                }
                break;
                case "deletePreloadDir":
                    {

                    }
                    break;
                case "submitUserData":
                    {

                    }
                    break;
                case "submitLevelUp":
                    {

                    }
                    break;

                // These four commands break inside their own braces, which ends the switch just as
                // the trailing break does in the other branches.
                case "showMarket":
                {
                    break;
                }

                case "adjustEvent": {
                    break;
                }

                case "adPlay":
                {

                    break;
                }

                case "adjustSetRevenue": {

                    break;
                }

                case "taLogin": {
                    // Only the account id is forwarded; the handler receives it under the same key
                    // it had in the JSON.
                    String accountId = obj.getString("accountId");
                    Message msg = new Message();
                    msg.what = 1;
                    Bundle b = new Bundle();
                    b.putString("msg", "taLogin");
                    b.putString("accountId", accountId);
                    msg.setData(b);
                    CommonUtil.handler.sendMessage(msg);
                }
                break;
                case "thinking_track": {

                    // All three fields are read before the flag check, so a missing event, jsonStr
                    // or time throws even when tracking is switched off.
                    String event = obj.getString("event");
                    String track = obj.getString("jsonStr");
                    long timeStamp = obj.getLong("time");
                    // Events are tracked only while GameCons.isWXBanshu is 0; any other value
                    // drops them silently, with no message posted to the handler.
                    if (GameCons.isWXBanshu == 0) {
                        ThinkingAnalyticsMgr.track(event, track, timeStamp);
                        System.out.println("ThinkingAnalyticsMgr.event:" + event);
                        System.out.println("ThinkingAnalyticsMgr.track:"+track);
                    }

                }
                break;
                case "roleCreate":{
                    // roleCreate, enterGameReport and roleUplevel read the same seventeen fields
                    // and build the same Bundle, differing only in the "msg" value; gameRoleLevel
                    // is the only int, and vipLevel stays a string here although onPay reads vip
                    // as an int.
                    String serverID = obj.getString("serverID");
                    String serverName = obj.getString("serverName");
                    String gameRoleName = obj.getString("gameRoleName");
                    String gameRoleID = obj.getString("gameRoleID");
                    int gameRoleLevel = obj.getInt("gameRoleLevel");
                    String vipLevel = obj.getString("vipLevel");
                    String gameRoleBalance = obj.getString("gameRoleBalance");
                    String partyName = obj.getString("partyName");
                    String partyId = obj.getString("partyId");
                    String gameRoleGender = obj.getString("gameRoleGender");
                    String gameRolePower = obj.getString("gameRolePower");
                    String roleCreateTime = obj.getString("roleCreateTime");
                    String partyRoleId = obj.getString("partyRoleId");
                    String professionId = obj.getString("professionId");
                    String profession = obj.getString("profession");
                    String friendlist = obj.getString("friendlist");
                    String partyRoleName = obj.getString("partyRoleName");
                    Message msg = new Message();
                    msg.what = 1;
                    Bundle b = new Bundle();
                    b.putString("msg", "roleCreate");
                    b.putString("serverID",serverID);
                    b.putString("serverName",serverName);
                    b.putString("gameRoleName",gameRoleName);
                    b.putString("gameRoleID",gameRoleID);
                    b.putInt("gameRoleLevel",gameRoleLevel);
                    b.putString("vipLevel",vipLevel);
                    b.putString("gameRoleBalance",gameRoleBalance);
                    b.putString("partyName",partyName);
                    b.putString("partyId",partyId);
                    b.putString("gameRoleGender",gameRoleGender);
                    b.putString("gameRolePower",gameRolePower);
                    b.putString("roleCreateTime",roleCreateTime);
                    b.putString("partyRoleId",partyRoleId);
                    b.putString("professionId",professionId);
                    b.putString("profession",profession);
                    b.putString("friendlist",friendlist);
                    b.putString("partyRoleName",partyRoleName);

                    msg.setData(b);
                    CommonUtil.handler.sendMessage(msg);
                }break;
                case "enterGameReport":{
                    // Same field set as roleCreate; a change to one of these three branches
                    // usually has to be mirrored in the other two so the handler sees one layout.
                    String serverID = obj.getString("serverID");
                    String serverName = obj.getString("serverName");
                    String gameRoleName = obj.getString("gameRoleName");
                    String gameRoleID = obj.getString("gameRoleID");
                    int gameRoleLevel = obj.getInt("gameRoleLevel");
                    String vipLevel = obj.getString("vipLevel");
                    String gameRoleBalance = obj.getString("gameRoleBalance");
                    String partyName = obj.getString("partyName");
                    String partyId = obj.getString("partyId");
                    String gameRoleGender = obj.getString("gameRoleGender");
                    String gameRolePower = obj.getString("gameRolePower");
                    String roleCreateTime = obj.getString("roleCreateTime");
                    String partyRoleId = obj.getString("partyRoleId");
                    String professionId = obj.getString("professionId");
                    String profession = obj.getString("profession");
                    String friendlist = obj.getString("friendlist");
                    String partyRoleName = obj.getString("partyRoleName");
                    Message msg = new Message();
                    msg.what = 1;
                    Bundle b = new Bundle();
                    b.putString("msg", "enterGameReport");
                    b.putString("serverID",serverID);
                    b.putString("serverName",serverName);
                    b.putString("gameRoleName",gameRoleName);
                    b.putString("gameRoleID",gameRoleID);
                    b.putInt("gameRoleLevel",gameRoleLevel);
                    b.putString("vipLevel",vipLevel);
                    b.putString("gameRoleBalance",gameRoleBalance);
                    b.putString("partyName",partyName);
                    b.putString("partyId",partyId);
                    b.putString("gameRoleGender",gameRoleGender);
                    b.putString("gameRolePower",gameRolePower);
                    b.putString("roleCreateTime",roleCreateTime);
                    b.putString("partyRoleId",partyRoleId);
                    b.putString("professionId",professionId);
                    b.putString("profession",profession);
                    b.putString("friendlist",friendlist);
                    b.putString("partyRoleName",partyRoleName);
                    msg.setData(b);
                    CommonUtil.handler.sendMessage(msg);
                }
                break;
                case "roleUplevel":{
                    // Same field set again, tagged "roleUplevel" so the handler can tell a
                    // level-up report from creation or entry.
                    String serverID = obj.getString("serverID");
                    String serverName = obj.getString("serverName");
                    String gameRoleName = obj.getString("gameRoleName");
                    String gameRoleID = obj.getString("gameRoleID");
                    int gameRoleLevel = obj.getInt("gameRoleLevel");
                    String vipLevel = obj.getString("vipLevel");
                    String gameRoleBalance = obj.getString("gameRoleBalance");
                    String partyName = obj.getString("partyName");
                    String partyId = obj.getString("partyId");
                    String gameRoleGender = obj.getString("gameRoleGender");
                    String gameRolePower = obj.getString("gameRolePower");
                    String roleCreateTime = obj.getString("roleCreateTime");
                    String partyRoleId = obj.getString("partyRoleId");
                    String professionId = obj.getString("professionId");
                    String profession = obj.getString("profession");
                    String friendlist = obj.getString("friendlist");
                    String partyRoleName = obj.getString("partyRoleName");
                    Message msg = new Message();
                    msg.what = 1;
                    Bundle b = new Bundle();
                    b.putString("msg", "roleUplevel");
                    b.putString("serverID",serverID);
                    b.putString("serverName",serverName);
                    b.putString("gameRoleName",gameRoleName);
                    b.putString("gameRoleID",gameRoleID);
                    b.putInt("gameRoleLevel",gameRoleLevel);
                    b.putString("vipLevel",vipLevel);
                    b.putString("gameRoleBalance",gameRoleBalance);
                    b.putString("partyName",partyName);
                    b.putString("partyId",partyId);
                    b.putString("gameRoleGender",gameRoleGender);
                    b.putString("gameRolePower",gameRolePower);
                    b.putString("roleCreateTime",roleCreateTime);
                    b.putString("partyRoleId",partyRoleId);
                    b.putString("professionId",professionId);
                    b.putString("profession",profession);
                    b.putString("friendlist",friendlist);
                    b.putString("partyRoleName",partyRoleName);
                    msg.setData(b);
                    CommonUtil.handler.sendMessage(msg);
                }
                break;
                // An unrecognised command is only printed to standard output; nothing is posted
                // and no exception is raised.
                default:
                    System.out.println("ExternalInterfaceUtil default");
            }
        } catch (JSONException e) {
            // The stack trace is printed and parse returns normally, so the caller gets no sign
            // that the command was dropped.
            e.printStackTrace();
        }
    }
}
