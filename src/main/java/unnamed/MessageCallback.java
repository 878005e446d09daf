/*
 * Handler callback whose behaviour is chosen by mode. Outside mode 0, a message with what 1
 * recycles the Resource carried in obj and is marked handled, which stops further dispatch.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public final class MessageCallback implements Handler.Callback {
	public final int mode;

	public MessageCallback(int mode) {
		this.mode = mode;
	}

	@Override
	public boolean handleMessage(Message message) {
		switch (mode) {
			case 0: {
				switch (message.what) {
					case 0:
					case 1:
						message.obj.getClass();
						Fallback.fail();
						break;
				}
				return false;
			}
			default: {
				if (message.what == 1) {
					Resource resource = (Resource) message.obj;
					resource.recycle();
					return true;
				}
				return false;
			}
		}
	}
}
