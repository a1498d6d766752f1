/*
 * Supplies the task key string that RequestParams copies into its taskKey field.
 */
package com.fast.library.http;

public interface HttpTaskKeyProvider {
	String getHttpTaskKey();
}
