package com.valsalio.rose.core.io;

/**
 * The kind of plugin component an intent is dispatched to.
 */
public enum ComponentType {
    /**
     * dispatchIntentWithFilter treats every value other than ACTIVITY as a service.
     */
    ACTIVITY,
    SERVICE
}
