package com.fast.library.http;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Wraps a request body and reports upload progress to a RequestTask while the body is written.
 */
public class ProgressRequestBody extends RequestBody
{
	private final RequestBody body;
	private final RequestTask listener;
	private long startTime;

	public ProgressRequestBody(RequestBody requestBody, RequestTask callback)
	{
		this.body = requestBody;
		this.listener = callback;
	}

	@Override
	public MediaType contentType()
	{
		return this.body.contentType();
	}

	@Override
	public long contentLength() throws IOException
	{
		return this.body.contentLength();
	}

	@Override
	public void writeTo(BufferedSink bufferedSink) throws IOException
	{
		// 包装: each write wraps the sink it is given, so a second write (a retry) reaches the new one
		BufferedSink sink = Okio.buffer(createProgressSink(bufferedSink));
		// 写入
		body.writeTo(sink);
		// 必须调用flush
		sink.flush();
	}

	/**
	 * 通过阔增的 sink 来获取处理进度
	 */
	private Sink createProgressSink(Sink sink)
	{
		// Timing starts when the wrapping sink is created, i.e. on each writeTo.
		startTime = System.currentTimeMillis();
		return new ForwardingSink(sink)
		{
			long bytesWritten = 0L;
			long totalBytes = 0L;

			@Override
			public void write(Buffer source, long byteCount) throws IOException
			{
				super.write(source, byteCount);
				if (totalBytes == 0)
					totalBytes = contentLength();
				bytesWritten += byteCount;
				if (listener != null)
				{
					// Whole seconds elapsed, raised to at least 1 so the speed never divides by
					// zero. Example: 300000 bytes after 0.4 s reports 300000 bytes per second.
					long useTime = (System.currentTimeMillis() - startTime) / 1000;
					if (useTime == 0) useTime += 1;
					long byteSpeed = bytesWritten / useTime;
					// Example: 512 of 2048 bytes gives 25. complete is 1 only on the write that
					// reaches the total.
					int progress = (int) (bytesWritten * 100 / totalBytes);
					int complete = bytesWritten == totalBytes ? 1 : 0;
					listener.onProgress(progress, byteSpeed, complete);
				}
			}
		};
	}
}
