/*
 * List adapter that shows each book as a row with a cover image and three text fields, read from a
 * map per item under the keys ItemImage, ItemTitle, ItemText and ItemTime. Rows are inflated once
 * from the booklistitem layout and then recycled. A ListItemHolder stored in each row's tag saves
 * repeated findViewById lookups. The list passed in is used directly, so changes to it appear once
 * the adapter is told its data changed.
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

import com.bridefen.android.model.ResourceCache;
import com.bridefen.android.screen.phone.zgjjzk.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BookListAdapter extends BaseAdapter {
    /**
     * The size is taken once at construction, while getCount reads the live list instead.
     */
    private int itemCount = 0;

    private LayoutInflater inflater;
    private List items;

    private ResourceCache loader;
    private Context context;

    private HashMap itemCache;

    public BookListAdapter(Context context, List listData) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = listData;
        this.itemCache = new HashMap();
		this.loader = new ResourceCache();
        this.itemCount = this.items.size();
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        // A null list or a null entry both give null; a position out of range still throws from
        // the list.
        return this.items != null ? this.items.get(position) != null ? this.items.get(position) : null : null;
    }

    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an item when the list changes.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {  
        ListItemHolder holder;  
          
        if (convertView == null) {  
            holder = new ListItemHolder(); 
            // Inflated without a parent, so the inflater does not apply the root's XML layout
            // params.
            convertView = inflater.inflate(R.layout.booklistitem, null);
			holder.setIcon((ImageView) convertView.findViewById(R.id.ItemImage));
            holder.setLabel((TextView) convertView.findViewById(R.id.ItemTitle)); 
            holder.setSubtitle((TextView) convertView.findViewById(R.id.ItemText));
            holder.setDetail((TextView) convertView.findViewById(R.id.ItemTime));
            convertView.setTag(holder);  
        } else {  
            // A recycled row already carries its holder in the tag, so no lookups are repeated.
            holder = (ListItemHolder)convertView.getTag();  
        }          
		// Each item must be a Map whose values have the cast types. A missing key gives a cleared
		// image or empty text.
		holder.getIcon().setImageBitmap((Bitmap) ((Map) this.items.get(position)).get("ItemImage"));
        holder.getLabel().setText((String)((Map)this.items.get(position)).get("ItemTitle"));  
        holder.getSubtitle().setText((String)((Map)this.items.get(position)).get("ItemText"));  
        holder.getDetail().setText((String)((Map)this.items.get(position)).get("ItemTime"));  
          
        return convertView;  
    }
}
