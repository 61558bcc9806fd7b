/*
 * Implements a single shared facade for an ad SDK that drives each ad type through bid, material
 * download, readiness, display and reporting. init must come first: it stores the host activity
 * and listener, registers lifecycle callbacks, installs the network and download listeners in
 * ListenerManager, and asks for the advertising ID, whose result fires onInit once. readyAd sends
 * a bid request, and the bid response fills a BidInfoObj and downloads or reuses each material
 * file. Each completed file goes to the download listener, which marks the bid ready and reports
 * onReady; createAd then shows a banner in place or opens the interstitial or video activity.
 * Impression, click and watch reports go through Network, and their replies return through the
 * same listeners; the activity, banner, ADID info and main listener are shared by all of these
 * paths.
 */
package com.evrazo.aos_zena2d_sdk;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.evrazo.aos_zena2d_sdk.listener.IListenerDownLoad;
import com.evrazo.aos_zena2d_sdk.listener.IListenerNetwork;
import com.evrazo.aos_zena2d_sdk.listener.IListenerZena2d;

import java.io.File;

import org.json.JSONObject;

public class Zena2d implements Application.ActivityLifecycleCallbacks
                                , AdvertisingIdClient.Listener
{
    /**
     * Ad type codes, used as keys into BidManager and passed back in every listener callback;
     * POINT has no case in readyAd, isReadyAd or createAd, so those calls ignore it.
     */
    public static final int BANNER       = 0;
    public static final int INTERSTITIAL = 1;
    public static final int VIDEO        = 2;
    public static final int POINT        = 3;

    /**
     * Server selectors handed to Config.setServer; CHANGE_SERVER is caught by setServer and opens
     * the Setting screen instead of being stored.
     */
    public static final int DEV_SERVER     = 0;
    public static final int STAGE_SERVER   = 1;
    public static final int PRODUCT_SERVER = 2;
    public static final int TEST_SERVER    = 3;
    public static final int CHANGE_SERVER = -1;


    /**
     * Holds what ListenerManager.setMainListener returns, and every host callback in this class is
     * routed through it, so it must be set before any ADID, network or download result arrives.
     */
    private IListenerZena2d mainListener;
    /**
     * At most one loading dialog exists at a time; null means none is showing.
     */
    private ProgressDialog progressDialog = null;
    /**
     * Unregistered in onActivityDestroyed only when non-null.
     */
    private PackageEventReceiver receiver;

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static Zena2d instance = null;

    /**
     * Result of the last ADID lookup; null after a failed lookup, which getAdID treats the same as
     * limited tracking.
     */
    private AdvertisingIdClient.AdInfo adInfo; // ADID 정보
    /**
     * While true, the next ADID result fires onInit and then clears this flag, so the lookups
     * repeated on each resume do not report onInit again; init sets it back to true.
     */
    private boolean isInit = true;

    private Activity clientActivity;

    /**
     * The banner currently shown, or null; it is created, destroyed and replaced only inside
     * UI-thread runnables.
     */
    private Banner banner;


    private Zena2d()
    {
    }

    public static Zena2d getInstance()
    {
        if (instance == null) {
            instance = new Zena2d();
        }

        return instance;
    }

    /**
     * Zena2d SDK 초기화를 한다.
     *
     * @param activity : 클라이언트 액티비티
     * @param listener : 리스너
     */
    public void init(Activity activity, IListenerZena2d listener)
    {
        if (instance != null) {
            // The activity is stored before anything else because the lifecycle registration, the
            // ADID lookup and the banner rebuild all dereference it.
            clientActivity = activity;
            isInit = true;
            // These callbacks fire for every activity of the application, not only the client one;
            // each init registers again, and only the client activity's destruction removes them.
            clientActivity.getApplication().registerActivityLifecycleCallbacks(this);
            // The main listener is set before checkAdid because the ADID result calls onInit on
            // it.
            mainListener = ListenerManager.getInstance().setMainListener(listener);

            setListener();

            checkAdid();

            Log.d("zena2d", "init");

            // A banner left over from an earlier init is rebuilt on the new activity with the same
            // medID and bid info; the worker thread only posts this work to the UI thread.
            if(banner !=null){
                new Thread(new Runnable() {
                    @Override
                    public void run()
                    {
                        clientActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run()
                            {
                                banner.onDestroyed();
                                // banner.getMedID and getBidInfo are read from the old object,
                                // after its onDestroyed call, to build the replacement.
                                banner = new Banner(clientActivity, banner.getMedID(), banner.getBidInfo(), true);
                            }
                        });
                    }
                }).start();
            }
        }
    }

    /**
     * 설치, 제거시 감지하기 위한 receiver등록
     */
    private void setReceiver()
    {
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Package broadcasts carry package: data URIs, so without this scheme the filter would
        // match none of the three actions.
        intentFilter.addDataScheme("package");

        receiver = new PackageEventReceiver();
        clientActivity.registerReceiver(receiver, intentFilter);
    }

    /**
     * 네트웍, 다운로드,... 완료시 Listener등록
     */
    private void setListener()
    {
        // Bid reply handling: a valid response is stored in the bid object, and each of its
        // material files is either downloaded or, if already on disk, passed straight to the
        // download listener, so cached and fresh files count toward readiness the same way.
        IListenerNetwork listenerBid = new IListenerNetwork()
        {
            @Override
            public void onSuccess(int adType, String msg, String data)
            {
                JSONObject objRes = checkResError(adType, "BID", data);
                if (objRes != null) {
                    BidInfoObj bidObj = BidManager.getInstance().getBidObj(adType, false);
                    bidObj.setBidInfo(objRes);

                    for (String fileName : bidObj.getFileNames()) {
                        File file = FileManager.getFile(fileName);
                        if (file == null) {
                            // The remote path joins the material base path, a per-type middle path
                            // and the file name; the directory is created before the download
                            // writes to savePath.
                            String path = Config.getMeterialPath() + FileManager.getMiddlePath(adType) + fileName;
                            String savePath = FileManager.getFilePath(fileName);
                            FileManager.createDir();
                            Network.getInstance().reqDownLoad(path, savePath, ListenerManager.DownLoadType.All, null, adType);
                        } else {
                            IListenerDownLoad listenerDownLoad = ListenerManager.getInstance().getListener(ListenerManager.DownLoadType.All);
                            if (listenerDownLoad != null) {
                                listenerDownLoad.onDownLoad(file, null, adType);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(int adType, String msg, String errorMsg)
            {
                // Fetching with true is the same call adBid uses to discard a bid, so a failed bid
                // does not block the next readyAd.
                BidManager.getInstance().getBidObj(adType, true); // 비드까지 에러시 처리
                mainListener.onReady(adType, false, errorMsg);
            }
        };
        IListenerNetwork listenerImpression = new IListenerNetwork() {
            @Override
            public void onSuccess(int adType, String msg, String data)
            {
                // A successful impression reply is only checked for errors; nothing else happens
                // on success.
                checkResError(adType, ACTION_TYPE.name(ACTION_TYPE.IMPRESSION), data);
            }

            @Override
            public void onError(int adType, String msg, String errorMsg)
            {
                mainListener.onError(adType, ACTION_TYPE.name(ACTION_TYPE.IMPRESSION), errorMsg);
            }
        };
        IListenerNetwork listenerClick = new IListenerNetwork() {
            @Override
            public void onSuccess(int adType, String msg, String data)
            {
                JSONObject objRes = checkResError(adType, ACTION_TYPE.name(ACTION_TYPE.CLICK), data);
                if (objRes != null) {
                    // Only interstitial clicks can pay a reward: an empty Rewards value gives 0
                    // and no callback, while for example "3" gives onReward with count 3; a
                    // non-numeric value makes Integer.parseInt throw NumberFormatException.
                    if (adType == INTERSTITIAL) { // 무조건 포인트 지급
                        String rewardCount = Util.getValueStr(objRes, "Rewards");
                        int count = ("".equals(rewardCount)) ? 0 : Integer.parseInt(rewardCount);
                        if (count > 0) {
                            mainListener.onReward(adType, Util.getValueStr(objRes, "Reward"), count);
                        }
                    }
                }
            }

            @Override
            public void onError(int adType, String msg, String errorMsg)
            {
                mainListener.onError(adType, ACTION_TYPE.name(ACTION_TYPE.CLICK), errorMsg);
            }
        };
        IListenerNetwork listenerReward = new IListenerNetwork() {
            @Override
            public void onSuccess(int adType, String msg, String data)
            {
                JSONObject objRes = checkResError(adType, ACTION_TYPE.name(ACTION_TYPE.WATCH), data);
                if (objRes != null) {
                    // Unlike the click path, onReward is called even when the count is 0.
                    String rewardCount = Util.getValueStr(objRes, "Rewards");
                    int count = ("".equals(rewardCount)) ? 0 : Integer.parseInt(rewardCount);
                    mainListener.onReward(adType, Util.getValueStr(objRes, "Reward"), count);
                }
            }

            @Override
            public void onError(int adType, String msg, String errorMsg)
            {
                mainListener.onError(adType, ACTION_TYPE.name(ACTION_TYPE.WATCH), errorMsg);
            }
        };
        IListenerDownLoad listenerDownLoad = new IListenerDownLoad() {
            @Override
            public void onDownLoad(File file, View view, int adType)
            {
                // addLoadCount is called once per file; only when it returns true is the bid
                // marked ready and the host told onReady(true).
                BidInfoObj bidObj = BidManager.getInstance().getBidObj(adType, false);
                if (bidObj.addLoadCount()) {
                    bidObj.setReady();
                    mainListener.onReady(adType, true, "");
                }
            }

            @Override
            public void onDownLoadError(String errorMsg, int adType)
            {
                // A failed download discards the whole bid, like a failed bid request, so readyAd
                // can start over.
                BidManager.getInstance().getBidObj(adType, true); // 다운로드까지 에러시 처리
                mainListener.onReady(adType, false, errorMsg);
            }
        };

        // These keys match the types that adBid, adImpression, adClick, adVideoWatch and the bid
        // listener pass to Network, which is how replies reach the handlers above.
        ListenerManager.getInstance().addListener(ListenerManager.NetworkType.AD_BID, listenerBid);
        ListenerManager.getInstance().addListener(ListenerManager.NetworkType.AD_IMPRESSION, listenerImpression);
        ListenerManager.getInstance().addListener(ListenerManager.NetworkType.AD_CLICK, listenerClick);
        ListenerManager.getInstance().addListener(ListenerManager.NetworkType.AD_VIDEOWATCH, listenerReward);
        ListenerManager.getInstance().addListener(ListenerManager.DownLoadType.All, listenerDownLoad);
    }

    /**
     * 네트웍 결과 에러 처리
     *
     * @param adType
     * @param action : 어떤 결과에 대한 처리
     * @param objRes : 결과
     * @return JSONObject : 네트워크 결과 JSONObject
     */
    private JSONObject checkResError(int adType, String action, String objRes)
    {
        // A null response reports RESPONSE_ERROR and returns null. Otherwise the Error field
        // decides: SUCCESS returns the parsed object; AD_NOTFOUND or EXCEEDED_IMPRESSION discard
        // the bid and report onReady(false) with that code; any other value goes to onError tagged
        // with the action; every non-SUCCESS case returns null, so callers act only on success.
        JSONObject objReturn = null;

        if (objRes == null) {
            mainListener.onError(adType, "RESPONSE_ERROR", "");
        } else {
            objReturn = Util.strToJson(objRes);
            String error = Util.getValueStr(objReturn, "Error");
            if ("SUCCESS".equals(error)) {
                // 정상 응답은 그대로 반환
            } else if ("AD_NOTFOUND".equals(error) || "EXCEEDED_IMPRESSION".equals(error)) { // 광고 노출 없음 or 해당 유저 노출 초과..
                BidManager.getInstance().getBidObj(adType, true);
                mainListener.onReady(adType, false, error);
                objReturn = null;
            } else { // 기타 네트워크 에러들 처리
                mainListener.onError(adType, action, error);
                objReturn = null;
            }

        }

        return objReturn;
    }

    /**
     * 액티비에 간다
     *
     * @param clazz : Activity
     * @param medID : MedID
     * @param bidInfo : JSON데이터 String형태
     */
    private void startActivity(Class<?> clazz, String medID, String bidInfo)
    {
        Intent intent = new Intent(clientActivity, clazz);
        // SINGLE_TOP reuses the target activity if it is already on top; the medID and bidInfo
        // extras carry the bid to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("medID", medID);
        intent.putExtra("bidInfo", bidInfo);
        clientActivity.startActivity(intent);
    }

    /**
     * ADID 체크
     */
    private void checkAdid()
    {
        // The lookup is asynchronous; its result arrives through onAdvertisingIdClientFinish or
        // onAdvertisingIdClientFail on this object.
        AdvertisingIdClient.getAdvertisingId(clientActivity, this);
    }

    /**
     * 세팅화면으로 넘어가는 버튼 설정
     *
     * @param clazz : 이동할 Activity
     * @param dir : 위치 left,right
     */
    private void setButton(Class<?> clazz, boolean dir)
    {
        // The button sits 50 px from the top at the left edge, or, for dir false, at the display
        // width minus its 128 px width: a 1080 px wide screen gives x = 952.
        int dirX = 0, dirY = 50;
        if (dir == false) { // 오른쪽
            dirX = Util.getDisplaySize(clientActivity).x - 128;
        }

        final Button button = new Button(clientActivity);
        button.setBackgroundResource(R.drawable.setting);
        button.setX(dirX);
        button.setY(dirY);
        button.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent intent = new Intent(clientActivity, clazz);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                clientActivity.startActivity(intent);
            }
        });

        final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(128, 128);

        // The view is attached on the UI thread, to the root of the decor view, so it floats over
        // the activity's content.
        clientActivity.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                Window window = clientActivity.getWindow();
                ViewGroup layout = (ViewGroup) window.getDecorView().getRootView();
                layout.addView(button, layoutParams);
            }
        });
    }

    /**
     * 팝업 ready
     *
     * @param adType
     */
    public void readyAd(int adType, String medID)
    {
        // Each known type asks for a bid under its own code; POINT and unknown codes do nothing
        // and produce no callback.
        switch (adType)
        {
            case BANNER:
                adBid(BANNER, medID);
                break;

            case INTERSTITIAL:
                adBid(INTERSTITIAL, medID);
                break;

            case VIDEO:
                adBid(VIDEO, medID);
                break;

            default:
                break;
        }
    }

    /**
     * 팝업 준비가 되었는지 확인
     *
     * @param adType
     * @return boolean : file_download, boolean_done일때 true
     */
    public boolean isReadyAd(int adType)
    {
        // Readiness depends only on BidManager.isFile, the same test adBid and getBidObj use.
        boolean isReady = false;
        switch (adType)
        {
            case BANNER:
                isReady = BidManager.getInstance().isFile(BANNER);
                break;

            case INTERSTITIAL:
                isReady = BidManager.getInstance().isFile(INTERSTITIAL);
                break;

            case VIDEO:
                isReady = BidManager.getInstance().isFile(VIDEO);
                break;

            default:
                break;
        }

        return isReady;
    }

    /**
     * 팝업 생성
     *
     * @param adType
     */
    public void createAd(int adType)
    {
        switch (adType)
        {
            case BANNER: {
                // A second createAd for BANNER while a banner exists does nothing; removeBanner
                // must run first.
                if(banner == null){
                    // This takes the bid out with the discard flag, so each prepared bid can be
                    // shown only once, and showing again needs a new readyAd.
                    final BidInfoObj bidInfoObj = getBidObj(BANNER);
                    if(bidInfoObj != null){
                        clientActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run()
                            {
                                banner = new Banner(clientActivity, bidInfoObj.getMedID(), bidInfoObj.getBidInfo(), false);
                            }
                        });
                    }
                }
            }
            break;

            case INTERSTITIAL: {
                BidInfoObj bidInfoObj = getBidObj(INTERSTITIAL);
                if (bidInfoObj != null) {
                    // The bid JSON is passed to the activity as a string in the intent extras.
                    startActivity(Interstitial.class, bidInfoObj.getMedID(), bidInfoObj.getBidInfo().toString());
                }
            }
            break;

            case VIDEO: {
                BidInfoObj bidInfoObj = getBidObj(VIDEO);
                if (bidInfoObj != null) {
                    startActivity(VideoExo.class, bidInfoObj.getMedID(), bidInfoObj.getBidInfo().toString());
                }
            }
            break;

            default:
                break;
        }
    }

    /**
     * file_download, boolean_done일때만 Info를 넘겨준다.
     *
     * @param adType
     * @return BidInfoObj
     */
    private BidInfoObj getBidObj(int adType)
    {
        // When no material is ready, the host gets onCreate(false, "before call readyAd") and the
        // caller receives null, so no ad is shown.
        BidInfoObj bidObj = null;
        if (BidManager.getInstance().isFile(adType)) {
            bidObj = BidManager.getInstance().getBidObj(adType, true);
        } else {
            mainListener.onCreate(adType, false, "before call readyAd");
        }

        return bidObj;
    }

    public void removeBanner()
    {
        if(banner != null){
            clientActivity.runOnUiThread(new Runnable() {
                @Override
                public void run()
                {
                    // The medID is read before the banner is destroyed and the field cleared, so
                    // onClose still gets it.
                    String medID = banner.getMedID();
                    banner.onDestroyed();
                    banner = null;
                    mainListener.onClose(BANNER, medID);
                }
            });
        }
    }

    /**
     * 비드 정보를 모두 지운다.
     */
    public void clearBid()
    {
        BidManager.getInstance().clear();
    }

    /**
     * 포인트창 팝업
     */
    public void createPointWindow()
    {
        Intent intent = new Intent(clientActivity, PointWindow.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        clientActivity.startActivity(intent);
    }

    /**
     * CHANGE_SERVER면 Setting화면 팝업, 아니면 서버 설정
     */
    public void setServer(int server)
    {
        // CHANGE_SERVER opens the Setting screen; any other value is stored as-is in Config.
        if(CHANGE_SERVER == server){
            Intent intent = new Intent(clientActivity, Setting.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            clientActivity.startActivity(intent);
        }else{
            Config.setServer(server);
        }
    }

    /**
     * 서버 설정 정보를 가져오는 함수
     */
    public int getServer()
    {
        return Config.getServer();
    }

    /**
     * 비드
     *
     * @param adType
     */
    void adBid(int adType, String medID)
    {
        // With no usable ADID nothing is sent (getAdID has already shown a toast). If material is
        // already downloaded, onReady(true) fires at once with no network call. A bid already
        // marked ready but without files is discarded; a bid still in progress is left alone, so
        // repeated calls do not send duplicate requests.
        String adID = getAdID();
        if (adID != null) {
            if (BidManager.getInstance().isFile(adType)) { // 다운로드된 광고가 있다면 노출가능
                mainListener.onReady(adType, true, "");
            } else {
                BidInfoObj bidInfoObj = BidManager.getInstance().getBidObj(adType, false);
                if (bidInfoObj != null) {
                    if (bidInfoObj.getReady()) { // 이미 준비된 비드는 제거
                        BidManager.getInstance().getBidObj(adType, true); // true로 해야 삭제됨
                        bidInfoObj = null;
                    }
                }

                if (bidInfoObj == null) { // 진행 중인 비드가 없으면 통신하기
                    // The new bid object is registered before the request goes out, so a second
                    // adBid call while it is pending finds it and does not request again.
                    BidManager.getInstance().addBidInfo(adType, new BidInfoObj(medID));
                    Network.getInstance().reqBidInfo(adType, adID, medID, ListenerManager.NetworkType.AD_BID);
                }
            }
        }
    }

    /**
     * 노출
     *
     * @param adType
     * @param bidInfo
     */
    void adImpression(int adType, String medID, JSONObject bidInfo)
    {
        String adID = getAdID();
        if (adID != null) {
            // The BidID from the stored bid JSON ties the impression report to that bid.
            String bidID = Util.getValueStr(bidInfo, "BidID");
            Network.getInstance().reqImpression(adType, adID, medID, bidID, ListenerManager.NetworkType.AD_IMPRESSION);
        }
    }

    /**
     * 클릭
     *
     * @param adType
     * @param bidInfo
     */
    void adClick(int adType, String medID, JSONObject bidInfo)
    {
        String adID = getAdID();
        if (adID != null) {
            String bidID = Util.getValueStr(bidInfo, "BidID");
            String clickURL = Util.getValueStr(bidInfo, "URL_AOS");

            // An empty URL does nothing and reports no click; "point.window" opens the point
            // window, also without a click report; any other value reports the click and then
            // opens the URL with ACTION_VIEW.
            if (clickURL == null || "".equals(clickURL)) { // 공란처리

            } else if ("point.window".equals(clickURL)) { // 포인트창 이동
                createPointWindow();
            } else { // URL이면 업체로 이동
                Network.getInstance().reqAdClick(adType, adID, medID, bidID, clickURL, ListenerManager.NetworkType.AD_CLICK);

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickURL));
                clientActivity.startActivity(intent);
            }
        }
    }

    /**
     * 보상
     *
     * @param adType
     * @param bidInfo
     */
    void adVideoWatch(int adType, String medID, JSONObject bidInfo)
    {
        String adID = getAdID();
        if (adID != null) {
            String bidID = Util.getValueStr(bidInfo, "BidID");
            Network.getInstance().reqAdVideoWatch(adType, adID, medID, bidID, ListenerManager.NetworkType.AD_VIDEOWATCH);
        }
    }

    /**
     * ADID 사용가능 여부 확인
     *
     * @return boolean
     */
    private boolean getLimitAdTrackingEnabled()
    {
        // With no ADID info, tracking counts as limited, so getAdID returns null and every ad
        // request is skipped.
        boolean result = true;
        if (adInfo != null) {
            result = adInfo.isLimitAdTrackingEnabled();
        }

        return result;
    }

    /**
     * ADID 리턴
     *
     * @return ADID or null
     */
    String getAdID()
    {
        String adID;
        // adInfo is non-null here because a null adInfo makes getLimitAdTrackingEnabled return
        // true.
        if (getLimitAdTrackingEnabled() == true) {
            adID = null;
        } else {
            adID = adInfo.getId();
        }

        // The toast appears on every call that yields null, including an ID that is itself null.
        if(adID == null){
            Toast.makeText(clientActivity, R.string.adidLimitToast, Toast.LENGTH_SHORT).show();
        }

        return adID;
    }

    public Context getApplicationContext()
    {
        // Uses the singleton's stored activity, so init must have run or this throws
        // NullPointerException.
        return instance.clientActivity.getApplicationContext();
    }

    /**
     * 네트워크 통신시 로딩처리
     */
    void startDialog(Context context)
    {
        if (progressDialog == null) {
            // The dialog is built on the given context, but its message text comes from the client
            // activity's resources; a second call while one is showing is ignored.
            progressDialog = ProgressDialog.show(context, "", clientActivity.getResources().getString(R.string.loading), true);
        }
    }

    void stopDialog()
    {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * 네트워크 연결 상태 확인 (항상 true)
     *
     * @return
     */
    boolean checkNetwork()
    {
        // Always returns true; no connectivity check is made.
        boolean result = true;

        return result;
    }


    /******************** Activity life Cycle ********************/

    private void onInit()
    {
        // Fires once per init and reports true only when ad tracking is not limited.
        if (isInit == true) {
            isInit = false;
            mainListener.onInit((getLimitAdTrackingEnabled() == false) ? true : false);
        }
    }

    @Override
    public void onAdvertisingIdClientFinish(AdvertisingIdClient.AdInfo adInfo)
    {
        this.adInfo = adInfo;
        onInit();
    }

    @Override
    public void onAdvertisingIdClientFail(Exception exception)
    {
        // Clearing the info makes getAdID return null until a later lookup succeeds.
        adInfo = null;
        onInit();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState)
    {
        ;
    }

    @Override
    public void onActivityStarted(Activity activity)
    {
        ;
    }

    @Override
    public void onActivityResumed(Activity activity)
    {
        // This runs on resume of any activity in the app, so the banner resumes and the ADID is
        // looked up again each time.
        if(banner!=null){
            banner.onResumed();
        }

        checkAdid();
    }

    @Override
    public void onActivityPaused(Activity activity)
    {
        if(banner!=null){
            banner.onPaused();
        }
    }

    @Override
    public void onActivityStopped(Activity activity)
    {
        ;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState)
    {
        ;
    }

    @Override
    public void onActivityDestroyed(Activity activity)
    {
        // Only the client activity's destruction tears down the SDK state. The listener lists are
        // cleared and the lifecycle callbacks removed, so init must run again before further use.
        if (activity == clientActivity) {
            clientActivity.runOnUiThread(new Runnable() {
                @Override
                public void run()
                {
                    if(banner != null){
                        banner.onDestroyed();
                    }
                }
            });

            if (receiver != null) {
                clientActivity.unregisterReceiver(receiver);
            }
            clientActivity.getApplication().unregisterActivityLifecycleCallbacks(this);
            stopDialog();
            ListenerManager.getInstance().clearList();
            ListenerManager.getInstance().clear();
        }
    }
}
