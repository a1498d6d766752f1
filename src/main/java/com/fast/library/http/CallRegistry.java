/*
 * Keeps one shared, thread-safe map from a non-empty tag to an OkHttp Call, so a call stored under
 * a tag can later be fetched or dropped by that same tag.
 */
package com.fast.library.http;

import com.fast.library.utils.StringUtils;

import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;

public class CallRegistry {
    private static volatile CallRegistry instance;
    private ConcurrentHashMap<String, Call> calls;

    private CallRegistry() {
        calls = new ConcurrentHashMap<>();
    }

    public static CallRegistry getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance.
        if (instance == null) {
            synchronized (CallRegistry.class) {
                if (instance == null) {
                    instance = new CallRegistry();
                }
            }
        }
        return instance;
    }

    public void addCall(String tag, Call call) {
        // Null calls and empty tags are ignored, and a repeated tag replaces the call stored
        // earlier.
        if (call != null && !StringUtils.isEmpty(tag)) {
            calls.put(tag, call);
        }
    }
    
    public Call getCall(String tag) {
    	if (!StringUtils.isEmpty(tag)) {
    		return calls.get(tag);
    	}
    	return null;
    }

    public void removeCall(String tag) {
        if (!StringUtils.isEmpty(tag)) {
            calls.remove(tag);
        }
    }
}
