/*
 * Runs two load requests one after the other under a shared lock: begin starts only the first, and
 * the first's success starts the second, whose success is then reported upward. Each side's
 * progress is kept as an int state: 1 running, 2 paused, 3 cleared, 4 failed, 5 succeeded. The
 * status queries combine those states. Every state change and every call to the parent happens
 * while holding the lock passed in at construction.
 */
package unnamed;

public final class PairRequestCoordinator implements RequestCoordinator, LoadRequest {

	public final RequestCoordinator parent;
	public final Object lock;
	public volatile LoadRequest first;
	public volatile LoadRequest second;
	/**
	 * Both sides start at 3, so a fresh pair reports isCleared as true until it is begun.
	 */
	public int firstState = 3;
	public int secondState = 3;

	public PairRequestCoordinator(Object lock, RequestCoordinator parent) {
		this.lock = lock;
		this.parent = parent;
	}

	@Override
	public void begin() {
		synchronized (lock) {
			// Skips only when the first request is already running; any other state begins it
			// again.
			if (firstState != 1) {
				firstState = 1;
				first.begin();
			}
		}
	}

	@Override
	public void pause() {
		synchronized (lock) {
			if (firstState == 1) {
				firstState = 2;
				first.pause();
			}
			if (secondState == 1) {
				secondState = 2;
				second.pause();
			}
		}
	}

	@Override
	public void clear() {
		synchronized (lock) {
			firstState = 3;
			first.clear();
			// The first is always cleared, the second only if it ever left the cleared state.
			if (secondState != 3) {
				secondState = 3;
				second.clear();
			}
		}
	}

	@Override
	public boolean isEquivalentTo(LoadRequest request) {
		if (!(request instanceof PairRequestCoordinator)) {
			return false;
		}
		PairRequestCoordinator other = (PairRequestCoordinator) request;
		return first.isEquivalentTo(other.first) && second.isEquivalentTo(other.second);
	}

	@Override
	public boolean isRunning() {
		synchronized (lock) {
			return this.firstState == 1 || this.secondState == 1;
		}
	}

	@Override
	public boolean isComplete() {
		synchronized (lock) {
			// Complete when either request completes, so a finished first request alone counts.
			return this.first.isComplete() || this.second.isComplete();
		}
	}

	@Override
	public boolean isCleared() {
		synchronized (lock) {
			return this.firstState == 3 && this.secondState == 3;
		}
	}

	@Override
	public boolean isFailed() {
		synchronized (lock) {
			return this.firstState == 4 || this.secondState == 4;
		}
	}

	@Override
	public boolean canSetImage(LoadRequest request) {
		synchronized (lock) {
			// Allowed only when the parent, if any, permits this pair and the request passes
			// canNotifyRequest.
			return (parent == null || parent.canSetImage(this)) && this.canNotifyRequest(request);
		}
	}

	@Override
	public boolean canNotifyCleared(LoadRequest request) {
		synchronized (lock) {
			return (parent == null || parent.canNotifyCleared(this)) && this.canNotifyRequest(request);
		}
	}

	@Override
	public boolean canNotifyStatusChanged(LoadRequest request) {
		synchronized (lock) {
			return (parent == null || parent.canNotifyStatusChanged(this)) && this.canNotifyRequest(request);
		}
	}

	@Override
	public void onRequestSuccess(LoadRequest request) {
		synchronized (lock) {
			// Success of the second finishes the pair and is the only success passed to the
			// parent; success of any other request is treated as the first's.
			if (request.equals(second)) {
				secondState = 5;
				if (parent != null) {
					parent.onRequestSuccess(this);
				}
				return;
			}
			firstState = 5;
			// Starting the second here gives the sequential order, and the check avoids beginning
			// it twice.
			if (secondState != 1) {
				secondState = 1;
				second.begin();
			}
		}
	}

	@Override
	public void onRequestFailed(LoadRequest request) {
		synchronized (lock) {
			if (request.equals(first)) {
				firstState = 4;
			} else if (request.equals(second)) {
				secondState = 4;
			}
			// Failure of either side is forwarded at once, with this pair as the failed request.
			if (parent != null) {
				parent.onRequestFailed(this);
			}
		}
	}

	public final boolean canNotifyRequest(LoadRequest request) {
		// The first may always set images and notify; the second may do so only after the first
		// has succeeded. With firstState 1, a call for the second gives false.
		if (!request.equals(first)) {
			return firstState == 5 && request.equals(second);
		}
		return true;
	}

	@Override
	public RequestCoordinator getRoot() {
		RequestCoordinator root;
		synchronized (lock) {
			// Walks up the parents to the topmost coordinator, or returns this pair when it has no
			// parent.
			root = (parent != null ? parent.getRoot() : this);
		}
		return root;
	}

}
