/*
 * Defers one profile-installer callback call so it can be posted to an executor. The kind chosen
 * at construction decides whether the code and payload go to the result callback or the diagnostic
 * callback.
 */
package unnamed;

import androidx.profileinstaller.ProfileInstaller;

public final class DiagnosticsRunnable implements Runnable {
	public final int kind;
	public final ProfileInstaller.DiagnosticsCallback callback;
	public final int code;
	public final Object payload;

	public DiagnosticsRunnable(final ProfileInstaller.DiagnosticsCallback callback, final int code, final Object payload, final int kind) {
		this.kind = kind;
		this.callback = callback;
		this.code = code;
		this.payload = payload;
	}

	@Override
	public final void run() {
		// Kind 0 reports a result. Every other value, including negatives, reports a diagnostic.
		switch (this.kind) {
			default: {
				this.callback.onDiagnosticReceived(this.code, this.payload);
				break;
			}
			case 0: {
				this.callback.onResultReceived(this.code, this.payload);
				break;
			}
		}
	}
}
