package com.bridefen.android.screen;

/** 图书信息的数据基础类 */
public final class BookInfo
{

	// 当前位置下标
	private int index;
	// 书名
	private String title;

	// 频道编码
	private String code;

	// 图书路径（图标）
	private String path;

	/**
	 * @return the index
	 */
	public final int getIndex()
	{
		return index;
	}

	/**
	 * @param index
	 *            the index to set
	 */
	public final void setIndex( final int index )
	{
		this.index = index;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public final void setTitle( final String title )
	{
		this.title = title;
	}

	/**
	 * @return the title
	 */
	public final String getTitle()
	{
		return title;
	}

	/**
	 * @param code
	 *            the code to set
	 */
	public final void setCode( final String code )
	{
		this.code = code;
	}

	/**
	 * @return the code
	 */
	public final String getCode()
	{
		return code;
	}

	/**
	 * @param path
	 *            the path to set
	 */
	public final void setPath( final String path )
	{
		this.path = path;
	}

	/**
	 * @return the path
	 */
	public final String getPath()
	{
		return path;
	}

}
