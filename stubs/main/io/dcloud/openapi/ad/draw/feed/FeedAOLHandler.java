// Stand-in for a DCloud uni-AD SDK internal class: a feed ad's handler, passing show errors on to its listener.
package io.dcloud.openapi.ad.draw.feed;

import android.app.Activity;

import io.dcloud.openapi.core.interfaces.AOLLoader;
import io.dcloud.openapi.core.module.DCBaseAOL;

public class FeedAOLHandler implements AOLLoader.FeedAOLInteractionListener {
    public final DCBaseAOL aol;
    public final Activity activity;
    public AOLLoader.FeedAOLInteractionListener interactionListener;

    public FeedAOLHandler(DCBaseAOL aol, Activity activity) {
        this.aol = aol;
        this.activity = activity;
    }

    @Override
    public void onShowError() {
        if (interactionListener != null) interactionListener.onShowError();
    }
}
