package app.core.common.shared.support.misc;

/**
 * Factory to create instances.
 *
 */
public interface InstanceFactory {

        /**
         * Creates a new instance.
         *
         * @return the created instance.
         */
        public Object newInstance(Object usageContext);
}
