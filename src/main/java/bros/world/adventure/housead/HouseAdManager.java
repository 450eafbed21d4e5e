/*
 * Creates the house ad parameters and the interstitial and reward units, keeps both units in
 * adList, and owns a main-thread handler for ad commands. Constructing the units starts each one's
 * refresh thread. For each message the handler first reads a RewardMessage from the bundle under
 * rewardMsg. It then only prints a word for the recognised what codes MSG_VIDEO_AD,
 * MSG_SHOW_BANNER, MSG_SHOW_BANNER_ALT and MSG_HIDE_BANNER, and ignores other codes.
 */
package bros.world.adventure.housead;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import bros.world.adventure.AndroidLauncher;
import bros.world.adventure.ad.AdBase;
import bros.world.adventure.ad.InterstitialAd;
import bros.world.adventure.ad.RewardAd;
import bros.world.adventure.sound.RewardMessage;

import java.util.ArrayList;

public final class HouseAdManager {

    public RewardAd rewardAd;
    public InterstitialAd interstitialAd;

    public ArrayList<AdBase> adList;

    public AndroidLauncher launcher;
    public HouseAdParams params;

    public final int MSG_SHOW_BANNER = 41;

    public final int MSG_SHOW_BANNER_ALT = 42;

    public final int MSG_HIDE_BANNER = 45;

    public final int MSG_VIDEO_AD = 23;


    public HouseAdManager(AndroidLauncher launcher) {
        this.adList = new ArrayList<AdBase>();
        this.launcher = launcher;
        params = new HouseAdParams(launcher);
        interstitialAd = new InterstitialAd(launcher);
        rewardAd = new RewardAd(launcher);

        adList.add(interstitialAd);
        adList.add(rewardAd);

        this.handler = new Handler(this.launcher.getMainLooper()) {

            @Override
            public final void handleMessage(Message msg) {

                // Any exception from reading the bundle or from the cast, such as a value that is
                // not a RewardMessage, is caught and printed instead of reaching the main looper.
                try {
                    Bundle data = msg.getData();
                    RewardMessage rewardMsg = (RewardMessage) data
                            .get("rewardMsg");
                    // The case labels are this instance's final int fields; Java treats them as
                    // constants because each has a constant initializer.
                    switch (msg.what) {
                        case MSG_VIDEO_AD:
                            System.out.println("VideoVungle");
                            break;
                        case MSG_SHOW_BANNER:
                            System.out.println("Showbanner");
                            break;
                        case MSG_SHOW_BANNER_ALT:
                            System.out.println("Showbanner1");
                            break;
                        case MSG_HIDE_BANNER:
                            System.out.println("Hidebanner");
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    public Handler handler;

}
