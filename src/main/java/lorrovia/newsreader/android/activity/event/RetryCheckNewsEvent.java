/*
 * Request to run a news check; force skips the fifteen-minute throttle in CheckNewsHandler.
 */
package lorrovia.newsreader.android.activity.event;

public class RetryCheckNewsEvent {
	private boolean force;

	public RetryCheckNewsEvent(boolean force) {
		super();
		this.setForce(force);
	}

	public boolean isForce() {
		return force;
	}

	public void setForce(boolean force) {
		this.force = force;
	}

}
