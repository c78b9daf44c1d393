package com.valsalio.rose.bxicfw.reflect;

import android.content.Context;
import android.view.LayoutInflater;

import com.android.internal.policy.PhoneLayoutInflater;
import com.valsalio.rose.bxicfw.util.Reflector;

/**
 * Stands in for the platform PolicyManager, which SDK 35 no longer has: the Reflector targets this
 * class, which declares the static makeNewLayoutInflater itself.
 */
public class PolicyManagerProxy extends Reflector {

    public PolicyManagerProxy() {
        // Passes its own class, so the reflected static members are the ones declared in this
        // class.
        super(PolicyManagerProxy.class);
    }

    /**
     * Each call returns a new PhoneLayoutInflater bound to the given context. Nothing is cached
     * between calls.
     */
    static LayoutInflater makeNewLayoutInflater(Context context) {
        return new PhoneLayoutInflater(context);
    }
}
