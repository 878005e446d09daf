// Stand-in for a DCloud uni-AD SDK internal class: the feed and draw ad interaction listeners.
package io.dcloud.openapi.core.interfaces;

public interface AOLLoader {
    interface FeedAOLInteractionListener {
        void onShowError();
    }

    interface DrawAOLInteractionListener extends FeedAOLInteractionListener {
        void onEnd();

        void onError();

        void onPause();

        void onResume();

        void onStart();
    }
}
