/*
 * Hosts the libGDX game in a full-screen Android activity and answers the PlatformApi calls for
 * purchases, ads, toasts, notifications, file lookup and connectivity. onCreate stores the
 * instance in the static current field, which the static helpers such as showVideoReward,
 * showInterstitial and showTopChart rely on. It then builds the game view and, only when
 * isTablet() returns true, creates billingHelper and starts the billing setup, which leads to an
 * inventory query on a new thread. Purchases started from trackLevelEnd and trackDeath go through
 * purchaseListener into consumeListener, which credits coins or gems in PlayerManager and saves.
 * Lifecycle methods forward to the tracking SDK and to every non-null ad in adManager.adList, and
 * onDestroy clears billingHelper so pending listeners return early.
 */
package bros.world.adventure;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import bros.world.adventure.promo.EmptyListener;
import bros.world.adventure.promo.RemoteConfig;
import bros.world.adventure.event.AdEvent;
import bros.world.adventure.resource.StringResource;
import bros.world.adventure.resource.WaitingSpinner;
import bros.world.adventure.m.BlobFile;
import bros.world.adventure.ad.AdBase;
import bros.world.adventure.housead.HouseAdManager;
import bros.world.adventure.housead.HouseAdParams;
import bros.world.adventure.sound.KeyConfig;
import bros.world.adventure.sound.PlatformApi;
import bros.world.adventure.sound.PlayerManager;
import bros.world.adventure.sound.RewardBuilder;
import bros.world.adventure.sound.RewardMessage;
import bros.world.adventure.sound.Toggles;

import com.a.a.a.a.d;
import com.a.a.a.a.d$1;
import com.a.a.a.a.d$2;
import com.a.a.a.a.e;
import com.a.a.a.a.f;
import com.a.a.a.a.g;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.files.FileHandle;
import com.facebook.appevents.AppEventsLogger;
import com.pelvedex.imotracking.ImoTrackingSdk;
import com.pelvedex.imotracking.ad.ImoBannerAd;
import com.pelvedex.imotracking.ad.ImoInterstitialAd;
import com.pelvedex.imotracking.ad.RewardVideoAd;
import com.pelvedex.imotracking.listener.InterstitialAdListener;
import com.pelvedex.imotracking.listener.OnOfferFinishListener;
import com.pelvedex.imotracking.model.SingleAd;

import java.util.Locale;
import java.util.Map;

public class AndroidLauncher extends AndroidApplication implements PlatformApi, OnOfferFinishListener, RewardVideoAd.RewardVideoListener {
    static final String TAG = "AndroidLauncher";
	/**
	 * Created in onCreate; showToast checks it for null, but showWifiHint does not, so
	 * showWifiHint requires onCreate to have run first.
	 */
	protected Handler messageHandler;
	/**
	 * Set true in onStop and false in onResume; notifyLifeFull only posts while it is true and
	 * then clears it, so at most one life-full notification goes out per background stay.
	 */
	private boolean inBackground;
	/**
	 * Created in initADS at the end of onCreate; showVideo dereferences it, so showVideo must not
	 * run before that.
	 */
	private RewardVideoAd mRewardVideoAd;
    /**
     * Last created launcher; showVideoReward, showInterstitial, showTopChart and showOfferFB use
     * it without a null check, while rate checks for null first.
     */
    static AndroidLauncher current;
    /**
     * Created in onCreate; showHouseInterstitial, showFullscreenAd and showRewardAd return false
     * when it is null, but hideBannerAd uses it directly.
     */
    HouseAdManager adManager;
    /**
     * Only created when Toggles.adsEnabled is false; getFileHandle falls back to internal assets
     * whenever it is null.
     */
    BlobFile blobFile;
    private Context appContext;
    EmptyListener browserCallback;
    /**
     * Asks the package manager for the package's activities and maps only NameNotFoundException to
     * false; any successful lookup counts as installed.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getContext().getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    /**
     * Only assigned in onCreate when isTablet() is true, and set to null in onDestroy; every
     * billing listener and purchase launcher checks it for null before use.
     */
    private d billingHelper;
    /**
     * Returns true unconditionally, so the isPurchaseReady() checks in the purchase paths never
     * stop a flow.
     */
    static boolean isPurchaseReady(){
        return true;
    }
    public static void awardCoins(double amount, double expected){

    }
    public static void onItemConsumed(String sku)
    {

    }

