/*
 * Exposes a Weex module through which page JavaScript finds cast receivers, connects to one, and
 * plays, pauses, resumes or stops media on it. search must run first, because it builds the
 * AllCast and LelinkPlayer objects and attaches the three listeners that the other methods depend
 * on. The listeners record their results in the device list and the three integer status fields,
 * and the page reads that state back by calling dataListener. destroy stops browsing and playback
 * and drops connections when the module is torn down.
 */
package com.example.browser;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.api.ILelinkPlayerListener;
import com.hpplay.sdk.source.api.LelinkPlayer;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.util.List;

public class Browser extends WXSDKEngine.DestroyableModule {
    //上下文对象
    private Context mContext;
    //搜索功能对象
    private AllCast mAllCast;
//    投屏播放对象
    private LelinkPlayer leLinkPlayer;
//    获取到的设备列表
    private List<LelinkServiceInfo> lelinkList;
//    返回给前端的搜索状态码
    private int searchStatus = 0;
//    连接状态
    private int connectStatus = 0;
//    播放状态
    private int playerStatus = 0;

    /**
     * Every browse callback replaces lelinkList, including a failed one. State 1 sets searchStatus
     * to 1, and any other state sets it to -1.
     */
    private IBrowseListener browserListener = new IBrowseListener() {
        @Override
        public void onBrowse(int state, List<LelinkServiceInfo> lelinkServiceInfos) {
//            搜索结果
            lelinkList = lelinkServiceInfos;

            if(state == 1){
                searchStatus = 1;
            }else{
                searchStatus = -1;
            }
        }
    };
//    连接监听
    private IConnectListener connectListener = new IConnectListener() {
        // Any successful connection sets the status to 1, whichever device it was.
        @Override
        public void onConnect(LelinkServiceInfo lelinkServiceInfo, int extra) {
            connectStatus = 1;
        }

        @Override
        public void onDisconnect(LelinkServiceInfo lelinkServiceInfo, int what, int extra) {
            // Only these two disconnect codes change the status; any other code leaves connectStatus
            // as it was.
            if(what == 212000){
                connectStatus = 0;
            }else if(what == 212010){
                connectStatus = -1;
            }
        }
    };
//    播放状态监听
    private ILelinkPlayerListener playerListener = new ILelinkPlayerListener() {
        // The volume, position, info and seek callbacks are empty, so they never change
        // playerStatus.
        @Override
        public void onVolumeChanged(float percent) {

        }

        @Override
        public void onPositionUpdate(long duration, long position) {

        }

        // playerStatus codes are 1 loading, 2 started, 3 paused, 4 stopped, 5 completed and 6
        // error. play resets the status to 0 before each new cast.
        @Override
        public void onCompletion() {
            System.out.println("播放完成");
            playerStatus = 5;
        }

        @Override
        public void onInfo(int type, int extra) {

        }

        @Override
        public void onLoading() {
            System.out.println("加载中");
            playerStatus = 1;
        }

        @Override
        public void onPause() {
            System.out.println("暂停播放");
            playerStatus = 3;
        }

        @Override
        public void onSeekComplete(int arg1) {

        }

        @Override
        public void onStart() {
            System.out.println("开始播放");
            playerStatus = 2;
        }

        @Override
        public void onStop() {
            System.out.println("播放结束");
            playerStatus = 4;
        }

        @Override
        public void onError(int what, int extra) {
            System.out.println("播放错误");
            playerStatus = 6;
        }
    };


//    搜索设备
    @JSMethod(uiThread = true)
    public void search(JSONObject options){
//        获取appid
        String appid = options.getString("android_appid");
//        获取secret
        String secret = options.getString("android_secret");

        // Both credentials must be non-empty, or nothing is built and the page sees searchStatus
        // -1. Each accepted call creates a new AllCast and a new LelinkPlayer and replaces the
        // references held from any earlier search.
        if(appid != null && appid.length() > 0 && secret != null && secret.length() > 0){
//            初始化上下文
            mContext = mWXSDKInstance.getContext();
//            初始化搜索对象
            mAllCast = new AllCast(mContext.getApplicationContext(),appid,secret);
//            初始化投屏播放对象
            leLinkPlayer = new LelinkPlayer(mContext.getApplicationContext());
//            搜索监听
            mAllCast.setOnBrowseListener(this.browserListener);
//            连接监听
            mAllCast.setConnectListener(this.connectListener);
//            播放监听
            leLinkPlayer.setPlayerListener(this.playerListener);
            // This clears the result of any earlier search, so the page sees 0 until the browse
            // listener reports again.
            searchStatus = 0;
            mAllCast.browse(0);
        }else{
            searchStatus = -1;
        }
    }

//    结束搜索
    @JSMethod(uiThread = true)
    public void stopSearch(){
        searchStatus = 0;
        // Nothing browses before a search has built mAllCast.
        if(mAllCast != null){
            mAllCast.stopBrowse();
        }
    }

//    通过回调返回当前设备列表和各项状态
    @JSMethod(uiThread = true)
    public void dataListener(JSCallback param){
        // Each entry carries its list position as "index", which is the value connect expects. For
        // example, two devices give [{index:0,name:...},{index:1,name:...}].
        JSONArray jsonArray = new JSONArray();

        if(lelinkList != null && !lelinkList.isEmpty()){
            for(int i=0;i<lelinkList.size();i++){
                JSONObject item = new JSONObject();
                item.put("index",i);
                item.put("name",lelinkList.get(i).getName());
                jsonArray.add(item);
            }
        }else{
            // A missing or empty list forces search_status to 0, even when the listener had set 1
            // or -1.
            searchStatus = 0;
        }

        JSONObject res = new JSONObject();
        res.put("search_status",searchStatus);
        res.put("search_list",jsonArray);
        res.put("connect_status",connectStatus);
        res.put("player_status",playerStatus);

        param.invoke(res);
    }

//    连接设备
    @JSMethod(uiThread = true)
    public void connect(JSONObject options){
        // fastjson's getIntValue returns 0 for a missing key, so an absent index selects the first
        // device.
        int index = options.getIntValue("index");
        // Reset to 0 here; the listener sets 1 on connect, and an index outside the current list sets -1.
        connectStatus = 0;
        // The index must fall inside the current list. With two devices, index 2 or -1 is rejected
        // and sets connectStatus to -1. Before any search lelinkList is null, and the call is also
        // rejected.
        if(lelinkList != null && index >= 0 && index < lelinkList.size()){
            mAllCast.connect(lelinkList.get(index));
        }else{
            connectStatus = -1;
        }
    }

//    断开连接
    @JSMethod(uiThread = true)
    public void disConnect(){
        // Before any search mAllCast is null, and nothing happens. Otherwise every connected
        // device is disconnected, and the listener later updates connectStatus.
        List<LelinkServiceInfo> connectList = mAllCast == null ? null : mAllCast.getConnectInfos();
        if(connectList != null && !connectList.isEmpty()){
            for (LelinkServiceInfo lelinkInfo : connectList) {
                mAllCast.disConnect(lelinkInfo);
            }
        }
    }

//    投屏播放
    @JSMethod(uiThread = true)
    public void play(JSONObject options){
//        播放状态
        playerStatus = 0;
//        媒体url
        String url = options.getString("url");
//        媒体类型
        int type = options.getIntValue("type");
//        正在连接的设备
        List<LelinkServiceInfo> connectList = mAllCast == null ? null : mAllCast.getConnectInfos();
//        判断已经连接
        if(connectList != null && !connectList.isEmpty()){
//            是否为允许的类型
            if(type == 0 || type == 1 || type == 2){
//                映射为SDK的播放类型
                int playerType = 102;
                // Page types map to SDK type codes: 0 gives 102 (the default), 1 gives 101 and 2
                // gives 103. For example, type 2 sets the player type to 103.
                switch (type){
                    case 1:
                        playerType = 101;
                        break;
                    case 2:
                        playerType = 103;
                        break;
                }
//                构建播放数据
                LelinkPlayerInfo playerInfo = new LelinkPlayerInfo();
//                播放类型
                playerInfo.setType(playerType);
//                播放路径
                playerInfo.setUrl(url);
//                设置播放信息
                leLinkPlayer.setDataSource(playerInfo);
//                开始播放
                leLinkPlayer.start();
            }else{
                // An unsupported type is reported as a player error without calling the SDK.
                playerStatus = 6;
            }
        }else{
            // With no connected device, the failure is reported through connectStatus, and
            // playerStatus stays at the 0 set above.
            connectStatus = -1;
        }
    }

//    停止播放
    @JSMethod(uiThread = true)
    public void stopPlay(){
        // Stop, pause and resume go through AllCast rather than leLinkPlayer. Each does nothing
        // until a search has created mAllCast.
        if(mAllCast != null){
            mAllCast.stop();
        }
    }

//    暂停播放
    @JSMethod(uiThread = true)
    public void pause(){
        if(mAllCast != null){
            mAllCast.pause();
        }
    }

//    恢复播放
    @JSMethod(uiThread = true)
    public void resume(){
        if(mAllCast != null){
            mAllCast.resume();
        }
    }

    @Override
    public void destroy() {
        // Closing the page ends browsing, the cast and the connections.
        stopSearch();
        stopPlay();
        disConnect();
    }
}
