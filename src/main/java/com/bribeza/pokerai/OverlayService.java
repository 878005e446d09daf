/*
 * Runs a foreground service that builds floating windows over other apps and shows them. There are
 * three: a main panel with a two-page content area between two button columns, a floating bubble,
 * and an analysis panel with landlord and level-card pickers above a scrolling result text.
 * onCreate sets the static weak reference, a main-thread handler and the window manager. The first
 * onStartCommand builds all three views but attaches only the main panel; later starts just
 * re-attach it. Other code reaches the analysis panel through the static updateStatus, which hops
 * to the main thread, and onDestroy detaches whatever is still attached.
 */
package com.bribeza.pokerai;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import java.lang.ref.WeakReference;

import unnamed.ActionClickListener;
import unnamed.ActionDispatcher;
import unnamed.AnalysisPanelListener;
import unnamed.CardCountView;
import unnamed.ClickDispatcher;
import unnamed.CompatUtils;
import unnamed.DraggableTouchListener;
import unnamed.FloatingRecordView;
import unnamed.FloatingWindow;
import unnamed.AnalysisPanel;
import unnamed.LandlordSelectedCallback;
import unnamed.LayoutChangeListener;
import unnamed.OverlayTouchListener;
import unnamed.OverlayClickListener;
import unnamed.RankClickListener;
import unnamed.AndroidCompat;
import unnamed.SeatLabelView;
import unnamed.RoundedBackground;
import unnamed.ScrollContainer;

public class OverlayService extends Service {
    /**
     * Obtained in onCreate and handed to every floating view, so the views can update their own
     * windows with the same manager the service used to add them.
     */
    public WindowManager windowManager;
    public FloatingWindow mainPanel;
    public AnalysisPanel analysisPanel;
    /**
     * Built in onStartCommand but never attached there; addMainPanel detaches it when it is
     * attached.
     */
    public FloatingRecordView bubbleView;
    
    public WindowManager.LayoutParams mainPanelParams;
    public WindowManager.LayoutParams analysisParams;
    public WindowManager.LayoutParams bubbleParams;
    
    /**
     * Guards addMainPanel against adding the same view twice, which the window manager rejects
     * with an exception; it is set only after addView returns.
     */
    public boolean mainPanelAdded = false;
    /**
     * removeAnalysisPanel acts only while this is true and clears it afterwards.
     */
    public boolean analysisPanelAdded = false;
    
    // ================= 全局静态引用 =================
    public static WeakReference<OverlayService> serviceRef;
    /**
     * Main-looper handler created in onCreate; updateStatus posts through it so view updates run
     * on the UI thread whatever thread calls it.
     */
    public Handler handler;

    // 在主线程把结果交给分析面板
    public static void updateStatus(String result) {
        // A weak reference, so the static field does not keep the service alive; it is null before
        // onCreate and after onDestroy, and calls made then are dropped silently.
        OverlayService instance = serviceRef != null ? serviceRef.get() : null;
        if (instance != null && instance.analysisPanel != null) {
            // analysisPanel is read again when the posted lambda runs, not only at the check
            // above.
            instance.handler.post(() -> instance.analysisPanel.updateResult(result));
        }
    }

