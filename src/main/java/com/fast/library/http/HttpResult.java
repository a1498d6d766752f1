/*
 * Carries the outcome of one HTTP request: whether it succeeded, was cancelled or came from cache,
 * plus the status code, body text, headers and an error message. Each field is set on its own
 * through its setter. Unset fields keep the Java defaults of false, zero or null.
 */
package com.fast.library.http;

import okhttp3.Headers;
import okhttp3.Response;

public class HttpResult
{
	/**
	 * Only callers set this flag; nothing in the class derives it from the headers or the
	 * response.
	 */
	private boolean fromCache;
	private boolean success;
	private boolean cancelled;
	private String errorMessage;
	private String body;
	private int statusCode;
	private Headers headers;
	private Response response;

	public Headers getHeaders()
	{
		return headers;
	}

	public void setHeaders(Headers headers)
	{
		this.headers = headers;
	}

	public boolean isFromCache()
	{
		return fromCache;
	}

	public void setFromCache(boolean fromCache)
	{
		this.fromCache = fromCache;
	}

	public String getErrorMessage()
	{
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage)
	{
		this.errorMessage = errorMessage;
	}

	public String getBody()
	{
		return body;
	}

	public void setBody(String body)
	{
		this.body = body;
	}

	public int getStatusCode()
	{
		return statusCode;
	}

	public void setStatusCode(int statusCode)
	{
		this.statusCode = statusCode;
	}

	public boolean isCancelled()
	{
		return cancelled;
	}

	public void setCancelled(boolean cancelled)
	{
		this.cancelled = cancelled;
	}

	public boolean isSuccess()
	{
		return success;
	}

	public void setSuccess(boolean success)
	{
		this.success = success;
	}

	public Response getResponse()
	{
		return response;
	}
}
