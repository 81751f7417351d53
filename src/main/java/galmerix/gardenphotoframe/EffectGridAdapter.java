/*
 * Fills a grid or list with one ImageView per EffectItem, showing its thumbnail drawable in list
 * order; the frame drawable id is not read here.
 */
package galmerix.gardenphotoframe;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows each EffectItem's thumbnail, in list order.
 */
public class EffectGridAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<EffectItem> items;

    public EffectGridAdapter(Context context, ArrayList<EffectItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public EffectItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is an ImageView, else a new one is made; no
        // layout params are set here, so the parent's defaults size it.
        ImageView thumb = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        thumb.setImageResource(items.get(position).getThumbId());
        return thumb;
    }
}
