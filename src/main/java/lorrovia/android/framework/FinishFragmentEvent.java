/*
 * Carries no data; the event's type alone is its content.
 */
package lorrovia.android.framework;

public class FinishFragmentEvent {

	public FinishFragmentEvent() {

	}
}
