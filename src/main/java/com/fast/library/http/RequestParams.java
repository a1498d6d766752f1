/*
 * Collects what one request needs: headers, form fields, file parts, an optional raw or JSON body,
 * a timeout, cache control and a task key. The constructor seeds the headers with a charset entry
 * plus the global defaults from HttpConfig, and the add methods check each field before appending
 * it. buildBody turns this state into one OkHttp RequestBody, preferring JSON, then the raw body,
 * then multipart when files exist, and otherwise a url-encoded form.
 */
package com.fast.library.http;

import android.text.TextUtils;

import com.fast.library.utils.FileUtils;
import com.fast.library.utils.LogUtils;
import com.fast.library.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestParams {
	private final Headers.Builder headers;
	private final List<FormParam> params;
	private final List<FormParam> fileParams;
	protected HttpTaskKeyProvider taskKeyProvider;
	/**
	 * Cached copy of the provider's key, filled by initHeaders and setTaskKey and returned by
	 * getTaskKey.
	 */
	private String taskKey;
	// 如果指定下面的body则直接使用该body作为请求体
	private RequestBody body;
	private boolean multipart;
	private boolean json;
	private String jsonString;
	private int timeout;
	protected CacheControl cacheControl;

	/**
	 * The provider closes over the constructor argument, and initHeaders copies that value into
	 * taskKey, so getTaskKey returns it right after construction.
	 */
	public RequestParams(String taskKey) {
		headers = new Headers.Builder();
		params = new ArrayList<FormParam>();
		fileParams = new ArrayList<FormParam>();
		this.taskKeyProvider = new HttpTaskKeyProvider() {

			@Override
			public String getHttpTaskKey() {
				return taskKey;
			}
		};
		initHeaders();
	}

	public RequestParams() {
		this("");
	}

	public void setTaskKey(final String taskKey) {
		this.taskKeyProvider = new HttpTaskKeyProvider() {
			@Override
			public String getHttpTaskKey() {
				return taskKey;
			}
		};
		if (this.taskKeyProvider != null) {
			this.taskKey = this.taskKeyProvider.getHttpTaskKey();
		}
	}

	/**
	 * Runs once, from the constructor. The charset header comes before the defaults, and a default
	 * with the same name is added alongside it, because Headers.Builder.add keeps duplicates.
	 */
	private void initHeaders() {
		headers.add("charset", "UTF-8");
		if (taskKeyProvider != null) {
			taskKey = taskKeyProvider.getHttpTaskKey();
		}
		Headers defaultHeaders = HttpConfig.getInstance().getHeaders();
		if (defaultHeaders != null && defaultHeaders.size() > 0) {
			for (int i = 0; i < defaultHeaders.size(); i++) {
				headers.add(defaultHeaders.name(i), defaultHeaders.value(i));
			}
		}
	}

	public String getTaskKey() {
		return taskKey;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public int getTimeout() {
		// Zero, the unset default, stands for 30 seconds; any other value, including a negative
		// one, is returned as given.
		return timeout == 0 ? 30 : timeout;
	}

	public void addParam(String name, String value) {
		// A null value becomes an empty string. An empty name or a repeated name/value pair is
		// dropped, but the same name with a different value is kept, so a=1 and a=2 both go in.
		if (value == null) {
			value = "";
		}
		FormParam param = new FormParam(name, value);
		if (StringUtils.isEmpty(name) || params.contains(param)) {
			return;
		}
		params.add(param);
	}

	public void addParam(String name, int value) {
		addParam(name, String.valueOf(value));
	}

	public void addParam(String name, double value) {
		addParam(name, String.valueOf(value));
	}

	/**
	 * Picks the PNG or JPEG content type through FileUtils.isFileType and otherwise leaves the
	 * media type null. The overloads below repeat the file checks and also require a regular file.
	 */
	public void addFile(String name, File file) {
		if (file == null || !file.exists() || file.length() == 0) {
			return;
		}
		boolean isPng = FileUtils.isFileType(file, "png");
		if (isPng) {
			addFile(name, file, ContentType.PNG.getContentType());
			return;
		}

		boolean isJpeg = FileUtils.isFileType(file, "jpg");
		if (isJpeg) {
			addFile(name, file, ContentType.JPEG.getContentType());
			return;
		}

		if (isPng || isJpeg) {
			return;
		}

		UploadFile uploadFile = new UploadFile(file, null);
		addFile(name, uploadFile);
	}

	public void addFile(String name, File file, String contentType) {
		if (!isValidFile(file)) {
			return;
		}
		MediaType type = null;
		try {
			// Whether parsing returns null or throws, type ends up null and the file is still
			// added.
			type = MediaType.parse(contentType);
		} catch (Exception e) {
			LogUtils.error(e);
		}
		UploadFile uploadFile = new UploadFile(file, type);
		addFile(name, uploadFile);
	}

	public void addFile(String name, UploadFile file) {
		// Unlike text params, files are not de-duplicated, so one name can carry several files.
		if (StringUtils.isEmpty(name) || file == null || !isValidFile(file.getFile())) {
			return;
		}
		FormParam param = new FormParam(name, file);
		fileParams.add(param);
	}

	public RequestParams removeHeader(String header) {
		if (StringUtils.isNotEmpty(header)) {
			headers.removeAll(header);
		}
		return this;
	}

	public void addHeader(String name, String value) {
		if (value == null) {
			value = "";
		}
		if (!TextUtils.isEmpty(name)) {
			headers.add(name, value);
		}
	}

	public Headers getHeaders() {
		return headers.build();
	}

	public boolean isMultipart() {
		return multipart;
	}

	public void clearParams() {
		params.clear();
		fileParams.clear();
	}

	public List<FormParam> getParams() {
		return params;
	}

	public RequestBody buildBody() {
		RequestBody requestBody = null;
		// Precedence: json beats a raw body, and a raw body beats the collected params, so params
		// are ignored whenever body is set.
		if (json) {
			String jsonData = "";
			// Without a jsonString, the text params become a flat JSON object of strings; for
			// example, a=1 gives {"a":"1"}. With a jsonString, the string is parsed and
			// re-serialized, and invalid JSON leaves the body as an empty string.
			if (jsonString == null) {
				JSONObject object = new JSONObject();
				for (FormParam param : params) {
					try {
						object.put(param.getName(), param.getValue());
					} catch (JSONException e) {
						LogUtils.error(e);
					}
				}
				jsonData = object.toString();
			} else {
				try {
					jsonData = new JSONObject(jsonString).toString();
				} catch (JSONException e) {
					LogUtils.error(e);
				}
			}
			requestBody = RequestBody.create(MediaType.parse(ContentType.JSON.getContentType()), jsonData);
		} else if (body != null) {
			requestBody = body;
		} else {
			if (fileParams.size() > 0) {
				boolean needBuild = false;
				MultipartBody.Builder builder = new MultipartBody.Builder();
				builder.setType(MultipartBody.FORM);
				for (FormParam param : params) {
					builder.addFormDataPart(param.getName(), param.getValue());
					needBuild = true;
				}
				for (FormParam param : fileParams) {
					UploadFile uploadFile = param.getFile();
					if (uploadFile == null) {
						continue;
					}
					builder.addFormDataPart(param.getName(), uploadFile.getName(),
							RequestBody.create(uploadFile.getMediaType(), uploadFile.getFile()));
					needBuild = true;
				}
				// With no params and no files, requestBody stays null, so callers get a null body.
				if (needBuild) {
					requestBody = builder.build();
				}
			} else {
				boolean needBuild = false;
				FormBody.Builder builder = new FormBody.Builder();
				for (FormParam param : params) {
					builder.add(param.getName(), param.getValue());
					needBuild = true;
				}
				if (needBuild) {
					requestBody = builder.build();
				}
			}
		}
		return requestBody;
	}

	private boolean isValidFile(File file) {
		return file != null && file.exists() && file.length() != 0 && file.isFile();
	}

	@Override
	public String toString() {
		// Produces name=value pairs joined by &, then each file as name=FILE, then any jsonString
		// appended with no separator. Values are not URL-encoded; for example, a=1 plus file f
		// gives a=1&f=FILE.
		StringBuilder result = new StringBuilder();
		for (FormParam param : params) {
			String name = param.getName();
			String value = param.getValue();
			if (result.length() > 0) {
				result.append("&");
			}
			result.append(name);
			result.append("=");
			result.append(value);
		}
		for (FormParam param : fileParams) {
			String name = param.getName();
			if (result.length() > 0) {
				result.append("&");
			}
			result.append(name);
			result.append("=");
			result.append("FILE");
		}
		if (jsonString != null) {
			result.append(jsonString.toString());
		}
		return result.toString();
	}
}