    /**
     * Passed to billingHelper.a(...) by trackLevelEnd and trackDeath. For the nine listed product
     * ids it marks the player as purchased and hands the purchase on with consumeListener, so the
     * coins or gems themselves are credited only in consumeListener.
     */
    d.c_2 purchaseListener = new d.c_2() {
        public void a(e result, g purchase) {
            Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

            // if we were disposed of in the meantime, quit.
            if (billingHelper == null) return;

            if (result.b()) {
                return;
            }
            if (!isPurchaseReady())
                return;

            Log.d(TAG, "Purchase successful.");
            // The value read from purchase.d is compared against the nine product ids; any other
            // value leaves the purchase unprocessed here.
            String tokenId = purchase.d;
            if(tokenId.equals("remove_allad") || tokenId.equals("coin500") ||
                    tokenId.equals("coin1000") || tokenId.equals("coin2000") ||
                    tokenId.equals("coin5000") || tokenId.equals("gem10")
                    || tokenId.equals("gem20") || tokenId.equals("gem50")
                    || tokenId.equals("gem100")) {
                // bought the product! Record receipt
                PlayerManager.getInstance().markPurchased();
                // Then, consume the product / item.
                billingHelper.a(purchase, consumeListener);
            }
        }
    };

    // Called when consumption is complete
    d.a_2 consumeListener = new d.a_2() {
        // Credits the product matched by purchase.d and saves, for example coin1000 adds 1000
        // coins and gem50 adds 50 gems. Coin packs and remove_allad also call markPurchased, gem
        // packs do not. Nothing is credited when result.a() is false.
        public void a(g purchase, e result) {
            Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

            // if we were disposed of in the meantime, quit.
            if (billingHelper == null) return;

            if (result.a()) {
                // successfully consumed, so we apply the effects of the item
                String tokenId = purchase.d;
                if(tokenId.equals("remove_allad")){
                    Log.d(TAG, "Consumption successful. Provisioning.");
                    PlayerManager.getInstance().markPurchased();
                    AndroidLauncher.onItemConsumed("remove_allad");
                }else if(tokenId.equals("coin500")){
                    PlayerManager.getInstance().markPurchased();
                    PlayerManager.getInstance().addCoins(500);
                    PlayerManager.getInstance().save();
                    AndroidLauncher.awardCoins(10.0,500.0);
                }else if(tokenId.equals("coin1000")){
                    PlayerManager.getInstance().markPurchased();
                    PlayerManager.getInstance().addCoins(1000);
                    PlayerManager.getInstance().save();
                    awardCoins(18.0,1000.0);
                }else if(tokenId.equals("coin2000")){
                    PlayerManager.getInstance().markPurchased();
                    PlayerManager.getInstance().addCoins(2000);
                    PlayerManager.getInstance().save();
                    awardCoins(32.0,2000.0);
                }else if(tokenId.equals("coin5000")){
                    PlayerManager.getInstance().markPurchased();
                    PlayerManager.getInstance().addCoins(5000);
                    PlayerManager.getInstance().save();
                    awardCoins(70.0,5000.0);
                }else if(tokenId.equals("gem10")){
                    PlayerManager.getInstance().addGems(10);
                    PlayerManager.getInstance().save();
                    awardCoins(10.0,10.0);
                }else if(tokenId.equals("gem20")){
                    PlayerManager.getInstance().addGems(20);
                    PlayerManager.getInstance().save();
                    awardCoins(18.0,10.0);
                }else if(tokenId.equals("gem50")){
                    PlayerManager.getInstance().addGems(50);
                    PlayerManager.getInstance().save();
                    awardCoins(40.0,10.0);
                }else if(tokenId.equals("gem100")){
                    PlayerManager.getInstance().addGems(100);
                    PlayerManager.getInstance().save();
                    awardCoins(70.0,10.0);
                }
                // Saves once more after the branch, so a matched product is saved twice and an
                // unmatched id still writes the player data.
                PlayerManager.getInstance().save();
            }
            Log.d(TAG, "End consumption flow.");
        }
    };
    /* Query Listener is a callback called after the asynchronous inventory query completes */
    d.e queryListener = new d.e() {
        // Runs after the inventory query started by the setup listener. Each of the nine product
        // ids found in inventory.b is handed to billingHelper.a with consumeListener, so purchases
        // left over from an earlier session are credited now; ids absent from the map are skipped.
        @Override
        public void a(e result, f inventory) {
            Log.d(TAG, "Query inventory finished.");

            // if we were disposed of in the meantime, quit.
            if (billingHelper == null) return;

            // Is it a failure?
            if (result.b()) {
                return;
            }

            Log.d(TAG, "Query inventory was successful.");

            // Consume every owned item.
            g Remove_ads = inventory.b.get("remove_allad");
            boolean isPurchased = (Remove_ads != null);
            if (isPurchased) {
                billingHelper.a(Remove_ads, consumeListener);
                System.out.println("do the consume" + Remove_ads.d);
            }

            g coin500 = inventory.b.get("coin500");
            isPurchased = (coin500 != null);
            if (isPurchased) {
                billingHelper.a(coin500, consumeListener);
                System.out.println("do the consume" + coin500.d);
            }
            g coin1000 = inventory.b.get("coin1000");
            isPurchased = (coin1000 != null);
            if (isPurchased) {
                billingHelper.a(coin1000, consumeListener);
                System.out.println("do the consume" + coin1000.d);
            }
            g coin2000 = inventory.b.get("coin2000");
            isPurchased = (coin2000 != null);
            if (isPurchased) {
                billingHelper.a(coin2000, consumeListener);
                System.out.println("do the consume" + coin2000.d);
            }
            g coin5000 = inventory.b.get("coin5000");
            isPurchased = (coin5000 != null);
            if (isPurchased) {
                billingHelper.a(coin5000, consumeListener);
                System.out.println("do the consume" + coin5000.d);
            }
            g gem10 = inventory.b.get("gem10");
            isPurchased = (gem10 != null);
            if (isPurchased) {
                billingHelper.a(gem10, consumeListener);
                System.out.println("do the consume" + gem10.d);
            }

            g gem20 = inventory.b.get("gem20");
            isPurchased = (gem20 != null);
            if (isPurchased) {
                billingHelper.a(gem20, consumeListener);
                System.out.println("do the consume" + gem20.d);
            }
            g gem50 = inventory.b.get("gem50");
            isPurchased = (gem50 != null);
            if (isPurchased) {
                billingHelper.a(gem50, consumeListener);
                System.out.println("do the consume" + gem50.d);
            }
            g gem100 = inventory.b.get("gem100");
            isPurchased = (gem100 != null);
            if (isPurchased) {
                billingHelper.a(gem100, consumeListener);
                System.out.println("do the consume" + gem100.d);
            }
        }
    };
	/**
	 * Order matters: current is set before the SDK init and any static helper, the handler must
	 * exist before showToast can post, and initADS must run before hideAds and showVideo touch the
	 * ad objects.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = getApplicationContext();
        current = this;
        ImoTrackingSdk.init(this, this);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useWakelock = true;
		requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Setting FLAG_FULLSCREEN and clearing FLAG_FORCE_NOT_FULLSCREEN lets the game view cover
        // the status bar area.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		// Created on the main thread in onCreate, so messages posted from other threads are
		// handled there: what 12 shows the bundle's "msg" string, what 13 shows
		// StringResource.wifi_hint, and any other code is ignored.
		messageHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 12: {
					String desc = msg.getData().getString("msg");
					Toast.makeText(AndroidLauncher.this, desc, Toast.LENGTH_SHORT).show();
					break;
				}
				case 13: {
					String desc = StringResource.wifi_hint;
					Toast.makeText(AndroidLauncher.this, desc, Toast.LENGTH_SHORT).show();
					break;
				}
				}
			}
		};

        adManager = new HouseAdManager(this);
        // getFileHandle reads from the blob directory only in this case.
        if (!Toggles.adsEnabled) blobFile = BlobFile.create(this);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);

		GameApp app = new GameApp(this);
		// initializeForView returns the view that renders GameApp with the wakelock config; it
		// becomes the only child of the content layout.
		View gameView = initializeForView(app, config);

		// Create a layout
		RelativeLayout layout = new RelativeLayout(this);
		layout.addView(gameView);

		setContentView(layout);

        RemoteConfig.load();

        // Billing setup only runs when isTablet() returns true.
        if(isTablet()){
            String base64EncodedPublicKey = new KeyConfig().getValue("inapp_base64");
            billingHelper=new d(this, base64EncodedPublicKey);
            d helper = billingHelper;
            boolean debugEnabled = Toggles.adsEnabled;
            helper.a();
            helper.a = debugEnabled;
            // Start setup. This is asynchronous and the specified listener
            // will be called once setup completes.
            d setupHelper = billingHelper;
            // On a non-success result it shows an alert dialog and stops; otherwise, if the helper
            // still exists, it starts a new thread with the helper, queryListener and a Handler
            // created on the calling thread.
            d.d_2 setupListener = new d.d_2() {
                public void a(e result) {
                    Log.d(TAG, "Setup finished.");

                    if (!result.a()) {
                        // There was a problem, tell the user.
                        AndroidLauncher launcher = AndroidLauncher.this;
                        String problem = "Problem setting up in-app billing: " + result;
                        Log.e(TAG, "**** TrivialDrive Error: " + problem);
                        String alertText = "Error: " + problem;
                        AlertDialog.Builder builder = new AlertDialog.Builder(launcher);
                        builder.setMessage(alertText);
                        builder.setNeutralButton("OK", null);
                        Log.d(TAG, "Showing alert dialog: " + alertText);
                        builder.create().show();
                        return;
                    }

                    // Have we been disposed of in the meantime? If so, quit.
                    if (billingHelper == null) return;

                    // IAB is fully set up. Now, let's get an inventory of stuff we own.
                    Log.d(TAG, "Setup successful. Querying inventory.");
                    d queryHelper = billingHelper;
                    d.e listener = queryListener;
                    Handler handler = new Handler();
                    queryHelper.a();
                    queryHelper.a("queryInventory");
                    queryHelper.b("refresh inventory");
                    new Thread(new d$2(queryHelper, listener, handler)).start();
                }
            };
            // A second setup on the same helper throws IllegalStateException once setupHelper.c is
            // true.
            setupHelper.a();
            if (setupHelper.c) {
                throw new IllegalStateException("IAB helper is already set up.");
            }
            setupHelper.c("Starting in-app billing setup.");
            setupHelper.j = new d$1(setupHelper, setupListener);
            // The bind intent is limited to the store package; when no service resolves,
            // setupListener receives an error result at once instead of waiting for a connection.
            Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            serviceIntent.setPackage("com.android.vending");
            if (!setupHelper.h_2.getPackageManager().queryIntentServices(serviceIntent, 0).isEmpty()) {
                setupHelper.h_2.bindService(serviceIntent, setupHelper.j, Context.BIND_AUTO_CREATE);
            } else {
                setupListener.a(new e(3, "Billing service unavailable on device."));
            }
        }
        // Ads are set up and the banner is hidden straight away, so it appears only after showAds.
        initADS();
        hideAds();
    }

    public static void hideAds()
    {
        ImoBannerAd.getInstance().hide();
    }

    public static  void showAds()
    {
        ImoBannerAd.getInstance().show();
    }

    /**
     * Uses current without a null check; refreshShop reaches the SDK through here.
     */
    public static void showTopChart()
    {
        ImoTrackingSdk.showTopChart(current, 0);
    }

