/*
 * Immutable value describing where a route leads: the fragment class to show, the id of its
 * container view and the remember flag. All three are set once in the constructor and never
 * change.
 */
package lorrovia.android.framework.router;

/**
 * Target of a fragment route: the fragment class, the container it replaces, and whether the
 * router remembers the triggering event.
 */
public class FragmentLink {
    private final Class<?> destinationFragment;
    private final int fragmentResourceId;
    private final boolean remember;

    public FragmentLink(Class<?> destinationFragment, int fragmentResourceId, boolean remember) {
        this.destinationFragment = destinationFragment;
        this.fragmentResourceId = fragmentResourceId;
        this.remember = remember;
    }

    public Class<?> getDestinationFragment() {
        return destinationFragment;
    }

    public int getFragmentResourceId() {
        return fragmentResourceId;
    }

    public boolean isRemember() {
        return remember;
    }
}
