/*
 * Takes a reward ad through load, show, watching to the end and destruction under Robolectric, and
 * records each listener callback by name. One dynamic proxy implements both the show listener and
 * the load listener, so the list gives the exact order of all callbacks. RewardAdHolder's static
 * rewardAd and loaded fields are set by hand, and destroyAd is expected to clear them and tear the
 * ad down.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import io.dcloud.ads.core.DCloudAdManager;
import io.dcloud.ads.core.entry.DCloudAdSlot;
import io.dcloud.ads.core.v2.reward.DCRewardAd;
import io.dcloud.ads.core.v2.reward.DCRewardAdListener;
import io.dcloud.ads.core.v2.reward.DCRewardAdLoadListener;
import io.dcloud.openapi.core.DCloudAOLManager;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardAdHolderTest {

    @Test
    public void aShownRewardAdGrantsOnlyWhenWatchedAndNothingAfterDestroyAd() {
        // The SDK is initialised with a started activity before any ad is created.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DCloudAOLManager.init(activity, new DCloudAdManager.InitConfig());
        List<String> calls = new ArrayList<>();
        // The handler returns calls.add's boolean, which is ignored for these void callbacks.
        Object listener = Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{DCRewardAdListener.class, DCRewardAdLoadListener.class},
                (proxy, method, args) -> calls.add(method.getName()));
        DCRewardAd ad = RewardAdHolder.rewardAd = new DCRewardAd(activity);
        RewardAdHolder.loaded = true;
        ad.setRewardAdListener((DCRewardAdListener) listener);
        ad.load(new DCloudAdSlot.Builder().adpid("1428387628").build(), (DCRewardAdLoadListener) listener);
        // Idling the main looper delivers the load result before show is called.
        shadowOf(Looper.getMainLooper()).idle();
        ad.show(activity);
        // Advancing the clock five minutes shows that no end or reward callback fires on its own
        // while the ad is showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals(List.of("onRewardAdLoad", "onShow"), calls);

        // Two watchToEnd calls give only one end and one reward callback, so one show grants at
        // most one reward.
        ad.watchToEnd();
        ad.watchToEnd();
        assertEquals(List.of("onRewardAdLoad", "onShow", "onVideoPlayEnd", "onReward"), calls);

        RewardAdHolder.destroyAd();
        assertNull(RewardAdHolder.rewardAd);
        assertFalse(RewardAdHolder.loaded);
        assertTrue(ad.destroyed);
        // destroyAd also detaches the ad view from its parent.
        assertNull(ad.adView.getParent());
        // After destruction watchToEnd reports nothing further, so four calls remain.
        ad.watchToEnd();
        assertEquals(4, calls.size());
    }
}