    // Shown in the analysis panel like a result, so a message repeated every second does not pile up
    public static void showMessage(String message) {
        updateStatus(message);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Set first so updateStatus can find the service as soon as it exists.
        serviceRef = new WeakReference<>(this);
        handler = new Handler(Looper.getMainLooper());
        
        // The channel is created only from API 26, where a notification needs a channel before it
        // can be posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = AndroidCompat.newOverlayChannel();
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) manager.createNotificationChannel(channel);
        }
        
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public final IBinder onBind(Intent intent) { return null; }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Without the overlay permission, addView would fail. So the service shows a toast and
        // stops, and START_NOT_STICKY keeps the system from restarting it.
        if (!Settings.canDrawOverlays(this)) {
            Toast.makeText(this, "请先授予悬浮窗权限", Toast.LENGTH_SHORT).show();
            stopSelf();
            return START_NOT_STICKY;
        }
        
        // A non-null mainPanel means an earlier start already built every view, so a repeat start,
        // such as a tap on the notification, only re-attaches the main panel and skips the
        // rebuild.
        if (mainPanel != null) {
            addMainPanel();
            return START_STICKY;
        }
        
        Notification.Builder builder;
        // The builder is chosen by SDK level, in step with the channel branch in onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = AndroidCompat.newOverlayNotificationBuilder(this);
        } else {
            builder = new Notification.Builder(this);
        }
        try {
            Intent serviceIntent = new Intent(this, OverlayService.class);
            PendingIntent pendingIntent = PendingIntent.getService(this, 0, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            builder.setContentIntent(pendingIntent);
        } catch (Exception ignored) {}
        
        Notification notification = builder.setContentTitle("记牌器运行中")
            .setContentText("点击恢复窗口")
            .setSmallIcon(android.R.drawable.ic_menu_view)
            .build();
            
        // From API 34 the service starts in the foreground through CompatUtils; older releases
        // call startForeground directly with notification id 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            CompatUtils.startForegroundNotification(this, notification);
        } else {
            startForeground(1, notification);
        }
        
        // TYPE_APPLICATION_OVERLAY is required for overlays from API 26, with TYPE_PHONE below
        // that. FLAG_NOT_FOCUSABLE leaves key focus with the app underneath while touches on the
        // panel still arrive.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        mainPanelParams = new WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
            type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        mainPanelParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        mainPanelParams.x = 0;
        mainPanelParams.y = 0;
        
        Display defaultDisplay = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(outMetrics);
        int windowWidth = outMetrics.widthPixels;
        float density = getResources().getDisplayMetrics().density;
        // The 58 dp matches the two 27 dp button columns plus their 2 dp margins. For example,
        // 1080 px wide at density 3 gives 691 + 174 = 865 px.
        mainPanelParams.width = (int) (windowWidth * 0.64f) + (int) (58 * density);
        mainPanelParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        
        // 主面板：左侧按钮列 + 内容区 + 右侧按钮列
        FloatingWindow panel = new FloatingWindow(this);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout topRow = new LinearLayout(this);
        topRow.setOrientation(LinearLayout.HORIZONTAL);
        // The top row has a fixed 66 dp height, which the columns and the content area below also
        // use.
        panel.addView(topRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, panel.dp(66f)));
        panel.contentContainer = new LinearLayout(this);
        panel.contentContainer.setOrientation(LinearLayout.VERTICAL);
        panel.contentContainer.setBackground(new RoundedBackground(panel.getResources().getDisplayMetrics().density));
        panel.contentContainer.setPadding(panel.dp(5f), panel.dp(5f), panel.dp(5f), panel.dp(5f));
        // The flipper holds two pages in this order: the card count view first, then the record
        // view.
        panel.pageFlipper = new ViewFlipper(this);
        panel.pageFlipper.setBackgroundColor(Color.TRANSPARENT);
        panel.cardCountView = new CardCountView(this);
        panel.recordView = new SeatLabelView(this);
        panel.pageFlipper.addView(panel.cardCountView, new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        panel.pageFlipper.addView(panel.recordView, new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        panel.contentContainer.addView(panel.pageFlipper, new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        panel.leftColumn = new LinearLayout(this);
        panel.leftColumn.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(panel.dp(27f), panel.dp(66f));
        leftParams.rightMargin = panel.dp(2f);
        topRow.addView(panel.leftColumn, leftParams);
        View resetButton = panel.createButton(this, "重置", -266130632, 1727181363, -12954);
        View minimizeButton = panel.createButton(this, "—", -266130632, 872415231, -3615003);
        View closeButton = panel.createButton(this, "×", -265674196, 1726434364, -33934);
        // In each column, buttonParams(true) is used for the first button and false for the ones
        // below it.
        panel.leftColumn.addView(resetButton, panel.buttonParams(true));
        panel.leftColumn.addView(minimizeButton, panel.buttonParams(false));
        panel.leftColumn.addView(closeButton, panel.buttonParams(false));
        topRow.addView(panel.contentContainer, new LinearLayout.LayoutParams(0, panel.dp(66f), 1f));
        panel.rightColumn = new LinearLayout(this);
        panel.rightColumn.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(panel.dp(27f), panel.dp(66f));
        rightParams.leftMargin = panel.dp(2f);
        topRow.addView(panel.rightColumn, rightParams);
        View gameButton = panel.createButton(this, "牌局", -266001357, 1721457078, -3561473);
        panel.recordButton = panel.createButton(this, "记录", -266130632, 872415231, -8284758);
        panel.rightColumn.addView(gameButton, panel.buttonParams(true));
        panel.rightColumn.addView(panel.recordButton, panel.buttonParams(false));
        // The five buttons share one panel and differ only in the index passed: 0 reset, 1 game, 2
        // record, 3 minimize, 4 close.
        resetButton.setOnClickListener(new ActionClickListener(panel, 0));
        gameButton.setOnClickListener(new ActionClickListener(panel, 1));
        panel.recordButton.setOnClickListener(new ActionClickListener(panel, 2));
        minimizeButton.setOnClickListener(new ActionClickListener(panel, 3));
        closeButton.setOnClickListener(new ActionClickListener(panel, 4));
        // Called only after recordButton and both flipper pages exist.
        panel.updateTabs(false);
        panel.previewImage = new ImageView(this);
        panel.previewImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        panel.previewImage.setAdjustViewBounds(true);
        panel.previewImage.setBackgroundColor(Color.BLACK);
        // The preview image starts hidden and sits below the top row in the vertical panel.
        panel.previewImage.setVisibility(View.GONE);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        imageParams.topMargin = panel.dp(4f);
        panel.addView(panel.previewImage, imageParams);
        panel.setOnTouchListener(new DraggableTouchListener(panel));
        mainPanel = panel;
        // The panel gets the same mainPanelParams that addMainPanel attaches with, so changes it
        // makes to them move the real window.
        panel.windowManager = windowManager;
        panel.layoutParams = mainPanelParams;
        panel.setOnActionListener(new ActionDispatcher(14, this));
        mainPanel.setOnAnalysisToggleListener(new AnalysisPanelListener(this));
        
        // 悬浮球
        bubbleView = new FloatingRecordView(this);
        bubbleParams = new WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
            type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // With END gravity, x counts inward from the right edge, so x = 0 pins the bubble to the
        // right side.
        bubbleParams.gravity = Gravity.TOP | Gravity.END;
        bubbleParams.x = 0;
        // This is 100 dp rounded to the nearest pixel. For example, density 2.75 gives 275.5 + 0.5
        // = 276.0, which becomes 276 px.
        bubbleParams.y = (int) (100 * getResources().getDisplayMetrics().density + 0.5f);
        bubbleView.windowManager = windowManager;
        bubbleView.layoutParams = bubbleParams;
        bubbleView.setOnClickListener(new ClickDispatcher(6, this));
        
        // 牌局分析面板
        int analysisType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        Display analysisDisplay = windowManager.getDefaultDisplay();
        DisplayMetrics screenMetrics = new DisplayMetrics();
        analysisDisplay.getMetrics(screenMetrics);
        analysisParams = new WindowManager.LayoutParams(
            (int) (120 * getResources().getDisplayMetrics().density), WindowManager.LayoutParams.WRAP_CONTENT,
            analysisType, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // START gravity makes x count from the left, so x leaves 20 px between the panel's right
        // edge and the screen edge. For example, 1080 px wide at density 3 gives a width of 360
        // and x = 1080 - 360 - 20 = 700; y is 200 raw pixels, not scaled.
        analysisParams.gravity = Gravity.TOP | Gravity.START;
        analysisParams.x = screenMetrics.widthPixels - analysisParams.width - 20;
        analysisParams.y = 200;
        
        AnalysisPanel controller = new AnalysisPanel(this);
        // Neither picker has been used yet, so both flags start false.
        controller.levelPickerShown = false;
        controller.landlordChosen = false;
        // Thirteen labels; each rank button's listener gets its index into this array.
        controller.rankLabels = new String[]{"3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K", "A", "2"};
        String[] ranks = controller.rankLabels;
        controller.setOrientation(LinearLayout.VERTICAL);
        controller.setBackground(new RoundedBackground(controller.getResources().getDisplayMetrics().density));
        controller.setPadding(controller.dp(8f), controller.dp(8f), controller.dp(8f), controller.dp(8f));
        controller.setLayoutParams(new LinearLayout.LayoutParams(controller.dp(120f), LinearLayout.LayoutParams.WRAP_CONTENT));
        
        // 标题栏
        LinearLayout header = new LinearLayout(this);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, controller.dp(22f)));
        View dot = new View(this);
        GradientDrawable dotDrawable = new GradientDrawable();
        dotDrawable.setShape(GradientDrawable.OVAL);
        dotDrawable.setColor(-10495745);
        dot.setBackground(dotDrawable);
        header.addView(dot, new LinearLayout.LayoutParams(controller.dp(4f), controller.dp(4f)));
        TextView title = new TextView(this);
        title.setText("牌局分析");
        title.setTextColor(-2298886);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9.5f);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setIncludeFontPadding(false);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        titleParams.leftMargin = controller.dp(5f);
        header.addView(title, titleParams);
        // This createButton overload takes two extra float arguments beyond the main panel's
        // version.
        View closeView = controller.createButton(this, "×", -265674196, 1726434364, -33934, 20f, 10f);
        closeView.setLayoutParams(new LinearLayout.LayoutParams(controller.dp(20f), controller.dp(20f)));
        closeView.setOnClickListener(new OverlayClickListener(controller, 0));
        header.addView(closeView);
        controller.addView(header);
        
        // 地主选择
        controller.landlordContainer = new LinearLayout(this);
        controller.landlordContainer.setOrientation(LinearLayout.VERTICAL);
        controller.landlordContainer.setLayoutParams(new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView question = new TextView(this);
        question.setText("谁是地主？");
        question.setTextColor(-6310199);
        question.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8.5f);
        question.setIncludeFontPadding(false);
        question.setPadding(0, controller.dp(4f), 0, controller.dp(5f));
        controller.landlordContainer.addView(question);
        // The seat codes passed are 1, 2 and 0, in display order rather than code order, with 0
        // for the "我" option.
        controller.landlordContainer.addView(controller.createSeatOption("上家", 1, -7672833, 1713889535));
        controller.landlordContainer.addView(controller.createSeatOption("下家", 2, -3561473, 1721457078));
        controller.landlordContainer.addView(controller.createSeatOption("我", 0, -12954, 1727181363));
        controller.addView(controller.landlordContainer);
        
        // 级牌选择
        controller.levelButton = controller.createButton(this, "请选择级牌", -266130632, 1713889535, -7672833, 24f, 9f);
        LinearLayout.LayoutParams levelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, controller.dp(24f));
        levelParams.topMargin = controller.dp(4f);
        controller.levelButton.setLayoutParams(levelParams);
        // The level button and the rank grid both start hidden.
        controller.levelButton.setVisibility(View.GONE);
        controller.addView(controller.levelButton);
        controller.rankGrid = new LinearLayout(this);
        controller.rankGrid.setOrientation(LinearLayout.VERTICAL);
        controller.rankGrid.setPadding(controller.dp(2f), controller.dp(4f), controller.dp(2f), controller.dp(2f));
        controller.rankGrid.setVisibility(View.GONE);
        controller.rankGrid.setLayoutParams(new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // 每行 5 个点数按钮
        LinearLayout row = null;
        for (int index = 0; index < 13; index++) {
            if (index % 5 == 0) {
                row = new LinearLayout(this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                controller.rankGrid.addView(row);
            }
            View rankButton = controller.createButton(this, ranks[index], -266393034, 872415231, -3548952, 0f, 8.5f);
            LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(0, controller.dp(22f), 1f);
            cellParams.setMargins(controller.dp(1f), controller.dp(2f), controller.dp(1f), controller.dp(2f));
            rankButton.setLayoutParams(cellParams);
            // Each rank listener gets the rank index and a fixed code of 0.
            rankButton.setOnClickListener(new RankClickListener(controller, index, 0));
            row.addView(rankButton);
        }
        // 最后一行补两个占位
        if (row != null) {
            for (int index = 0; index < 2; index++) {
                View spacer = new View(this);
                LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(0, controller.dp(22f), 1f);
                cellParams.setMargins(controller.dp(1f), controller.dp(2f), controller.dp(1f), controller.dp(2f));
                spacer.setLayoutParams(cellParams);
                row.addView(spacer);
            }
        }
        controller.addView(controller.rankGrid);
        controller.levelButton.setOnClickListener(new OverlayClickListener(controller, 1));
        
        // 结果文本
        controller.resultText = new TextView(this);
        controller.resultText.setTextColor(-3680280);
        controller.resultText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9.5f);
        controller.resultText.setLineSpacing(controller.dp(2f), 1f);
        controller.resultText.setPadding(0, controller.dp(6f), 0, controller.dp(2f));
        controller.resultText.setText("等待数据...");
        controller.resultText.setVisibility(View.GONE);
        controller.resultText.setHorizontallyScrolling(false);
        controller.resultText.setSingleLine(false);
        // FrameLayout params, because the text's parent is the scroll container rather than a
        // LinearLayout.
        controller.resultText.setLayoutParams(new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        controller.scrollContainer = new ScrollContainer(this);
        controller.scrollContainer.setLayoutParams(new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        controller.scrollContainer.setFillViewport(false);
        controller.scrollContainer.setVerticalScrollBarEnabled(true);
        controller.scrollContainer.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        controller.scrollContainer.addView(controller.resultText);
        controller.addView(controller.scrollContainer);
        // The panel carries both a layout-change listener and a touch listener, each with code 0.
        controller.addOnLayoutChangeListener(new LayoutChangeListener(0, controller));
        controller.setOnTouchListener(new OverlayTouchListener(controller, 0));
        analysisPanel = controller;
        controller.windowManager = windowManager;
        controller.layoutParams = analysisParams;
        if (analysisParams != null) {
            analysisParams.width = controller.dp(120f);
        }
        analysisPanel.setOnLandlordSelectedListener(new LandlordSelectedCallback(9));
        // The same AnalysisPanelListener type that handles the main panel's analysis toggle also
        // handles this panel's close.
        analysisPanel.setOnCloseListener(new AnalysisPanelListener(this));
        
        // Only the main panel is attached at start; the bubble and analysis panel stay detached.
        addMainPanel();
        return START_STICKY;
    }

    public final void addMainPanel() {
        if (mainPanelAdded) return;
        // The bubble is detached first, so it and the main panel are never attached at the same
        // time by this method.
        if (bubbleView != null && bubbleView.isAttachedToWindow()) {
            windowManager.removeView(bubbleView);
        }
        // If addView throws, mainPanelAdded stays false and a later call tries again.
        windowManager.addView(mainPanel, mainPanelParams);
        mainPanelAdded = true;
    }
    
    public final void removeAnalysisPanel() {
        if (analysisPanel != null && analysisPanelAdded) {
            // Removal errors are swallowed, and the flag is cleared anyway so a later add is not
            // blocked.
            try {
                windowManager.removeView(analysisPanel);
            } catch (Exception ignored) {}
            analysisPanelAdded = false;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            // Each removal has its own try, so a failure on one view does not leave the others
            // attached. They check isAttachedToWindow rather than the added flags.
            if (bubbleView != null && bubbleView.isAttachedToWindow()) 
                windowManager.removeView(bubbleView);
        } catch (Exception ignored) {}
        
        try {
            if (mainPanel != null && mainPanel.isAttachedToWindow()) 
                windowManager.removeView(mainPanel);
        } catch (Exception ignored) {}
        
        try {
            if (analysisPanel != null && analysisPanel.isAttachedToWindow()) 
                windowManager.removeView(analysisPanel);
        } catch (Exception ignored) {}
        
        // Clearing the reference turns later updateStatus calls into no-ops.
        serviceRef = null;
    }
}
