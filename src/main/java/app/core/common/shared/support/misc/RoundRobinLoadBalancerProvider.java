/*
 * Supplies the round_robin policy, always available at priority 5, and creates a new
 * RoundRobinLoadBalancer around the given helper on each call.
 */
package app.core.common.shared.support.misc;

import java.util.Map;

/**
 * Provider for the "round_robin" balancing policy.
 */
public final class RoundRobinLoadBalancerProvider
        extends LoadBalancerPolicyConfig {

    @Override
    public ConfigHolder newLoadBalancer(
            ConfigHolder.Helper helper) {
        return new RoundRobinLoadBalancer(helper);
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public int priority() {
        return 5;
    }

    @Override
    public String policyName() {
        return "round_robin";
    }

    @Override
    public ConfigResults.ConfigSuccess parseConfig(Map<String, ?> config) {
        // Every config, an empty one included, yields the same success result, and its entries are
        // never read.
        return new ConfigResults.ConfigSuccess("no service config");      }
}
