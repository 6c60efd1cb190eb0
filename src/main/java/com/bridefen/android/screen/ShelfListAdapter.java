/*
 * Adapter for the bookshelf list, holding the caller's List by reference. Each item is a Map whose
 * ShelfItemImage, ItemName and ItemSize entries fill the cover, name and size views of a
 * shelflistitem row. The image must be a Bitmap and the two texts Strings, or the casts throw
 * ClassCastException, and a missing key gives null. A new row stores a ShelfItemHolder as its tag
 * and a recycled row returns it, so findViewById runs once per row.
 */
package com.bridefen.android.screen;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridefen.android.screen.phone.zgjjzk.R;

import java.util.List;
import java.util.Map;

/**
 * 自定义书架列表
 */
public final class ShelfListAdapter extends BaseAdapter
{

	// 封装书籍条目信息
	private List items;

	// 上下文描述
	private Context context;

	// 装载器（辅助条目的 xml 实例化操作）。
	private LayoutInflater inflater;

	/** 构造方法。 */
	public ShelfListAdapter( final Context context, final List items )
	{
		// 对inflater进行启动过程的初始化
		inflater = LayoutInflater.from( context );
		this.context = context;
		this.items = items;
	}

	/**
	 * 书籍条目列表的条目数。
	 * 
	 * @return 书籍条目列表的条目数。
	 */
	@Override
	public final int getCount()
	{
		return items.size();
	}

	/**
	 * 指定位置的书籍条目。
	 * 
	 * @return 指定位置的书籍条目，列表为空时返回 null。
	 */
	@Override
	public final Object getItem( final int position )
	{
		// Returns null only when the list itself is null; an out-of-range position still throws
		// from List.get.
		return items != null ? items.get( position ) : null;
	}

	/**
	 * 书籍条目对应的ID。
	 * 
	 * @return 指定位置的书籍条目的位置 ID。
	 */
	@Override
	public final long getItemId( final int position )
	{
		// The id is just the position, so the same book gets another id once items are inserted or
		// removed before it.
		return position;
	}

	/**
	 * 获取条目视图。
	 * 
	 * @param position
	 *            条目位置
	 * @param convertView
	 *            可复用的视图
	 * @param parent
	 *            容器
	 * @return 指定位置的书籍条目视图。
	 */
	@Override
	public final View getView( final int position, final View convertView, final ViewGroup parent )
	{
		ShelfItemHolder holder = null;
		View view = null;
		// 通过条目的复用提升内存效率
		if ( null == convertView )
		{
			// A null parent to inflate means layout parameters from the root of the XML are not
			// applied.
			holder = new ShelfItemHolder();

			// 如果条目视图不可复用，则通过装载器重新加载一次
			view = inflater.inflate( R.layout.shelflistitem, null );

			// 封面
			holder.setCover( (ImageView) view.findViewById( R.id.ShelfItemImage ) );
			// 名字
			holder.setName( (TextView) view.findViewById( R.id.ItemName ) );
			// 大小
			holder.setSize( (TextView) view.findViewById( R.id.ItemSize ) );
			// 将持有对象保存为视图的标签
			view.setTag( holder );

		}
		else
		{
			// 如果视图可复用，则从视图标签中取出持有对象
			holder = (ShelfItemHolder) convertView.getTag();
			// Relies on convertView having been made by this method, because only those rows carry
			// a ShelfItemHolder tag.
			view = convertView;

		}
		// 从书籍条目中取出位置position处的书籍条目的“ShelfItemImage”域显示为图片
		holder.getCover().setImageBitmap( (Bitmap) ( (Map) items.get( position ) )
				.get( "ShelfItemImage" ) );
		// 从书籍条目中取出位置position处的书籍条目的“ItemName”域显示为文本
		holder.getName().setText( (String) ( (Map) items.get( position ) ).get( "ItemName" ) );

		// 从书籍条目中取出位置position处的书籍条目的“ItemSize”域显示为文本
		holder.getSize().setText( (String) ( (Map) items.get( position ) ).get( "ItemSize" ) );

		// New and recycled rows both have all three views refilled above, so a recycled row never
		// shows the previous book's data.
		return view;

	}

	/** 通知数据改变时调用刷新界面 */
	@Override
	public final void notifyDataSetChanged()
	{
		// Only calls the base method, which tells the attached list to reread the count and redraw
		// rows.
		super.notifyDataSetChanged();
	}

}
