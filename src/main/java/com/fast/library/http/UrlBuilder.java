/*
 * Appends params to a base URL as a query string, optionally URL-encoding each name and value as
 * UTF-8.
 */
package com.fast.library.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import com.fast.library.utils.LogUtils;

public class UrlBuilder
{
	public static String buildUrl(String baseUrl, List<FormParam> params, boolean encode)
	{
		StringBuffer url = new StringBuffer();
		url.append(baseUrl);
		int index = 0;
		// The '?' is added only when the base has none and there are params; for example, "/p"
		// with a=1 and b=2 gives "/p?a=1&b=2".
		if (url.indexOf("?", 0) < 0 && !params.isEmpty())
		{
			url.append("?");
		}
		for (FormParam param : params)
		{
			String name = param.getName();
			String value = param.getValue();
			if (encode)
			{
				try
				{
					name = URLEncoder.encode(name, "UTF-8");
					value = URLEncoder.encode(value, "UTF-8");
				} catch (UnsupportedEncodingException e)
				{
					LogUtils.error(e);
				}
			}
			url.append(name);
			url.append("=");
			url.append(value);
			index++;
			// The counter puts '&' between pairs but not after the last one.
			if (index != params.size()) url.append("&");
		}
		return url.toString();
	}
}
