package app.core.common.shared.support.misc;

/**
 * Saves the order and then schedules it; the result value is always null.
 */
public final class PlaceOrderTask implements TaskRunner.Task {

  public final OrderController controller;
  public final Order order;
  public final OrderCallback callback;

  public PlaceOrderTask(OrderController controller, Order order, OrderCallback callback) {
    this.controller = controller;
    this.order = order;
    this.callback = callback;
  }

  @Override
  public Object execute() {
    // Saving comes before scheduling, so the order has already been handed to storage when it is
    // scheduled.
    controller.storage.save(order, callback);
    controller.scheduler.schedule(order, 1);
    return null;
  }
}
