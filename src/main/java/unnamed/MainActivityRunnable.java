/*
 * Bundles many small main-activity actions into one Runnable keyed by taskId. The actions are:
 * installing a downloaded update APK, checking a remote version file, logging overlay-prompt
 * choices and requesting the overlay permission, reading an invite code from the clipboard,
 * starting a reward ad, and stopping detection when usage time runs out. Each case touches
 * activity state directly, so the runnable must be posted to a thread suited to its case. The
 * version check does network I/O and hands its dialog back through runOnUiThread.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bribeza.pokerai.MainActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class MainActivityRunnable implements Runnable {
	public final int taskId;
	public final MainActivity activity;

	public MainActivityRunnable(final MainActivity activity, final int taskId) {
		this.taskId = taskId;
		this.activity = activity;
	}

	@Override
	public final void run() {
		final MainActivity activity = this.activity;
		// Cases 0 to 10 are the named tasks, and any other id falls to the default, which is the
		// APK install.
		switch (this.taskId) {
			default: {
				// The update is expected under a fixed file name in the public Downloads folder.
				// When it is absent, a toast is shown and nothing else happens.
				final File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "pokerai.apk");
				if (!file.exists()) {
					Toast.makeText(activity, "\u66f4\u65b0\u6587\u4ef6\u4e0d\u5b58\u5728\uff0c\u8bf7\u91cd\u65b0\u4e0b\u8f7d", Toast.LENGTH_SHORT).show();
					break;
				}
				// From API 26, installing needs the per-app unknown-sources grant. Without it, the
				// user is sent to that settings screen and shown the manual-install hint instead
				// of an install intent.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !activity.getPackageManager().canRequestPackageInstalls()) {
					final Intent settingsIntent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", Uri.parse("package:" + activity.getPackageName()));
					settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					activity.startActivity(settingsIntent);
					Toast.makeText(activity, "\u8bf7\u5f00\u542f\u5141\u8bb8\u5b89\u88c5\u672a\u77e5\u6765\u6e90\uff0c\u6216\u5230 Download \u6587\u4ef6\u5939\u624b\u52a8\u5b89\u88c5", Toast.LENGTH_LONG).show();
					ApkUtil.showManualInstallHint(activity, file);
					break;
				}
				try {
					// The authority is the package name plus ".provider". If no FileProvider
					// matches it, getUriForFile throws, and the catch below shows the manual hint.
					// The read-URI grant lets the installer open the file.
					final Uri uriForFile = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
					final Intent installIntent = new Intent("android.intent.action.VIEW");
					installIntent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
					installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
					activity.startActivity(installIntent);
					Toast.makeText(activity, "\u6b63\u5728\u6253\u5f00\u5b89\u88c5\u754c\u9762...", Toast.LENGTH_SHORT).show();
				}
				catch (final Exception ex) {
					ex.printStackTrace();
					Toast.makeText(activity, "\u65e0\u6cd5\u81ea\u52a8\u5b89\u88c5\uff0c\u8bf7\u5230 Download \u6587\u4ef6\u5939\u624b\u52a8\u70b9\u51fb\u5b89\u88c5", Toast.LENGTH_LONG).show();
					ApkUtil.showManualInstallHint(activity, file);
				}
				break;
			}
			case 10: {
				// The system property, when set, overrides the default version URL. Lines are
				// concatenated without separators, which is enough for parsing JSON.
				try (final InputStream inputStream = new URL(System.getProperty("pokerai.update.url", "https://updates.example/version.json")).openStream();
					 final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream))) {
					final StringBuilder sb = new StringBuilder();
					while (true) {
						final String line = bufferedReader.readLine();
						if (line == null) {
							break;
						}
						sb.append(line);
					}
					// The response must hold an "android" object with version_code, url, note and
					// force. A missing key throws, and the catch only prints the trace.
					final JSONObject jsonObject = new JSONObject(sb.toString()).getJSONObject("android");
					// Only a strictly higher remote version code prompts; an equal code shows
					// nothing.
					if (jsonObject.getInt("version_code") > activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode) {
						activity.runOnUiThread(new UpdateDialogRunnable(activity, jsonObject.getString("url"), jsonObject.getString("note"), jsonObject.getBoolean("force")));
					}
				}
				catch (final Exception ex) {
					ex.printStackTrace();
				}
				break;
			}
			case 9: {
				CoroutineIntrinsics.logEvent(activity, "overlay_guide_skip");
				break;
			}
			case 8: {
				CoroutineIntrinsics.logEvent(activity, "overlay_intro_skip");
				break;
			}
			case 7: {
				CoroutineIntrinsics.logEvent(activity, "overlay_intro_go");
				OverlayHelper.requestOverlayPermission(activity);
				break;
			}
			case 6: {
				activity.refreshUsageTexts();
				activity.overlayDialog.setVisibility(View.VISIBLE);
				break;
			}
			case 5: {
				CoroutineIntrinsics.logEvent(activity, "overlay_guide_retry");
				OverlayHelper.requestOverlayPermission(activity);
				break;
			}
			// Cases 4 and 8 log the same skip event, and cases 3 and 7 the same go event. They
			// differ only in the toast shown here and in which prompt posts them.
			case 4: {
				CoroutineIntrinsics.logEvent(activity, "overlay_intro_skip");
				Toast.makeText(activity, "\u5f00\u542f\u60ac\u6d6e\u7a97\u540e\u624d\u80fd\u770b\u5230\u8bb0\u724c\u7ed3\u679c", Toast.LENGTH_SHORT).show();
				break;
			}
			case 3: {
				CoroutineIntrinsics.logEvent(activity, "overlay_intro_go");
				OverlayHelper.requestOverlayPermission(activity);
				break;
			}
			case 2: {
				// Runs only when no user id is stored and no invite code is pending. Otherwise the
				// case does nothing.
				final SharedPreferences sessionPrefs = PokerHands.getSessionPrefs(activity);
				String inviteCode = null;
				if (sessionPrefs.getString("userId", null) == null) {
					final SharedPreferences sharedPreferences = activity.getSharedPreferences("pending", Context.MODE_PRIVATE);
					if (sharedPreferences.getString("invite_code", null) == null) {
						final ClipboardManager clipboardManager = (ClipboardManager)activity.getSystemService("clipboard");
						if (clipboardManager != null && clipboardManager.hasPrimaryClip()) {
							final ClipData primaryClip = clipboardManager.getPrimaryClip();
							if (primaryClip != null && primaryClip.getItemCount() != 0) {
								final CharSequence text = primaryClip.getItemAt(0).getText();
								if (text != null) {
									final String clipText = text.toString();
									String group;
									if (clipText != null) {
										// Takes the first standalone run of exactly eight letters
										// or digits after uppercasing. For example, "code:
										// ab12cd34!" yields "AB12CD34", while a nine-character run
										// such as "AB12CD34X" has no word boundary after eight
										// characters and does not match.
										final Matcher matcher = Pattern.compile("\\b([A-Z0-9]{8})\\b").matcher(clipText.toUpperCase());
										if (matcher.find()) {
											group = matcher.group(1);
										}
										else {
											group = null;
										}
									}
									else {
										group = null;
									}
									inviteCode = group;
									if (group != null) {
										// The code is saved under "pending" before the clipboard
										// is overwritten with an empty plain-text clip. Because of
										// that saved code, later runs skip the clipboard entirely.
										sharedPreferences.edit().putString("invite_code", group).apply();
										inviteCode = group;
										clipboardManager.setPrimaryClip(ClipData.newPlainText("", ""));
									}
								}
							}
						}
					}
				}
				break;
			}
			case 1: {
				final int defaultState9 = MainActivity.DEFAULT_STATE;
				activity.watchRewardAd();
				break;
			}
			case 0: {
				// Stops a running detection before showing the overlay dialog and refreshing usage
				// texts. Duration 1 equals LENGTH_LONG.
				final DetectionManager manager = activity.detectionManager;
				if (manager.running) {
					manager.stop();
				}
				activity.overlayDialog.setVisibility(View.VISIBLE);
				activity.refreshUsageTexts();
				Toast.makeText(activity, "\u8bb0\u724c\u65f6\u957f\u5df2\u7528\u5b8c\uff0c\u8bf7\u89c2\u770b\u5e7f\u544a\u83b7\u53d6", 1).show();
				break;
			}
		}
	}
}
