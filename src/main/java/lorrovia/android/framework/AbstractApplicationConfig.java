/*
 * Subclasses register links through the router that Kernel sets just before calling registerLinks.
 */
package lorrovia.android.framework;

import lorrovia.android.framework.router.IRouter;

public abstract class AbstractApplicationConfig {
    protected IRouter router;

    public void setRouter(IRouter router) {
        this.router = router;
    }

    public abstract void registerLinks();
}
