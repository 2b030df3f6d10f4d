package lorrovia.android.framework.router;

import lorrovia.android.framework.BundleEvent;

public interface IRouter {
  /**
   * Register a fragment route
   * 
   * @param route
   * @param fragment
   */
  void register(String route, FragmentLink fragment);

  /**
   * Register an activity route
   * 
   * @param route
   * @param routeLink
   */
  void register(String route, RouteLink routeLink);

  /**
   * The event handled before the current one; may be null.
   */
  BundleEvent getLastBundleEvent();

  BundleEvent getCurrentBundleEvent();
}
