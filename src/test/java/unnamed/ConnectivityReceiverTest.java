/*
 * Checks that a connectivity broadcast, delivered under Robolectric, sets the shared
 * ConnectivityState to connected and restarts a request that is not yet finished. The test chains
 * the objects by hand: a recording fake request goes into a ReceiverHolder, the holder into an
 * AdCallback that has its own RequestLock, and the callback into the state passed to the receiver.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityReceiverTest {

    @Test
    public void regainedConnectivityRestartsTheUnfinishedRequests() {
        List<String> calls = new ArrayList<>();
        // The request reports itself neither complete nor cancelled, so it counts as unfinished;
        // each lifecycle method records its name so the order of calls can be checked.
        TargetRequest request = new TargetRequest() {
            public boolean isComplete() { return false; }
            public boolean isCancelled() { return false; }
            public void begin() { calls.add("begin"); }
            public void clear() { calls.add("clear"); }
            public void pause() { calls.add("pause"); }
        };
        ReceiverHolder holder = new ReceiverHolder(0);
        // The set is a mutable HashSet holding just this request, and pending starts empty, so the
        // receiver sees exactly one tracked request.
        holder.requests = new HashSet<>(Collections.singleton(request));
        holder.pending = new ArrayList<>();
        AdCallback callback = new AdCallback(0, null, null);
        callback.lock = new RequestLock();
        callback.holder = holder;
        ConnectivityState state = new ConnectivityState();
        state.callback = callback;

        // The broadcast carries only the standard connectivity action, with no extras.
        new ConnectivityReceiver(0, state).onReceive(RuntimeEnvironment.getApplication(),
                new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        assertTrue(state.connected);
        // A restart is clear followed by begin, in that order, and pause must not appear.
        assertEquals(List.of("clear", "begin"), calls);
    }
}
