package app.core.common.shared.support.misc;

import java.util.Map;

/** A load balancer policy described by its name, priority and availability. */
public abstract class LoadBalancerPolicyConfig extends io.grpc.LoadBalancer.Factory {
  /** The name of the load balancer policy. */
  public abstract String policyName();

  /** The priority of the load balancer policy. */
  public abstract int priority();

  /** Whether the load balancer policy is available. */
  public abstract boolean isAvailable();

  /**
   * Equality is by identity only, so two configs with the same name, priority and availability are
   * still unequal.
   */
  @Override
  public final boolean equals(Object obj) {
    return this == obj;
  }

  /**
   * Final together with equals, so no subclass can make the two disagree.
   */
  @Override
  public final int hashCode() {
    return super.hashCode();
  }

  @Override
  public final String toString() {
    com.google.common.base.MoreObjects.ToStringHelper helper = com.google.common.base.MoreObjects.toStringHelper(this);
    helper.add("policy", policyName());
    helper.add("priority", priority());
    helper.add("available", isAvailable());
    return helper.toString();
  }


  /** Placeholder config wrapped by {@link #defaultResult}. */
  public static final class UnusedConfig {
    public UnusedConfig() {}

    @Override
    public String toString() {
      return "service config is unused";
    }
  }

  /** The result returned by {@link #parseConfig}, wrapping an {@link UnusedConfig}. */
  public static final ConfigParseResult.ConfigSuccess defaultResult =
      new ConfigParseResult.ConfigSuccess(new UnusedConfig());

  /** Ignores the given config and always returns {@link #defaultResult}. */
  public ConfigParseResult.ConfigSuccess parseConfig(Map<String, ?> config) {
    // Every call returns the same shared instance, whatever the map holds, including null.
    return defaultResult;
  }
}
