package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import backend.BackendServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for the device's system side, for the start (README): runs the app the way its host, Android, does, under Robolectric with real
 * pixels: the backend stand-in started and the settings pointed at it, MyApplication.onCreate,
 * the launcher activity, the activities and services the app starts, DownloadManager's download,
 * and the system screens the app opens (the user answers them). Then the user actions, one at a
 * time; after each, what the screen shows is printed and drawn to target/screens/NN-name.png.
 * Run: bash tools/start.sh [actions...]; ACTIONS lists them (other jobs add theirs there).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public final class StartHost {

    public interface Step {
        void run(StartHost host, String[] args) throws Exception;
    }

    /** An action: how many words it takes (the last one takes the rest of a line) and what it does. */
    public record Action(int args, String usage, Step step) {
    }

    /** The user actions, by name. Add a job's own here: ACTIONS.put(name, new Action(n, usage, step)). */
    public static final Map<String, Action> ACTIONS = new LinkedHashMap<>();
    static final String CAPTURE = "capture";

    static {
        ACTIONS.put("tap", new Action(1, "tap <visible text|view id|x,y in dp>", (h, a) -> {
            if (a[0].matches("\\d+,\\d+")) h.drag(a[0], 0, 0);
            else h.tap(a[0]);
        }));
        ACTIONS.put("type", new Action(2, "type <view id> <text> ({sms} is the last code read by sms)", (h, a) -> h.type(a[0], a[1])));
        ACTIONS.put("back", new Action(0, "back", (h, a) -> h.back()));
        ACTIONS.put("home", new Action(0, "home (the home key: the app goes to the background)", (h, a) -> h.home()));
        ACTIONS.put("launch", new Action(0, "launch (the launcher icon)", (h, a) -> {
            h.launch();
            h.noScreen = true;
        }));
        ACTIONS.put("wait", new Action(1, "wait <seconds>", (h, a) -> h.advance(Duration.ofMillis((long) (Double.parseDouble(a[0]) * 1000)))));
        ACTIONS.put("sms", new Action(1, "sms <phone> (prints the code the stand-in sent)", (h, a) -> h.sms(a[0])));
        ACTIONS.put("allow-overlay", new Action(0, "allow-overlay (turns on the overlay permission, leaves its settings screen)", (h, a) -> {
            ShadowSettings.setCanDrawOverlays(true);
            h.answer(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Activity.RESULT_CANCELED, null);
        }));
        ACTIONS.put("allow-capture", new Action(0, "allow-capture (the screen-capture consent: start now)", (h, a) -> h.answer(CAPTURE, Activity.RESULT_OK, ScreenProjection.consent())));
        ACTIONS.put("frame", new Action(1, "frame <spec> (the game in front shows it: hand=3,3,5s,10h,小王 op1=5,5 op2=.. op3=.. ui=18; see CardFrame.spec)", (h, a) -> ScreenProjection.frame(h, a[0])));
        ACTIONS.put("stop-capture", new Action(0, "stop-capture (the user stops the screen recording from the system)", (h, a) -> ScreenProjection.stopCapture(h)));
        ACTIONS.put("file", new Action(1, "file <name> (prints one of the app's files, e.g. game_timeline.txt)", (h, a) -> ScreenProjection.file(h, a[0])));
        ACTIONS.put("deny-capture", new Action(0, "deny-capture (the screen-capture consent: cancel)", (h, a) -> h.answer(CAPTURE, Activity.RESULT_CANCELED, null)));
        ACTIONS.put("allow-install", new Action(0, "allow-install (allows installs from this app, leaves that settings screen)", (h, a) -> {
            shadowOf(h.app.getPackageManager()).setCanRequestPackageInstalls(true);
            h.answer("android.settings.MANAGE_UNKNOWN_APP_SOURCES", Activity.RESULT_CANCELED, null);
        }));
        ACTIONS.put("ad-watched", new Action(0, "ad-watched (the user watched the reward ad to the end)", (h, a) -> {
            if (unnamed.RewardAdHolder.rewardAd == null || !unnamed.RewardAdHolder.rewardAd.showing) h.problem("no reward ad is showing");
            else unnamed.RewardAdHolder.rewardAd.watchToEnd();
        }));
        ACTIONS.put("notification", new Action(0, "notification (taps the newest notification that opens something)", (h, a) -> h.tapNotification()));
        ACTIONS.put("drag", new Action(3, "drag <visible text|view id|x,y in dp> <dx> <dy> (a finger down there, moved by dx, dy dp, lifted)",
                (h, a) -> h.drag(a[0], Float.parseFloat(a[1]), Float.parseFloat(a[2]))));
        ACTIONS.put("new-version", new Action(2, "new-version <version_code> <optional|force> (the update host publishes it)", (h, a) -> {
            h.server.setLatestVersion(Integer.parseInt(a[0]), "\u65b0\u7248\u672c " + a[0] + "\uff1a\u4fee\u590d\u5df2\u77e5\u95ee\u9898", a[1].equals("force"));
            h.noScreen = true;
        }));
    }

    /** One screen of the task: an app activity, or a system screen the app opened. */
    public static final class Screen {
        public ActivityController<? extends Activity> controller;
        public Activity activity;
        public Intent intent;
        public int requestCode = -1;
        public Activity caller;
        /** RESUMED, PAUSED or STOPPED */
        public int state = RESUMED;

        public boolean system() {
            return activity == null;
        }
    }

    static final int RESUMED = 0, PAUSED = 1, STOPPED = 2;

    public final Application app = RuntimeEnvironment.getApplication();
    public final List<Screen> stack = new ArrayList<>();
    public final Map<ComponentName, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    public BackendServer server;
    public String sms = "";
    public boolean noScreen;
    public int problems;
    int screenNo;
    int toastsSeen;
    final Set<Long> downloads = new HashSet<>();
    int startId;
    final Set<Notification> notificationsSeen = java.util.Collections.newSetFromMap(new IdentityHashMap<>());
    final Set<Thread> baseline = new HashSet<>();

    /** Runs the app, then the actions (one per line in the system property start.actions). */
    @Test
    public void start() throws Exception {
        server = BackendServer.start().useForApp();
        baseline.addAll(Thread.getAllStackTraces().keySet());
        // as on a device, the public folders (Download, ...) lie in the external storage
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        File dir = new File("target/screens");
        dir.mkdirs();
        for (File f : dir.listFiles()) f.delete();
        System.out.println("[host] backend stand-in on " + server.baseUrl + "; MyApplication.onCreate ran, instance "
                + (com.bribeza.pokerai.MyApplication.instance != null ? "set" : "NOT set"));
        try {
            System.out.println("\n>>> launch");
            launch();
            for (String line : System.getProperty("start.actions", "").split("\n")) {
                if (line.isBlank()) continue;
                String[] w = line.trim().split("\\s+", 2);
                Action action = ACTIONS.get(w[0]);
                if (action == null) {
                    problem("unknown action: " + w[0] + "; actions: " + usage());
                    continue;
                }
                String[] args = action.args() == 0 ? new String[0]
                        : w.length < 2 ? null : w[1].trim().split("\\s+", action.args());
                if (args == null || args.length < action.args()) {
                    problem("usage: " + action.usage());
                    continue;
                }
                System.out.println("\n>>> " + line.trim());
                noScreen = false;
                action.step().run(this, args);
                settle();
                if (!noScreen) show(line.trim());
            }
        } finally {
            server.stop();
        }
        if (problems > 0) throw new AssertionError(problems + " action(s) could not be carried out (see [host] lines)");
    }

    public static String usage() {
        StringBuilder sb = new StringBuilder();
        for (Action a : ACTIONS.values()) sb.append("\n  ").append(a.usage());
        return sb.toString();
    }

    public void problem(String msg) {
        problems++;
        System.out.println("[host] " + msg);
    }

    // ---- the launcher, activities, services, system screens ----

    /** The launcher icon: a new start of the launcher activity, or the task brought back to the front. */
    public void launch() throws Exception {
        if (!stack.isEmpty()) {
            atHome = false;
            resume(top());
            settle();
            show("launch");
            return;
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent, -1);
        settle();
        Activity first = top() == null ? null : top().activity;
        show("launch");
        // the user waits while the launcher screen leads on by itself
        for (int i = 0; i < 40 && top() != null && top().activity == first; i++) step(Duration.ofMillis(250));
        if (top() == null || top().activity != first) show("launch");
    }

    public Screen top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    void startActivity(Intent intent, int requestCode) {
        Screen caller = top();
        Screen s = new Screen();
        s.intent = intent;
        s.requestCode = requestCode;
        s.caller = caller == null ? null : caller.activity;
        ComponentName c = intent.getComponent();
        Class<?> cls = null;
        if (c != null && c.getPackageName().equals(app.getPackageName())) {
            try {
                cls = Class.forName(c.getClassName());
            } catch (ClassNotFoundException e) {
                problem("no activity class " + c.getClassName());
            }
        }
        atHome = false;
        if (caller != null) pause(caller);
        stack.add(s);
        if (cls != null && Activity.class.isAssignableFrom(cls)) {
            @SuppressWarnings("unchecked")
            ActivityController<? extends Activity> ctl = Robolectric.buildActivity((Class<? extends Activity>) cls, intent);
            s.controller = ctl;
            s.activity = ctl.get();
            System.out.println("[host] starts " + cls.getSimpleName());
            ctl.setup();
        } else {
            System.out.println("[host] opens a system screen: " + describe(s));
        }
        // a full-screen screen stops the one below; the capture consent is a dialog over it
        if (caller != null && !describe(s).startsWith(CAPTURE)) stop(caller);
    }

    void pause(Screen s) {
        if (s.system() || s.state != RESUMED) return;
        s.controller.pause();
        s.state = PAUSED;
    }

    void stop(Screen s) {
        pause(s);
        if (s.system() || s.state != PAUSED) return;
        s.controller.stop();
        s.state = STOPPED;
    }

    void resume(Screen s) {
        if (s.system() || s.state == RESUMED) return;
        // Robolectric's restart() also runs onStart, so a stopped activity gets onRestart and
        // onStart before onResume, as on a device.
        if (s.state == STOPPED) s.controller.restart();
        s.controller.resume();
        s.controller.topActivityResumed(true);
        s.state = RESUMED;
    }

    void destroy(Screen s) {
        stack.remove(s);
        if (s.system()) return;
        stop(s);
        s.controller.destroy();
        View decor = s.activity.getWindow().peekDecorView();
        if (decor != null && decor.isAttachedToWindow()) s.activity.getWindowManager().removeViewImmediate(decor);
        // The destroyed activity's remaining windows are removed here by hand; on a device the
        // window manager drops them when the activity goes.
        WindowManagerGlobal.getInstance().closeAll(s.activity.getActivityToken(), s.activity.getClass().getName(), "Activity");
        System.out.println("[host] " + s.activity.getClass().getSimpleName() + " finished");
    }

    /** The user answers the system screen on top (kind: CAPTURE or an intent action): its result goes back to the app. */
    public void answer(String kind, int resultCode, Intent data) {
        Screen s = top();
        if (s == null || !s.system() || !describe(s).startsWith(kind)) {
            if (!kind.equals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION) && !kind.startsWith("android.settings.MANAGE_UNKNOWN")) {
                problem("no " + kind + " screen is showing");
            }
            return;
        }
        closeSystemScreen(s, resultCode, data);
    }

    void closeSystemScreen(Screen s, int resultCode, Intent data) {
        stack.remove(s);
        System.out.println("[host] system screen closed, result " + (resultCode == Activity.RESULT_OK ? "RESULT_OK" : "RESULT_CANCELED"));
        Screen below = top();
        if (below == null || below.system()) return;
        if (below.state == STOPPED) {
            below.controller.restart();
            below.state = PAUSED;
        }
        if (s.requestCode >= 0 && s.caller == below.activity) {
            // A result reaches the caller only when the caller is the activity right below the
            // closed system screen; on a device it would be queued for the caller wherever it sits
            // in the task.
            shadowOf(below.activity).internalCallDispatchActivityResult(null, s.requestCode, resultCode, data);
        }
        resume(below);
    }

    static String describe(Screen s) {
        Intent i = s.intent;
        ComponentName c = i.getComponent();
        if (c != null && c.getClassName().contains("MediaProjection")) return CAPTURE + ": \u5f00\u59cb\u5f55\u5236\u6216\u6295\u5c04\uff1f (allow-capture / deny-capture)";
        StringBuilder sb = new StringBuilder(String.valueOf(i.getAction()));
        if (Intent.ACTION_CHOOSER.equals(i.getAction())) {
            sb.append(" \"").append(i.getCharSequenceExtra(Intent.EXTRA_TITLE)).append("\"");
            Intent target = i.getParcelableExtra(Intent.EXTRA_INTENT);
            if (target != null) sb.append(": ").append(target.getType()).append(" ").append(target.getStringExtra(Intent.EXTRA_TEXT));
        }
        if (i.getData() != null) sb.append(" ").append(i.getData());
        if (i.getType() != null) sb.append(" ").append(i.getType());
        if (c != null) sb.append(" ").append(c.flattenToShortString());
        return sb.toString();
    }

    /** The system's part between user actions: started activities and services, finished ones, downloads. */
    boolean follow() throws Exception {
        boolean moved = false;
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(app).getNextStartedActivityForResult()) != null) {
            shadowOf(app).getNextStartedActivity();
            startActivity(next.intent, next.requestCode);
            moved = true;
        }
        for (Screen s : new ArrayList<>(stack)) {
            if (!s.system() && s.activity.isFinishing()) {
                boolean wasTop = s == top();
                // A finishing app activity is destroyed without passing its setResult to the
                // activity that started it for a result; on a device onActivityResult would
                // receive it.
                destroy(s);
                if (wasTop && top() != null && !atHome) resume(top());
                moved = true;
            }
        }
        Intent si;
        while ((si = shadowOf(app).getNextStartedService()) != null) {
            ComponentName c = si.getComponent();
            ServiceController<? extends Service> ctl = services.get(c);
            if (ctl == null) {
                @SuppressWarnings("unchecked")
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(c.getClassName());
                ctl = Robolectric.buildService(cls, si);
                services.put(c, ctl);
                System.out.println("[host] starts service " + cls.getSimpleName());
                ctl.create();
            }
            // startId counts up across all services together, while on a device each service
            // numbers its own starts from 1, so a second service's first start does not get 1
            // here.
            ctl.withIntent(si).startCommand(0, ++startId);
            moved = true;
        }
        while ((si = shadowOf(app).getNextStoppedService()) != null) {
            stopService(si.getComponent());
            moved = true;
        }
        for (Map.Entry<ComponentName, ServiceController<? extends Service>> e : new ArrayList<>(services.entrySet())) {
            // A service counts as stopped as soon as it has called stopSelf; its startId is not
            // compared with the latest start, as a device would do.
            if (shadowOf(e.getValue().get()).isStoppedBySelf()) {
                stopService(e.getKey());
                moved = true;
            }
        }
        Map<Long, DownloadManager.Request> requests = ReflectionHelpers.getStaticField(ShadowDownloadManager.class, "requestMap");
        for (Map.Entry<Long, DownloadManager.Request> e : new ArrayList<>(requests.entrySet())) {
            if (downloads.add(e.getKey())) {
                download(shadowOf(e.getValue()));
                moved = true;
            }
        }
        return moved;
    }

    void stopService(ComponentName c) {
        ServiceController<? extends Service> ctl = services.remove(c);
        if (ctl == null) return;
        ctl.destroy();
        System.out.println("[host] service " + c.getShortClassName() + " stopped");
    }

    /** DownloadManager's part: fetches the request's address to its destination. */
    void download(ShadowDownloadManager.ShadowRequest r) {
        File to = new File(r.getDestination().getPath());
        // The download runs at once on the host thread and all in one piece, so no progress is
        // visible between bytes.
        try (InputStream in = new URL(r.getUri().toString()).openStream()) {
            to.getParentFile().mkdirs();
            Files.write(to.toPath(), in.readAllBytes());
            r.setTotalSize(to.length());
            r.setBytesSoFar(to.length());
            // The status is set on the request, but no ACTION_DOWNLOAD_COMPLETE broadcast is sent,
            // unlike the real DownloadManager, so a receiver waiting for it never hears the
            // result.
            r.setStatus(DownloadManager.STATUS_SUCCESSFUL);
            System.out.println("[host] downloaded " + r.getUri() + " to " + to + " (" + to.length() + " bytes)");
        } catch (Exception e) {
            r.setStatus(DownloadManager.STATUS_FAILED);
            System.out.println("[host] download of " + r.getUri() + " failed: " + e);
        }
    }

    // ---- time and background threads ----

    /** Runs the main looper and the system's part until nothing moves and no background thread of the app works. */
    public void settle() throws Exception {
        long end = System.nanoTime() + 20_000_000_000L;
        int quiet = 0;
        while (quiet < 3) {
            // The main looper moves only here and in step(); on a device it runs all the time, so
            // posted work waits until the host settles.
            shadowOf(Looper.getMainLooper()).idle();
            boolean moved = follow();
            quiet = moved || busy() ? 0 : quiet + 1;
            if (System.nanoTime() > end) {
                System.out.println("[host] still busy after 20 s: " + busyThreads());
                return;
            }
            // Three quiet rounds in a row, each with a short sleep, give the app's background
            // threads time to post their work to the main looper before the run counts as settled.
            Thread.sleep(quiet == 0 ? 20 : 5);
        }
    }

    boolean busy() {
        com.bribeza.pokerai.ScreenCaptureService capture = com.bribeza.pokerai.ScreenCaptureService.instance;
        if (capture != null && capture.handler != null && !capture.handler.getLooper().getQueue().isIdle()) return true;
        return !busyThreads().isEmpty();
    }

    /** The app's threads at work: started after the host, running or blocked, with the app's code on their stack. */
    List<String> busyThreads() {
        List<String> busy = new ArrayList<>();
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            Thread t = e.getKey();
            Thread.State st = t.getState();
            if (baseline.contains(t) || t == Thread.currentThread() || (st != Thread.State.RUNNABLE && st != Thread.State.BLOCKED)) continue;
            for (StackTraceElement f : e.getValue()) {
                if (f.getClassName().matches("(com\\.bribeza|unnamed|io\\.dcloud|com\\.pokerai)\\..*")) {
                    busy.add(t.getName());
                    break;
                }
            }
        }
        return busy;
    }

    /**
     * The clock moves on by d, in small steps, background work settled in between. The real clock keeps
     * pace, as on a device: the app's own timers (a ScheduledExecutorService, System.currentTimeMillis) run on it.
     */
    public void advance(Duration d) throws Exception {
        long start = System.nanoTime();
        for (long ms = 0; ms < d.toMillis(); ms += 250) {
            step(Duration.ofMillis(Math.min(250, d.toMillis() - ms)));
            // Each 250 ms step is followed by enough real sleep that wall time has passed at least
            // as far as the looper clock; for example, after a step at ms 0 that took 40 ms of
            // real time, the host sleeps 210 ms.
            Thread.sleep(Math.max(0, Math.min(ms + 250, d.toMillis()) - (System.nanoTime() - start) / 1_000_000));
        }
    }

    void step(Duration d) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(d);
        settle();
    }

    // ---- the user's hands ----

    /** A window on screen: its root view, its layout, and whose it is. */
    public record Window(View root, WindowManager.LayoutParams params, String label) {
    }

    /** The windows on screen, bottom to top: the top activity's, its dialogs and popups, overlays. */
    public List<Window> windows() {
        WindowManagerGlobal g = WindowManagerGlobal.getInstance();
        List<View> views = ReflectionHelpers.getField(g, "mViews");
        List<WindowManager.LayoutParams> params = ReflectionHelpers.getField(g, "mParams");
        Screen top = atHome ? null : top();
        Screen shown = top;
        // While the consent covers the screen, the windows of the activity below stay listed, as
        // they would show through the dialog.
        if (top != null && top.system() && describe(top).startsWith(CAPTURE) && stack.size() > 1) shown = stack.get(stack.size() - 2);
        Set<IBinder> tokens = new HashSet<>();
        if (shown != null && !shown.system()) tokens.add(shown.activity.getActivityToken());
        List<Window> out = new ArrayList<>();
        boolean grew = true;
        while (grew) {
            grew = false;
            for (int i = 0; i < views.size(); i++) {
                View v = views.get(i);
                WindowManager.LayoutParams p = params.get(i);
                // Every system-type window counts as an overlay on screen, whatever app added it
                // and whatever activity is in front.
                boolean overlay = p.type >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW;
                if ((overlay || tokens.contains(p.token)) && out.stream().noneMatch(w -> w.root == v)) {
                    if (v.getWindowToken() != null) tokens.add(v.getWindowToken());
                    String label = overlay ? "overlay" : p.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION
                            ? "activity " + shown.activity.getClass().getSimpleName()
                            : p.type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW ? "popup" : "dialog";
                    out.add(new Window(v, p, label));
                    grew = true;
                }
            }
        }
        // the activity's own window lowest, then its dialogs and popups, overlays on top
        out.sort((a, b) -> Integer.compare(layer(a) * 10000 + views.indexOf(a.root), layer(b) * 10000 + views.indexOf(b.root)));
        out.removeIf(w -> w.root.getVisibility() != View.VISIBLE);
        return out;
    }

    static int layer(Window w) {
        return w.params.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION ? 0 : w.label.equals("overlay") ? 2 : 1;
    }

    static String idName(View v) {
        if (v.getId() == View.NO_ID) return null;
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return null;
        }
    }

    static boolean onScreen(View v) {
        return v.isShown() && v.getGlobalVisibleRect(new Rect());
    }

    /** The view the user means: its id name, else the exact text, else a text containing it; topmost window first. */
    public View find(String what) {
        List<Window> ws = windows();
        for (int pass = 0; pass < 3; pass++) {
            for (int i = ws.size() - 1; i >= 0; i--) {
                View v = find(ws.get(i).root, what, pass);
                if (v != null) return v;
            }
        }
        return null;
    }

    static View find(View v, String what, int pass) {
        if (!onScreen(v)) return null;
        if (pass == 0 && what.equals(idName(v))) return v;
        if (v instanceof TextView tv) {
            String t = tv.getText().toString().trim();
            if (pass == 1 ? t.equals(what) : pass == 2 && t.contains(what)) return v;
        }
        if (v instanceof ViewGroup g) {
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View f = find(g.getChildAt(i), what, pass);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** A finger taps the middle of the view: down and up at that point of its window. */
    public void tap(String what) {
        View v = find(what);
        if (v == null) {
            problem("nothing on screen matches \"" + what + "\"");
            return;
        }
        Rect r = new Rect();
        v.getGlobalVisibleRect(r);
        View root = v.getRootView();
        int[] on = new int[2];
        root.getLocationOnScreen(on);
        long t = SystemClock.uptimeMillis();
        // The events go straight to the window's root view, so window flags that route touches on
        // a device (not touchable, touch outside) have no effect, and the 50 ms between down and
        // up does not pass on any clock.
        touch(root, t, t, MotionEvent.ACTION_DOWN, r.exactCenterX() + on[0], r.exactCenterY() + on[1]);
        touch(root, t, t + 50, MotionEvent.ACTION_UP, r.exactCenterX() + on[0], r.exactCenterY() + on[1]);
    }

    /** One touch event into a window, at (sx, sy) on the screen: raw on the screen, local in the window, as the system gives it. */
    static void touch(View root, long down, long t, int action, float sx, float sy) {
        int[] on = new int[2];
        root.getLocationOnScreen(on);
        MotionEvent e = MotionEvent.obtain(down, t, action, sx, sy, 0);
        e.offsetLocation(-on[0], -on[1]);
        // The event carries a single pointer and no meta state, and no input dispatcher sits in
        // between, so no other window can catch it.
        root.dispatchTouchEvent(e);
        e.recycle();
    }

    /** A finger drags from the middle of a view, or from a point of the screen (x,y in dp), by dx, dy dp. */
    public void drag(String what, float dx, float dy) throws Exception {
        float d = app.getResources().getDisplayMetrics().density, x = 0, y = 0;
        View root;
        View v = what.matches("\\d+,\\d+") ? null : find(what);
        if (v != null) {
            Rect r = new Rect();
            v.getGlobalVisibleRect(r);
            root = v.getRootView();
            x = r.exactCenterX();
            y = r.exactCenterY();
        } else if (what.matches("\\d+,\\d+")) {
            // the topmost window under the point, placed as the window manager places it
            x = Float.parseFloat(what.split(",")[0]) * d;
            y = Float.parseFloat(what.split(",")[1]) * d;
            root = null;
            List<Window> ws = windows();
            for (int i = ws.size() - 1; i >= 0 && root == null; i--) {
                Window w = ws.get(i);
                Rect at = new Rect();
                android.util.DisplayMetrics dm = app.getResources().getDisplayMetrics();
                int g = w.params.gravity == 0 ? Gravity.TOP | Gravity.START : w.params.gravity;
                Gravity.apply(g, w.root.getWidth(), w.root.getHeight(), new Rect(0, 0, dm.widthPixels, dm.heightPixels), w.params.x, w.params.y, at);
                if (at.contains((int) x, (int) y)) {
                    root = w.root;
                    x -= at.left;
                    y -= at.top;
                }
            }
        } else {
            root = null;
        }
        if (root == null) {
            problem("nothing on screen at \"" + what + "\"");
            return;
        }
        int[] on = new int[2];
        root.getLocationOnScreen(on);
        x += on[0];
        y += on[1];
        long t = SystemClock.uptimeMillis();
        touch(root, t, t, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 5; i++) {
            touch(root, t, t + 20 * i, MotionEvent.ACTION_MOVE, x + dx * d * i / 5, y + dy * d * i / 5);
            // The looper and background work settle after each move, unlike a device, where the
            // moves arrive while the app keeps running.
            settle();
        }
        touch(root, t, t + 120, MotionEvent.ACTION_UP, x + dx * d, y + dy * d);
    }

    /** The user pulls down the notifications and taps the newest one that opens something. */
    public void tapNotification() throws Exception {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        for (int i = all.size() - 1; i >= 0; i--) {
            Notification n = all.get(i);
            if (n.contentIntent == null) continue;
            System.out.println("[host] taps the notification " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " | " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
            // Only the PendingIntent is sent: the notification stays posted even with
            // FLAG_AUTO_CANCEL, which the system would cancel on a tap.
            n.contentIntent.send();
            return;
        }
        problem("no notification that opens something");
    }

    public void type(String id, String text) {
        View v = find(id);
        if (!(v instanceof EditText e)) {
            problem("no text field \"" + id + "\" on screen");
            return;
        }
        e.requestFocus();
        // The whole text is set in one call, with no key events and no input method, so the
        // field's key listener never runs.
        e.setText(text.replace("{sms}", sms));
    }

    public void sms(String phone) {
        sms = server.smsFor(phone);
        System.out.println("[host] SMS to " + phone + ": " + (sms == null ? "(none)" : "\u9a8c\u8bc1\u7801 " + sms + "  (type it with {sms})"));
        if (sms == null) sms = "";
        noScreen = true;
    }

    /** The back key: to the top focusable window (a dialog, a popup, the activity), or it closes a system screen. */
    public void back() {
        Screen top = atHome ? null : top();
        if (top != null && top.system()) {
            closeSystemScreen(top, Activity.RESULT_CANCELED, null);
            return;
        }
        List<Window> ws = windows();
        for (int i = ws.size() - 1; i >= 0; i--) {
            Window w = ws.get(i);
            if ((w.params.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0) continue;
            // The key goes to the top focusable window here, not to whichever window actually
            // holds focus as on a device.
            w.root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            w.root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            return;
        }
        System.out.println("[host] (back at the home screen does nothing)");
    }

    /** The home key: the task goes behind the home screen, where only overlays show. */
    public void home() {
        // Only the top screen is paused and stopped; onUserLeaveHint is never called, although the
        // home key on a device calls it before onPause.
        if (top() != null) stop(top());
        atHome = true;
    }

    public boolean atHome;
    /** What the screen shows behind the overlays at the home screen (the game, by `frame`). */
    public Bitmap backdrop;

    // ---- what the screen shows ----

    /** Prints each visible window with its texts, new toasts and notifications, and writes the PNG. */
    public void show(String after) throws Exception {
        List<Window> ws = windows();
        Screen top = atHome ? null : top();
        String name = top == null ? "home" : top.system() ? "system" : top.activity.getClass().getSimpleName().replace("Activity", "").toLowerCase();
        for (Window w : ws) {
            if (!w.label.startsWith("activity")) {
                List<String> t = new ArrayList<>();
                texts(w.root, t);
                name += "-" + (t.isEmpty() ? w.label : t.get(0).replaceAll("^#\\S+ ", "").replaceAll("[^\\p{L}\\p{N}]+", ""));
            }
        }
        if (name.length() > 40) name = name.substring(0, 40);
        File png = new File(String.format("target/screens/%02d-%s.png", ++screenNo, name));
        System.out.println("\n== screen " + screenNo + " (after " + after + ") -> " + png.getPath());
        if (top != null && top.system()) System.out.println("[system screen] " + describe(top));
        for (Window w : ws) {
            System.out.println("[" + w.label + "]");
            List<String> t = new ArrayList<>();
            texts(w.root, t);
            for (String s : t) System.out.println("  " + s);
        }
        List<Toast> toasts = shadowOf(app).getShownToasts();
        List<String> newToasts = new ArrayList<>();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            String text = ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsSeen)), "text");
            newToasts.add(text);
            System.out.println("[toast] " + text);
        }
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if (notificationsSeen.add(n)) {
                System.out.println("[notification] " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " | " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
        draw(ws, top, newToasts, png);
    }

    static void texts(View v, List<String> out) {
        if (!onScreen(v)) return;
        if (v instanceof TextView tv) {
            String t = tv.getText().toString().replace("\n", "\u23ce ");
            if (t.length() > 300) t = t.substring(0, 300) + "\u2026";
            String id = idName(v);
            StringBuilder s = new StringBuilder();
            if (id != null) s.append('#').append(id).append(' ');
            if (v instanceof CompoundButton cb) {
                s.append(cb.isChecked() ? "[x] " : "[ ] ").append(t);
            } else if (v instanceof EditText) {
                s.append("\u2039").append(t).append("\u203a");
                if (tv.getHint() != null && t.isEmpty()) s.append(" (").append(tv.getHint()).append(")");
            } else if (v instanceof android.widget.Button) {
                s.append('[').append(t).append(']');
            } else {
                if (t.isEmpty()) return;
                s.append('"').append(t).append('"');
            }
            if (!v.isEnabled()) s.append(" (disabled)");
            out.add(s.toString());
        }
        if (v instanceof ViewGroup g) {
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), out);
        }
    }

    void draw(List<Window> ws, Screen top, List<String> toasts, File png) throws Exception {
        android.util.DisplayMetrics dm = app.getResources().getDisplayMetrics();
        Bitmap bitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        c.drawColor(Color.rgb(32, 33, 36));
        float d = dm.density;
        boolean system = top != null && top.system();
        boolean capture = system && describe(top).startsWith(CAPTURE);
        if (system && !capture) box(c, describe(top), 0, 0, dm.widthPixels, dm.heightPixels, Color.rgb(245, 245, 245), d);
        float bh = backdrop == null ? 0 : dm.widthPixels * backdrop.getHeight() / (float) backdrop.getWidth();
        if (top == null && backdrop != null) c.drawBitmap(backdrop, null, new RectF(0, (dm.heightPixels - bh) / 2, dm.widthPixels, (dm.heightPixels + bh) / 2), null);
        for (Window w : ws) {
            if (system && !capture && !w.label.equals("overlay")) continue;
            if ((w.params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                // The dim covers the whole picture at the window's dimAmount, drawn before the
                // window itself.
                c.drawColor(Color.argb((int) (w.params.dimAmount * 255), 0, 0, 0));
            }
            // where the window manager puts it: its gravity and x, y on the display
            Rect at = new Rect();
            int g = w.params.gravity == 0 ? Gravity.TOP | Gravity.START : w.params.gravity;
            Gravity.apply(g, w.root.getWidth(), w.root.getHeight(), new Rect(0, 0, dm.widthPixels, dm.heightPixels), w.params.x, w.params.y, at);
            c.save();
            c.translate(at.left, at.top);
            w.root.draw(c);
            c.restore();
        }
        if (capture) {
            c.drawColor(Color.argb(150, 0, 0, 0));
            box(c, describe(top), 24 * d, dm.heightPixels / 3f, dm.widthPixels - 24 * d, dm.heightPixels / 3f + 160 * d, Color.WHITE, d);
        }
        float y = dm.heightPixels - 72 * d;
        // All new toasts are drawn stacked from the bottom, newest lowest, however long each one
        // would stay on screen on a device.
        for (int i = toasts.size() - 1; i >= 0; i--) {
            TextPaint p = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            p.setTextSize(14 * d);
            float tw = Math.min(p.measureText(toasts.get(i)) + 32 * d, dm.widthPixels - 32 * d);
            float left = (dm.widthPixels - tw) / 2;
            StaticLayout l = StaticLayout.Builder.obtain(toasts.get(i), 0, toasts.get(i).length(), p, (int) (tw - 32 * d)).build();
            float h = l.getHeight() + 20 * d;
            y -= h;
            box(c, toasts.get(i), left, y, left + tw, y + h, Color.argb(230, 60, 60, 60), d);
            y -= 8 * d;
        }
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void box(Canvas c, String text, float l, float t, float r, float b, int color, float d) {
        Paint bg = new Paint(Paint.ANTI_ALIAS_FLAG);
        bg.setColor(color);
        c.drawRoundRect(new RectF(l, t, r, b), 12 * d, 12 * d, bg);
        TextPaint p = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        p.setTextSize(14 * d);
        p.setColor(Color.luminance(color) > 0.5f ? Color.BLACK : Color.WHITE);
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), p, (int) (r - l - 32 * d)).build();
        c.save();
        c.translate(l + 16 * d, t + 10 * d);
        layout.draw(c);
        c.restore();
    }

    /** bash tools/start.sh [actions...]: the actions as words (tap 同意 wait 2 ...) or each quoted whole ("type et_phone 138..."); none: stdin, one a line. */
    public static void main(String[] argv) throws Exception {
        List<String> lines = new ArrayList<>();
        if (argv.length == 0 && System.console() == null) {
            BufferedReader r = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            for (String l; (l = r.readLine()) != null; ) lines.add(l);
        }
        for (int i = 0; i < argv.length; i++) {
            String[] w = argv[i].trim().split("\\s+", 2);
            Action a = ACTIONS.get(w[0]);
            if (a == null || w.length > 1) {
                lines.add(argv[i]);
                continue;
            }
            StringBuilder line = new StringBuilder(argv[i]);
            for (int k = 0; k < a.args() && i + 1 < argv.length; k++) line.append(' ').append(argv[++i]);
            lines.add(line.toString());
        }
        System.setProperty("start.actions", String.join("\n", lines));
        Result result = new JUnitCore().run(StartHost.class);
        for (Failure f : result.getFailures()) {
            System.out.println("[host] " + (f.getException() instanceof AssertionError ? f.getMessage() : f.getTrace()));
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
