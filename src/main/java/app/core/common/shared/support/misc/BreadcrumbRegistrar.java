package app.core.common.shared.support.misc;

/**
 * Breadcrumb registrar used when no handler can be registered; it only logs that the
 * registration failed.
 */
public class BreadcrumbRegistrar implements OnResultListener {

  /**
   * Logs that the handler for breadcrumb events could not be registered.
   *
   * @param p the event passed by the caller, not used.
   */
  @Override
  public void onResult(ReportEvent p) {
    // Only logs at debug level; the event is ignored and nothing is retried.
    AnalyticsLog.instance.debug("Could not register handler for breadcrumbs events.");
  }
}
