/*
 * Holds one form field: a name with either a text value or an upload file, depending on which
 * constructor built it.
 */
package com.fast.library.http;

import com.fast.library.utils.StringUtils;

public final class FormParam
{
	private String name;
	private String value;
	private UploadFile file;
	
	public FormParam(String name, String value)
	{
		setName(name);
		setValue(value);
	}

	public FormParam(String name, UploadFile file)
	{
		setName(name);
		setFile(file);
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	public UploadFile getFile()
	{
		return file;
	}

	public void setFile(UploadFile file)
	{
		this.file = file;
	}

	/**
	 * Equality compares only name and value and ignores the file. RequestParams.addParam relies on
	 * this through List.contains to skip a name/value pair that is already present.
	 */
	@Override
	public boolean equals(Object o)
	{
		if (o == null || !(o instanceof FormParam)) return false;
		FormParam param = (FormParam) o;
		if (param == null) return false;
		return StringUtils.equals(param.getName(), getName())
				&& StringUtils.equals(param.getValue(), getValue());
	}
}
