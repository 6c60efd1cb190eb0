package com.bridefen.android.screen;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 书架条目视图的持有类，包含封面、名字和大小三个视图。
 */
public final class ShelfItemHolder
{

	// 图书封面
	private ImageView cover;
	// 图书名字
	private TextView name;
	// 图书大小
	private TextView size;

	/**
	 * @return the cover
	 */
	public final ImageView getCover()
	{
		return cover;
	}

	/**
	 * @param cover
	 *            the cover to set
	 */
	public final void setCover( final ImageView cover )
	{
		this.cover = cover;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public final void setName( final TextView name )
	{
		this.name = name;
	}

	/**
	 * @return the name
	 */
	public final TextView getName()
	{
		return name;
	}

	/**
	 * @param size
	 *            the size to set
	 */
	public final void setSize( final TextView size )
	{
		this.size = size;
	}

	/**
	 * @return the size
	 */
	public final TextView getSize()
	{
		return size;
	}

}
