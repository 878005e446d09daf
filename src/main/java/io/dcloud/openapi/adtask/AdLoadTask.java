/*
 * Loads an ad when run: a request goes through the shared AdRequestManager, and its listener
 * routes the reply back. A non-empty JSON reply is parsed with getType() and passed to onResult; a
 * null or empty reply, or a failed request, goes to onLoadFailed. setSlot must be called before
 * run, because the default listener reads the slot's adpid.
 */
package io.dcloud.openapi.adtask;

import android.app.Activity;

import io.dcloud.openapi.ad.impl.request.AdRequestManager;
import io.dcloud.openapi.ad.impl.response.AdResponseParser;
import io.dcloud.openapi.core.entry.DCloudAOLSlot;
import io.dcloud.openapi.core.util.AOLErrorUtil;

import org.json.JSONObject;

/**
 * 加载类广告的抽象父类
 *
 */
public abstract class AdLoadTask extends AdTaskBase implements Runnable {

    protected DCloudAOLSlot slot;
    protected final Activity activity;
    private AdRequestManager.AdLoadListener listener;
    /**
     * setSlot copies this into the slot, so it must be set before setSlot is called.
     */
    protected int type;

    public AdLoadTask(Activity ctx) {
        this.activity = ctx;
    }

    private void loadAd() {
        // A listener given through setListener is used as is, and this default is not built.
        if (listener == null) {
            listener = new AdRequestManager.AdLoadListener(slot.getAdpid()) {
                @Override
                public void onLoadSuccess(JSONObject response) {
                    parseResponse(response);
                }

                @Override
                public void onLoadFailed(int errorCode, String errorMsg) {
                    handleError(errorCode, errorMsg);
                }

            };

        }
        AdRequestManager.getInstance().request(activity, getType(), listener);
    }

    public abstract void onLoadFailed(int code, String msg);

    public abstract void onResult(AdResponseParser parser);

    public void handleError(int code, String msg) {
        onLoadFailed(code, msg);
    }

    public void parseResponse(JSONObject response) {
        // A JSONObject with no keys counts as empty and reports -5001.
        if (response != null && response.length() > 0) {
            onResult(new AdResponseParser().parse(response
                    , getType()));
        } else {
            onLoadFailed(-5001, AOLErrorUtil.getErrorMsg(-5001));
        }
    }

    public int getType() {
        return 2;
    }

    @Override
    public void run() {
        loadAd();

    }

    public final void setSlot(DCloudAOLSlot slot) {
        this.slot = slot;
        slot.setType(type);
    }

    public void setListener(AdRequestManager.AdLoadListener listener) {
        this.listener = listener;
    }

}