    public static void rate()
    {
        if(current != null)
        {
            try {
                current.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + current.getPackageName())));
            } catch (ActivityNotFoundException anfe) {
                current.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + current.getPackageName())));
            }
        }

    }

    /**
     * Can be called from any thread; the reward video is shown on the UI thread. The gold value is
     * passed along but showVideo does not use it.
     */
    public static void showVideoReward(final int gold){

        current.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                current.showVideo(gold);
            }
        });
    }

    public static void showOfferFB()
    {
        ImoTrackingSdk.showOfferActivity(current);
    }

    /**
     * Both listener callbacks are empty, so whether an ad was available has no further effect.
     */
    public static void showInterstitial(){
        current.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                ImoInterstitialAd.getInstance().showAd(current, new InterstitialAdListener() {
                    @Override
                    public void onAdAvailable(SingleAd singleAd) {
                    }

                    @Override
                    public void onAdUnavailable() {
                    }
                });

            }
        });
    }

    public void showVideo(int gold){
        mRewardVideoAd.show();
    }
    @Override
    public void trackLevelStart(int id) {

    }

    /**
     * Serves as the coin purchase entry point: ids 500, 1000, 2000 and 5000 become product id
     * "coin" + id, e.g. 2000 gives "coin2000"; other ids and the spinner are ignored. Any
     * exception from launching the flow shows a toast and calls billingHelper.b().
     */
    @Override
    public void trackLevelEnd(int id, WaitingSpinner wSpinner) {
        final boolean coin500 = id == 500;
        final boolean coin1000 = id == 1000;
        final boolean coin2000 = id == 2000;
        final boolean coin5000 = id == 5000;
        if(coin500 || coin1000 || coin2000 || coin5000) {

            // whenever the user opts in from the UI, launch the purchase flow
            Log.d(TAG, "Launching purchase flow for buy coins");
            String tokenId = "coin" + id;
            if (isPurchaseReady() && billingHelper != null) {
                try {
                    billingHelper.a(this, tokenId, purchaseListener, "");
                } catch (Exception ex) {
                    showToast("please  try later,thanks");
                    billingHelper.b();
                }
            }
        }
    }

    @Override
    public void trackLevelRetry(int id) {

    }

    /**
     * Serves as the gem purchase entry point: 10, 20, 50 and 100 become "gem10" to "gem100" with
     * an empty payload. Only IllegalStateException and NullPointerException are caught here, while
     * the coin path catches every Exception.
     */
    @Override
    public void trackDeath(int id, WaitingSpinner wSpinner) {
        final boolean gem10 = id == 10;
        final boolean gem20 = id == 20;
        final boolean gem50 = id == 50;
        final boolean gem100 = id == 100;
        if(gem10 || gem20 || gem50 || gem100) {

            // whenever the user opts in from the UI, launch the purchase flow
            Log.d(TAG, "Launching purchase flow for buy gems");
            String tokenId = "gem" + id;

            String payload = "";
            if (isPurchaseReady() && billingHelper != null) {
                try {
                    billingHelper.a(this, tokenId, purchaseListener, payload);
                } catch (IllegalStateException|NullPointerException ex) {
                    showToast("please  try later,thanks");
                    billingHelper.b();
                }
            }
        }
    }

    /**
     * Forwards every activity result to the tracking SDK after the base class handles it,
     * including request code 1 from openUrl.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ImoTrackingSdk.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The SDK gets the first chance to handle a back press; the activity only takes the default
     * action when the SDK returns false.
     */
    @Override
    public void onBackPressed() {
        if (!ImoTrackingSdk.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Only "AD_SHOWNOTHING", in any letter case, triggers an action, showing an interstitial;
     * other names are just printed. trackAdEvent routes every AdEvent name through here.
     */
    @Override
    public void logEvent(String name) {
        System.out.println("evenid2: " + name);
        if(name.equalsIgnoreCase("AD_SHOWNOTHING")){
            showInterstitial();
        }
    }

    public void trackAdEvent(AdEvent event) {
        logEvent(event.name());
    }

    @Override
    public void trackEventWithParams(String id, Map<String, String> params, int value) {
        System.out.println("evenid1: " + id);
    }

    /**
     * Returns false on every reachable path and only reports AdEvents: ADS_REMOVED when the player
     * removed ads, INTERVAL_NOT_PASSED inside the interval, otherwise INTERSTITIAL_REQUESTED then
     * INTERSTITIAL_NOT_READY, plus NO_NETWORK when offline.
     */
    @Override
    public boolean showHouseInterstitial(boolean showVideo, String rewardName, int rewardNumber) {
        if (adManager==null) return false;
        HouseAdManager manager = adManager;
        if (PlayerManager.getInstance().playerData.removeAd) {
            manager.launcher.trackAdEvent(AdEvent.ADS_REMOVED);
        } else {
            HouseAdParams params = manager.params;
            // Only show again once the minimum interval has passed
            if (System.currentTimeMillis() - params.lastShownTime <= params.intervalSeconds * 1000) {
                manager.launcher.trackAdEvent(AdEvent.INTERVAL_NOT_PASSED);
            } else {
                // The reward payload is built only for video requests and is null otherwise.
                RewardMessage reward = showVideo ? RewardBuilder.build(rewardName, rewardNumber) : null;
                Bundle bundle = new Bundle();
                bundle.putSerializable("rewardMsg", reward);
                Message message = new Message();
                message.setData(bundle);
                manager.launcher.trackAdEvent(AdEvent.INTERSTITIAL_REQUESTED);
                if (false) {
                    message.what = manager.MSG_SHOW_BANNER_ALT;
                    manager.handler.sendMessage(message);
                    manager.launcher.trackAdEvent(AdEvent.INTERSTITIAL_SHOWN);
                    return true;
                }
                manager.launcher.trackAdEvent(AdEvent.INTERSTITIAL_NOT_READY);
                if (!manager.launcher.isOnline()) {
                    manager.launcher.trackAdEvent(AdEvent.NO_NETWORK);
                }
            }
        }
        return false;
    }

    @Override
    public boolean isAdReady() {
        return false;
    }
    /**
     * Posts MSG_HIDE_BANNER to the house ad handler and reports success without waiting for the
     * banner to hide.
     */
    @Override
    public boolean hideBannerAd() {
    	adManager.handler.sendEmptyMessage(adManager.MSG_HIDE_BANNER);
    	return true;
    }

    @Override
    public boolean isTablet() {
        return false;
    }

    /**
     * With ads enabled or no blob directory, names resolve to bundled internal assets; otherwise
     * they become absolute paths by plain concatenation, e.g. blobDir "/data/x/" plus "a.png"
     * gives "/data/x/a.png", so blobDir needs its trailing separator.
     */
    @Override
    public FileHandle getFileHandle(String fileName) {
        if (Toggles.adsEnabled || blobFile == null)
            return Gdx.files.internal(fileName);
        else {
            String resolvedFileName = blobFile.blobDir + fileName;
            return Gdx.files.absolute(resolvedFileName);
        }
    }

    /**
     * The key is ignored. Returns true only when ads are not removed and the interstitial has
     * loaded, after posting MSG_SHOW_BANNER to the manager's handler.
     */
    @Override
    public boolean showFullscreenAd(int key) {
        if (adManager==null) return false;
        boolean flag = false;
        HouseAdManager manager = adManager;
        if (!PlayerManager.getInstance().playerData.removeAd) {
            manager.launcher.trackAdEvent(AdEvent.FULLSCREEN_AD_REQUESTED);
            if (manager.interstitialAd.loaded) {
                manager.handler.sendEmptyMessage(manager.MSG_SHOW_BANNER);
                manager.launcher.trackAdEvent(AdEvent.FULLSCREEN_AD_SHOWN);
                flag = true;
            }
        }
        return flag;
    }

    @Override
    public void unlockAchievement(int scoreToOpen) {

    }

    @Override
    public void reportProgress(int scoreToOpen) {

    }

    /**
     * Only REWARD_VIDEO_REQUESTED is tracked and false is returned; the Message built here is not
     * posted to any handler.
     */
    @Override
    public boolean showRewardAd(boolean showVideo, String rewardName, int rewardNumber) {
        if (adManager==null) return false;
        HouseAdManager manager = adManager;
        RewardMessage reward = showVideo ? RewardBuilder.build(rewardName, rewardNumber) : null;
        Bundle bundle = new Bundle();
        bundle.putSerializable("rewardMsg", reward);
        new Message().setData(bundle);
        manager.launcher.trackAdEvent(AdEvent.REWARD_VIDEO_REQUESTED);
        return false;
    }
    /**
     * Launches whatever activity handles ACTION_VIEW for the URL with request code 1 and keeps the
     * callback; when no activity can handle it, startActivityForResult throws
     * ActivityNotFoundException and the callback is not stored.
     */
    @Override
    public void openUrl(String url, EmptyListener callback) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivityForResult(i, 1);
        browserCallback=callback;
    }

    @Override
    public Locale getLocale() {
        return this.getResources().getConfiguration().locale;
    }

    /**
     * Posts message 12 with the text under "msg" so the toast is shown on the main thread; before
     * onCreate the message is dropped.
     */
    @Override
    public void showToast(String msg) {
        Message message = new Message();
        message.what = 12;
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        message.setData(bundle);
        if (messageHandler != null) {
            messageHandler.sendMessage(message);
        }
    }

    /**
     * Destroys every non-null ad, then tears down the billing helper field by field, unbinding
     * only when both the connection and context exist. Setting billingHelper to null is what makes
     * pending billing listeners return early.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adManager!=null) {
            if (adManager.adList != null) {
                for (AdBase appAd : adManager.adList) {
                    if (appAd!=null) appAd.destroy();
                }
            }
        }
        if (billingHelper != null) {
            // Dispose of the billing helper and unbind from the billing service.
            d helper = billingHelper;
            helper.c("Disposing.");
            helper.c = false;
            if (helper.j != null) {
                helper.c("Unbinding from service.");
                if (helper.h_2 != null) {
                    helper.h_2.unbindService(helper.j);
                }
            }
            helper.d_3 = true;
            helper.h_2 = null;
            helper.j = null;
            helper.i = null;
            helper.n = null;
            billingHelper = null;
        }
        ImoTrackingSdk.onDestroy(this);
    }

    /**
     * Returns the versionCode as text, or an empty string when the package lookup fails.
     */
    public final String getVersionCode() {
        String version = "";
        try {
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(
                    appContext.getPackageName(), 0);
            version = String.valueOf(pInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }

    /**
     * Pauses the SDK and every non-null ad; app-events deactivation only runs on Honeycomb or
     * newer.
     */
    @Override
    public void onPause() {
        super.onPause();
        ImoTrackingSdk.onPause(this);
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            AppEventsLogger.deactivateApp(this);
        }
        if (adManager!=null) {
            if (adManager.adList != null) {
                for (AdBase appAd : adManager.adList) {
                    if (appAd!=null) appAd.pause();
                }
            }
        }
    }

    /**
     * Mirrors onPause and also clears inBackground, so notifyLifeFull stays silent while the game
     * is visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        ImoTrackingSdk.onResume(this);
        ImoTrackingSdk.hitScreen("MainScreen");
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            AppEventsLogger.activateApp(this);
        }
        inBackground = false;
        if (adManager!=null) {
            if (adManager.adList != null) {
                for (AdBase appAd : adManager.adList) {
                    if (appAd!=null) appAd.resume();
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        ImoTrackingSdk.onStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(TAG,"AndroidLauncher onStop");
        inBackground = true;

    }
    /**
     * Only notifies while the activity is stopped; inBackground is reset, so further calls post
     * nothing until onStop sets it again.
     */
    @Override
    public void notifyLifeFull() {
        if (inBackground) {
            MyReceiver.showNotification(appContext, "Super Mario", StringResource.noti_life_full);
            logEvent("NOTI_LIFE_FULL");
            inBackground = false;
        }
    }

    @Override
    public void showWifiHint() {
        messageHandler.sendEmptyMessage(13);
    }

    /**
     * The device counts as online only when an active network exists and reports itself available.
     */
    @Override
    public boolean isOnline() {

        ConnectivityManager cm =
                (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return  activeNetwork != null ?
                activeNetwork.isAvailable() :
                false;
    }

    @Override
    public void refreshShop() {
       showTopChart();
    }

    @Override
    public String getString(String key) {
        return "";
    }

    /**
     * Registers the banner and interstitial units and creates the reward video ad with this
     * activity as its listener, which receives onRewardSuccess and onRewardFailed.
     */
    void initADS(){
        ImoBannerAd.getInstance().init(this, "YOUR_BANNER_AD_UNIT_ID", 10, 32);
        ImoInterstitialAd.getInstance().init(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", 0);

        mRewardVideoAd = new RewardVideoAd(this,this);
    }

    /**
     * Each completed offer credits 2 gems and saves right away, matching the toast text.
     */
    @Override
    public void onOfferSuccess() {
        Toast.makeText(this, "Congratulations! You've got 2 gems for this offer", Toast.LENGTH_SHORT).show();

        PlayerManager.getInstance().addGems(2);
        PlayerManager.getInstance().save();
    }

    /**
     * A completed reward video adds 20 coins regardless of the gold amount passed to
     * showVideoReward.
     */
    @Override
    public void onRewardSuccess() {
        PlayerManager.getInstance().addCoins(20);
        PlayerManager.getInstance().save();
    }

    @Override
    public void onRewardFailed() {
        Toast.makeText(this, "Reward failed", Toast.LENGTH_LONG).show();
    }
}
